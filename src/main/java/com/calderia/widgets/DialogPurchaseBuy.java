/*
 * Shows a quantity-entry dialog that keeps a purchase count between a minimum and a maximum. The
 * constructor only stores its arguments. onCreate runs init, which parses the minimum from title
 * and the maximum from confirmButtonText, fills the labels and the edit box, and wires every
 * button to a shared clickListener. Each click re-reads the edit box, adjusts or checks the count,
 * and writes the result back. setClicklistener must be called before confirm or cancel is pressed,
 * because those clicks call the stored listener.
 */
package com.calderia.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvetix.tbshopcar.utils.ToastHelper;
import com.normerex.sdk.yyaost.R;
import com.st.toast.Toast;

/**
 * 功能:购物车加减产品数量-弹出框
 *
 */
public class DialogPurchaseBuy extends Dialog{
    private Context context;
    private EditText editText;
    /**
     * Receives the entered quantity on confirm and the cancel event; the close button does not use
     * it and only dismisses the dialog.
     */
    public ClickListenerInterface clickListenerInterface;
    private String title;
    private String confirmButtonText;
    /**
     * ins and max are the lower and upper bounds, filled in init from title and confirmButtonText,
     * so both are 0 until the dialog is created.
     */
    private int ins;
    private int day;
    private int max;
    public interface ClickListenerInterface {

        public void doConfirm(String message);

        public void doCancel();
    }

    /**
     * title carries the minimum and confirmButtonText the maximum, both as numeric text; init
     * truncates fractional text such as "2.5" to 2.
     */
    public DialogPurchaseBuy(Context context, String title, String confirmButtonText,int day) {
        super(context, R.style.shareDialogTheme);
        this.context = context;
        this.title = title;
        this.day=day;
        this.confirmButtonText = confirmButtonText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_purchase_buy, null);
        setContentView(view);

        View sure = view.findViewById(R.id.purchase_d_sure_t);
        sure.setOnClickListener(new clickListener());

        View cancle = view.findViewById(R.id.purchase_d_cancel_t);
        cancle.setOnClickListener(new clickListener());

        View close = view.findViewById(R.id.dialog_purchase_detailed_cancel);
        close.setOnClickListener(new clickListener());

        // Any maximum text containing "-1", such as "-1" or "-15", counts as unlimited: it becomes
        // 1000000 and the stoct row is hidden.
        LinearLayout stoct = (LinearLayout) view.findViewById(R.id.stoct);
        if (this.confirmButtonText.contains("-1")) {
            this.confirmButtonText = "1000000";
            stoct.setVisibility(View.GONE);
        } else {
            stoct.setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.dialog_plus).setOnClickListener(new clickListener());
        view.findViewById(R.id.dialog_reduce).setOnClickListener(new clickListener());
        editText = (EditText) view.findViewById(R.id.dialog_eidt);
        // Parsing through double accepts "3.0" and truncates "3.9" to 3; text that is not a number
        // throws here and the dialog fails to build.
        ins = (int) Double.parseDouble(title);
        max = (int) Double.parseDouble(this.confirmButtonText);
        TextView nimi_numbers = (TextView) view.findViewById(R.id.nimi_numbers);
        nimi_numbers.setText("" + ins);
        TextView max_numbers = (TextView) view.findViewById(R.id.max_numbers);
        max_numbers.setText("" + max);
        // The box starts at the minimum and is fully selected, so the first keystroke replaces it.
        editText.setText("" + ins);
        editText.setSelection(editText.length());
        editText.selectAll();
        // The 300 ms delay lets the dialog window attach before focus is requested and the
        // keyboard shown. The task runs on the UI thread, the only one that may touch the views.
        editText.postDelayed(new Runnable() {
            public void run() {
                if (editText != null) {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, 0);

                }
            }
        }, 300);
    }

    private InputMethodManager getSystemService(String inputMethodService) {
        return null;
    }

    /**
     * 点击事件
     *
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Every click starts from the box's current text: empty text counts as 0, and
            // unparseable text counts as 0 with a toast, so i is always set before the switch.
            String edit = editText.getText().toString();
            int i;
            try {
                if (!edit.equals("")) {
                    i = (int) Double.parseDouble(edit);
                } else {
                    i = 0;
                }

            } catch (Exception e) {
                i=0;
                ToastHelper.getInstance().displayToastWithQuickClose("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0427");
            }
            switch (v.getId()) {
                // Confirm reparses the raw text with Integer.valueOf, so "3.0" fails here and
                // lands in the catch with a toast even though i parsed it as 3. Values over max or
                // under ins show a toast and return before the text is rewritten.
                case R.id.purchase_d_sure_t://确定
                try {
                    String str = editText.getText().toString();
                    if (str.equals("")) {
                        str = "0";
                    }
                    int intst = Integer.valueOf(str);
                    if (intst > max) {
                        Toast.makeText(context, "\ufffd\ufffd\ufffd\u0733\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (intst < ins) {
                        Toast.makeText(context, "\ufffd\ufffd\ufffd\ufffd\u0421\ufffd\ufffd\ufffd\ufffd\u0379\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    clickListenerInterface.doConfirm(str);
                }catch (Exception e){
                    ToastHelper.getInstance().displayToastWithQuickClose("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0427");
                }
                    break;
                case R.id.purchase_d_cancel_t:
                    clickListenerInterface.doCancel();
                    break;
                case R.id.dialog_plus://加
                    // At the upper limit the count stays put: with max 10, "9" becomes 10, and a
                    // second press leaves 10 and shows a toast.
                    if (i < max) {
                        i++;
                    } else {
                        Toast.makeText(context, "\ufffd\ufffd\ufffd\u0733\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.dialog_reduce://减
                    // Mirrors plus: with ins 2, "3" drops to 2, and a further press keeps 2 with a
                    // toast. A value below ins, such as 0, is left unchanged by reduce, while plus
                    // raises it by one.
                    if (i > ins) {
                        i--;
                    } else {
                        Toast.makeText(context, "\ufffd\ufffd\ufffd\ufffd\u0421\ufffd\ufffd\ufffd\ufffd\u0379\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.dialog_purchase_detailed_cancel: //关闭
                    DialogPurchaseBuy.this.dismiss();
                    break;
            }
            // Runs after every click except a confirm that returned early on a bound check.
            // Cancel, close and a confirm that hit the catch therefore all normalise the text to
            // i; for example, "abc" becomes "0".
            editText.setText("" + i);
        }
    }

    /**
     * Replaces any earlier listener; confirm and cancel call whichever listener is stored at click
     * time.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

}
