package com.dalvetix.tbshopcar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvetix.tbshopcar.entity.WisdomBean303;
import com.dalvetix.tbshopcar.listener.ShoppingCartBiz;
import com.normerex.sdk.yyaost.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The quick quantity popup of a cart product (R.layout.view_selectnum_dialog): counts to pick on
 * the product's pack step from its minimum up to its stock, "other stores", and delete (淘汰 for
 * a product of the purchase plan, 删除 for one added by hand).
 */
public class SelectNumDialog303 extends PopupWindow {

	public interface OnClickListener {
		void getNum(String num);

		void GoOtherStore();

		void deletgood();
	}

	/** The counts offered, as whole steps of the pack. */
	private static final int[] STEPS = { 1, 2, 3, 4, 5, 10, 20, 50 };

	public SelectNumDialog303(Context context, WisdomBean303.StoreList.ProductsList good,
			boolean isManualAdd, final OnClickListener listener) {
		// Focusable is true, so the back key and outside taps close the popup. WRAP_CONTENT keeps
		// its height to the content.
		super(LayoutInflater.from(context).inflate(R.layout.view_selectnum_dialog, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setOutsideTouchable(true);
		// A background drawable is needed for outside touches to dismiss the popup on older
		// Android versions.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		View view = getContentView();

		final List<String> nums = counts(good);
		GridView grid = (GridView) view.findViewById(R.id.gridview);
		grid.setAdapter(new ArrayAdapter<String>(context, R.layout.item_select_num_tv, R.id.text, nums));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The popup is dismissed before the listener runs, so a listener that opens
				// another popup finds this one closed.
				dismiss();
				listener.getNum(nums.get(position));
			}
		});
		view.findViewById(R.id.selectotherstore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.GoOtherStore();
			}
		});
		((TextView) view.findViewById(R.id.deltv)).setText(isManualAdd ? "删除" : "淘汰");
		view.findViewById(R.id.delll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.deletgood();
			}
		});
	}

	/** Whole pack steps from the product's minimum up to its stock. */
	private static List<String> counts(WisdomBean303.StoreList.ProductsList good) {
		// Same step rule as the cart: the middle pack for sellType 2, the whole pack for 3,
		// otherwise 1.
		int sellType = Integer.parseInt(good.getsellType());
		BigDecimal step = BigDecimal.ONE;
		if (sellType == 2) {
			step = new BigDecimal(good.getProduct_Pcs_Small().trim());
		} else if (sellType == 3) {
			step = new BigDecimal(good.getProduct_Pcs().trim());
		}
		double min = Double.valueOf(good.getminBuy());
		double stock = Double.valueOf(good.getstock());
		List<String> nums = new ArrayList<String>();
		for (int n : STEPS) {
			// For example, a pack of 10 with minimum 15 and stock 60 offers 20, 30, 40 and 50.
			BigDecimal count = step.multiply(BigDecimal.valueOf(n));
			// The 0.001 slack admits counts equal to min or stock despite float noise. The list is
			// empty when no multiple fits.
			if (count.doubleValue() >= min - 0.001 && count.doubleValue() <= stock + 0.001) {
				nums.add(ShoppingCartBiz.getnumfromdouble(count.toPlainString()));
			}
		}
		return nums;
	}

	/** Shows the popup under the tapped view (location: the view's place in its window). */
	public void show(View anchor, int[] location) {
		// The popup's top goes to the anchor's bottom edge: location y plus the anchor's height.
		showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
	}
}
