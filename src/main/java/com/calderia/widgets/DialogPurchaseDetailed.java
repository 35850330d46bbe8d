/*
 * Shows a read-only detail dialog for one product, filled from a string map passed to the
 * constructor. onCreate calls init, which inflates the layout, loads the image, and fills the
 * name, guige, company and price labels. init also picks the text and colour of the time label
 * from the "time", "day" and "booTureF" entries. Only the close button reacts, and it dismisses
 * the dialog.
 */
package com.calderia.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetix.tbshopcar.utils.ImageLoaderUtil;
import com.normerex.sdk.yyaost.R;

import java.util.Map;

/**
 * 详情
 */
public class DialogPurchaseDetailed extends Dialog{
    /**
     * The map must contain "isHig" and an integer "day", because init calls equals on the first
     * and Integer.valueOf on the second; the image is skipped when "image" is absent.
     */
    private Map<String, String> value;
    private Context context;
    public ClickListenerInterface clickListenerInterface;
    public interface ClickListenerInterface {


        public void doCancel();
    }

    public DialogPurchaseDetailed(Context context, Map<String, String> map) {
        super(context, R.style.shareDialogTheme);
        this.context = context;
        this.value = map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_purchase_detailed, null);
        setContentView(view);
        View cancle = view.findViewById(R.id.dialog_purchase_detailed_cancel);
        cancle.setOnClickListener(new clickListener());
        String namea= value.get("name");
        String guige= value.get("guige");
        String company= value.get("company");
        String imageUrl= value.get("image");
        String isHig= value.get("isHig");
        String time= value.get("time");
        String price= value.get("price");
        String mini= value.get("mini");
        String days= value.get("day");
        String booTureF= value.get("booTureF");
        ImageView iamge = (ImageView) view.findViewById(R.id.dailog_purchase_icon);
        if (imageUrl != null) {
            ImageLoaderUtil.getInstance().displayImage(imageUrl, iamge);
        }
        TextView name = (TextView) view.findViewById(R.id.dialog_purchase_detailed_name);
        TextView guigeT = (TextView) view.findViewById(R.id.purchase_number_t);
        TextView companyT = (TextView) view.findViewById(R.id.purchase_company_t);
        TextView hideJXSJ = (TextView) view.findViewById(R.id.hideJXSJ);
        TextView isHi = (TextView) view.findViewById(R.id.dialog_purchase_detailed_isHi);
        TextView prices = (TextView) view.findViewById(R.id.prices);
        // "1" (high margin) shows the badge; any other value keeps its space but hides it.
        if(isHig.equals("1")){
            isHi.setVisibility(View.VISIBLE);
        }else {
            isHi.setVisibility(View.INVISIBLE);
        }
        name.setText(namea);
        guigeT.setText(guige);
        companyT.setText(company);
        TextView times=(TextView) view.findViewById(R.id.times);
        // Parsed before the branch below, so a missing or non-integer "day" throws even when the
        // time text is not shown.
        int day =Integer.valueOf(days);
        // Made visible first, so that only the booTureF branch below hides it.
        hideJXSJ.setVisibility(View.VISIBLE);
        // A time text longer than 2 characters is shown in orange-red when day is under 365 (for
        // example 200) and in grey otherwise (for example 400). Failing that, a booTureF
        // containing "true" or "1" in any case, which includes "10", hides hideJXSJ and shows a
        // fixed orange-red label. Anything else shows "----" in grey.
        if(time!=null&&time.length()>2){
            if(day<365){
                times.setTextColor(Color.rgb(234,84,19));
            }else {
                times.setTextColor(Color.rgb(119,119,119));
            }
            times.setText(time);
        }else if(booTureF!=null&&(booTureF.toLowerCase().contains("true")||booTureF.toLowerCase().contains("1"))){
            hideJXSJ.setVisibility(View.GONE);
            times.setText("\ufffd\ufffd\u0427\ufffd\ufffd");
            times.setTextColor(Color.rgb(234,84,19));
        }else {
            times.setText("----");
            times.setTextColor(Color.rgb(119,119,119));
        }
        // The price is shown as given in the map, after a fixed prefix and without reformatting.
        prices.setText("\ufffd\ufffd "+price);
    }

    /**
     * 点击事件
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the close button has this listener attached, so it is the sole case handled.
            switch (v.getId()) {
                case R.id.dialog_purchase_detailed_cancel://关闭
                    DialogPurchaseDetailed.this.dismiss();
                    break;
            }
        }
    }
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
