/*
 * Shows a popup over the shopping cart where six on/off filter flags can be toggled and then
 * confirmed. The constructor copies the caller's ConditionBean into a working copy, so the
 * caller's object is never written to by this class. Each tap flips one flag on the copy,
 * recolours that label and refreshes the count on the confirm button using
 * ShoppingCartBiz.getconditionnum. Confirming passes the copy to the listener and closes the
 * popup, while tapping the hide area only notifies the listener.
 */
package com.dalvetix.tbshopcar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetix.tbshopcar.entity.ConditionBean;
import com.dalvetix.tbshopcar.listener.ShoppingCartBiz;
import com.normerex.sdk.yyaost.R;

/* 
 * 筛选条件界面
 */
public class FliterPopwindow extends PopupWindow implements View.OnClickListener {

	/**
	 * Used in init and onClick to inflate the layout and read colours, so it must outlive the
	 * popup.
	 */
	private Context context;
	private RelativeLayout storeshaixuan;
	private RelativeLayout goodshaixuan;
	private TextView okcondition;
	private TextView clearcondition;
	private TextView hasselectedtv;
	private TextView noselectedtv;
	private TextView nobuytv;
	private TextView shoudongdtv;
	private TextView nosendtv;
	private TextView nobaoyoutv;
	private LinearLayout hidepopw;
	/**
	 * Vertical screen position of the anchor, taken from locations[1]; init subtracts it from the
	 * screen height.
	 */
	private int offsetY = 0;
	private OnClickListener listener;
	/**
	 * Working copy that every toggle and the clear button edit, and that the confirm button hands
	 * to the listener.
	 */
	ConditionBean condition;
	/**
	 * Caller's object, read only while init builds the working copy.
	 */
	ConditionBean originalCondition;

	// 添加获取点击事件结果
	public interface OnClickListener {
		/**
		 * Receives the working copy when the confirm label is tapped, so any change to the
		 * caller's state is up to the implementer.
		 */
		void getNum(ConditionBean conditions);

		/**
		 * Called when the hide area is tapped; the popup does not dismiss itself in that case.
		 */
		void hidepop();
	}

	/**
	 * The array locations needs at least two entries, because show reads index 0 and the
	 * constructor reads index 1.
	 */
	public FliterPopwindow(Context context, int[] locations,
			ConditionBean condition, OnClickListener listener) {
		this.context = context;
		this.originalCondition = condition;
		this.listener = listener;
		// Assigned before init runs, because init uses offsetY to size the popup.
		offsetY = locations[1];
		init();
	}

	@SuppressLint("ResourceAsColor")
	private void init() {
		// 加载view
		setContentView(View.inflate(context, R.layout.condition_view, null));
		// 复制一份条件，编辑时不改动传入的对象
		condition = new ConditionBean();
		// Copies the six flags one by one, so every flag shown in the view starts from the
		// caller's value.
		condition.setManualAddition(originalCondition.isManualAddition());
		condition.setNoBaoyou(originalCondition.isNoBaoyou());
		condition.setNoBuy(originalCondition.isNoBuy());
		condition.setNoSend(originalCondition.isNoSend());
		condition.setOnNoSelected(originalCondition.isOnNoSelected());
		condition.setOnSelected(originalCondition.isOnSelected());

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Fills the screen from the anchor downward, minus whatever dip2px returns for 45. For
		// example, with a screen height of 1920, offsetY of 300 and a dip2px result of 135, the
		// height is 1485.
		height = height - offsetY
				- ShoppingCartBiz.dip2px(context, 45);
		setWidth(width);
		setHeight(height);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(false);

		storeshaixuan = (RelativeLayout) getContentView().findViewById(R.id.storeshaixuan);
		goodshaixuan = (RelativeLayout) getContentView().findViewById(R.id.goodshaixuan);
		okcondition = (TextView) getContentView().findViewById(R.id.okcondition);
		okcondition.setOnClickListener(this);

		// Counts the flags already on, so the confirm label reads, for example, "完成(2)" when two
		// filters arrive switched on.
		int conditionnum = ShoppingCartBiz.getconditionnum(condition);
		okcondition.setText("完成(" + conditionnum + ")");

		clearcondition = (TextView) getContentView().findViewById(R.id.clearcondition);
		clearcondition.setOnClickListener(this);

		hasselectedtv = (TextView) getContentView().findViewById(R.id.hasselectedtv);
		// Each of the six labels starts in one of two styles: red border and selectedcolor when
		// its flag is on, otherwise boder_allhei and noselectedcolor. onClick keeps this same
		// pairing.
		if (condition.isOnSelected()) {
			hasselectedtv
					.setTextColor(context.getResources().getColor(R.color.selectedcolor));
			hasselectedtv.setBackgroundResource(R.drawable.boder_allred);
		} else {
			hasselectedtv.setTextColor(context.getResources().getColor(
					R.color.noselectedcolor));
			hasselectedtv.setBackgroundResource(R.drawable.boder_allhei);
		}
		hasselectedtv.setOnClickListener(this);

		noselectedtv = (TextView) getContentView().findViewById(R.id.noselectedtv);
		if (condition.isOnNoSelected()) {
			noselectedtv
					.setTextColor(context.getResources().getColor(R.color.selectedcolor));
			noselectedtv.setBackgroundResource(R.drawable.boder_allred);
		} else {
			noselectedtv.setTextColor(context.getResources().getColor(
					R.color.noselectedcolor));
			noselectedtv.setBackgroundResource(R.drawable.boder_allhei);
		}
		noselectedtv.setOnClickListener(this);

		nobuytv = (TextView) getContentView().findViewById(R.id.nobuytv);
		if (condition.isNoBuy()) {
			nobuytv.setTextColor(context.getResources().getColor(
					R.color.selectedcolor));
			nobuytv.setBackgroundResource(R.drawable.boder_allred);
		} else {
			nobuytv.setTextColor(context.getResources().getColor(
					R.color.noselectedcolor));
			nobuytv.setBackgroundResource(R.drawable.boder_allhei);
		}
		nobuytv.setOnClickListener(this);

		shoudongdtv = (TextView) getContentView().findViewById(R.id.shoudongdtv);
		if (condition.isManualAddition()) {
			shoudongdtv.setTextColor(context.getResources().getColor(
					R.color.selectedcolor));
			shoudongdtv.setBackgroundResource(R.drawable.boder_allred);
		} else {
			shoudongdtv.setTextColor(context.getResources().getColor(
					R.color.noselectedcolor));
			shoudongdtv.setBackgroundResource(R.drawable.boder_allhei);
		}
		shoudongdtv.setOnClickListener(this);

		nosendtv = (TextView) getContentView().findViewById(R.id.nosendtv);
		if (condition.isNoSend()) {
			nosendtv.setTextColor(context.getResources().getColor(
					R.color.selectedcolor));
			nosendtv.setBackgroundResource(R.drawable.boder_allred);
		} else {
			nosendtv.setTextColor(context.getResources().getColor(R.color.noselectedcolor));
			nosendtv.setBackgroundResource(R.drawable.boder_allhei);
		}
		nosendtv.setOnClickListener(this);

		nobaoyoutv = (TextView) getContentView().findViewById(R.id.nobaoyoutv);
		if (condition.isNoBaoyou()) {
			nobaoyoutv.setTextColor(context.getResources().getColor(R.color.selectedcolor));
			nobaoyoutv.setBackgroundResource(R.drawable.boder_allred);
		} else {
			nobaoyoutv.setTextColor(context.getResources().getColor(R.color.noselectedcolor));
			nobaoyoutv.setBackgroundResource(R.drawable.boder_allhei);
		}
		nobaoyoutv.setOnClickListener(this);

		// A tap on this area is routed to listener.hidepop in onClick.
		hidepopw = (LinearLayout) getContentView().findViewById(R.id.hidepopw);
		hidepopw.setOnClickListener(this);
	}

	/**
	 * Places the popup's top-left corner 220 pixels left of the anchor's x position and just below
	 * the anchor's bottom edge. For example, an anchor at (500, 300) that is 120 pixels tall puts
	 * the popup at (280, 420).
	 */
	public void show(View view, int[] locations) {
		showAtLocation(view, Gravity.NO_GRAVITY, locations[0] -220, locations[1]
				+ view.getHeight());
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hasselectedtv:
			// Flips the flag first and then styles the label from the new value, so the colour
			// always matches the stored state.
			condition.setOnSelected(!condition.isOnSelected());
			if (condition.isOnSelected()) {
				hasselectedtv.setTextColor(context.getResources().getColor(
						R.color.selectedcolor));
				hasselectedtv.setBackgroundResource(R.drawable.boder_allred);
			} else {
				hasselectedtv.setTextColor(context.getResources().getColor(
						R.color.noselectedcolor));
				hasselectedtv.setBackgroundResource(R.drawable.boder_allhei);
			}
			// Declared in this first case so the later cases can reuse it, because every case
			// shares the scope of the switch.
			int conditionnum = ShoppingCartBiz.getconditionnum(condition);
			okcondition.setText("完成(" + conditionnum + ")");
			// Has an empty body, so this call and the matching calls in the other cases change
			// nothing on screen.
			setbackground();
			break;
		// The five cases that follow repeat the same steps for their own flag: flip it, restyle
		// its label, then refresh the count.
		case R.id.shoudongdtv:
			condition.setManualAddition(!condition.isManualAddition());
			if (condition.isManualAddition()) {
				shoudongdtv.setTextColor(context.getResources().getColor(
						R.color.selectedcolor));
				shoudongdtv.setBackgroundResource(R.drawable.boder_allred);
			} else {
				shoudongdtv.setTextColor(context.getResources().getColor(
						R.color.noselectedcolor));
				shoudongdtv.setBackgroundResource(R.drawable.boder_allhei);
			}
			conditionnum = ShoppingCartBiz.getconditionnum(condition);
			okcondition.setText("完成(" + conditionnum + ")");
			setbackground();
			break;
		case R.id.noselectedtv:
			condition.setOnNoSelected(!condition.isOnNoSelected());
			if (condition.isOnNoSelected()) {
				noselectedtv.setTextColor(context.getResources().getColor(
						R.color.selectedcolor));
				noselectedtv.setBackgroundResource(R.drawable.boder_allred);
			} else {
				noselectedtv.setTextColor(context.getResources().getColor(
						R.color.noselectedcolor));
				noselectedtv.setBackgroundResource(R.drawable.boder_allhei);
			}
			conditionnum = ShoppingCartBiz.getconditionnum(condition);
			okcondition.setText("完成(" + conditionnum + ")");
			setbackground();
			break;
		case R.id.nobuytv:
			condition.setNoBuy(!condition.isNoBuy());
			if (condition.isNoBuy()) {
				nobuytv.setTextColor(context.getResources().getColor(
						R.color.selectedcolor));
				nobuytv.setBackgroundResource(R.drawable.boder_allred);
			} else {
				nobuytv.setTextColor(context.getResources().getColor(
						R.color.noselectedcolor));
				nobuytv.setBackgroundResource(R.drawable.boder_allhei);
			}
			conditionnum = ShoppingCartBiz.getconditionnum(condition);
			okcondition.setText("完成(" + conditionnum + ")");
			setbackground();
			break;
		case R.id.nosendtv:
			condition.setNoSend(!condition.isNoSend());
			if (condition.isNoSend()) {
				nosendtv.setTextColor(context.getResources().getColor(
						R.color.selectedcolor));
				nosendtv.setBackgroundResource(R.drawable.boder_allred);
			} else {
				nosendtv.setTextColor(context.getResources().getColor(
						R.color.noselectedcolor));
				nosendtv.setBackgroundResource(R.drawable.boder_allhei);
			}
			conditionnum = ShoppingCartBiz.getconditionnum(condition);
			okcondition.setText("完成(" + conditionnum + ")");
			setbackground();
			break;
		case R.id.nobaoyoutv:
			condition.setNoBaoyou(!condition.isNoBaoyou());
			if (condition.isNoBaoyou()) {
				nobaoyoutv.setTextColor(context.getResources().getColor(
						R.color.selectedcolor));
				nobaoyoutv.setBackgroundResource(R.drawable.boder_allred);
			} else {
				nobaoyoutv.setTextColor(context.getResources().getColor(
						R.color.noselectedcolor));
				nobaoyoutv.setBackgroundResource(R.drawable.boder_allhei);
			}
			conditionnum = ShoppingCartBiz.getconditionnum(condition);
			okcondition.setText("完成(" + conditionnum + ")");
			setbackground();
			break;
		// Turns every flag off on the working copy only, so the count becomes 0 and all six labels
		// return to the unselected style. Nothing is sent to the listener until confirm is tapped.
		case R.id.clearcondition:
			condition.setManualAddition(false);
			condition.setNoBaoyou(false);
			condition.setNoBuy(false);
			condition.setNoSend(false);
			condition.setOnNoSelected(false);
			condition.setOnSelected(false);
			conditionnum = ShoppingCartBiz.getconditionnum(condition);
			okcondition.setText("完成(" + conditionnum + ")");
			hasselectedtv.setTextColor(context.getResources().getColor(
					R.color.noselectedcolor));
			hasselectedtv.setBackgroundResource(R.drawable.boder_allhei);
			
			noselectedtv.setTextColor(context.getResources().getColor(
					R.color.noselectedcolor));
			noselectedtv.setBackgroundResource(R.drawable.boder_allhei);
			
			nobuytv.setTextColor(context.getResources().getColor(
					R.color.noselectedcolor));
			nobuytv.setBackgroundResource(R.drawable.boder_allhei);
			
			
			shoudongdtv.setTextColor(context.getResources().getColor(
					R.color.noselectedcolor));
			shoudongdtv.setBackgroundResource(R.drawable.boder_allhei);
			
			nosendtv.setTextColor(context.getResources().getColor(
					R.color.noselectedcolor));
			nosendtv.setBackgroundResource(R.drawable.boder_allhei);
			
			nobaoyoutv.setTextColor(context.getResources().getColor(
					R.color.noselectedcolor));
			nobaoyoutv.setBackgroundResource(R.drawable.boder_allhei);
			setbackground();
			break;
		case R.id.okcondition:
			// With no listener, tapping confirm does nothing, not even close the popup.
			if (listener != null) {
				listener.getNum(condition);
				// Dismissed only after getNum returns, so the listener sees the final state of the
				// copy while the popup is still showing.
				dismiss();
			}
			break;
		case R.id.hidepopw:
			// Hiding is left to the listener; if it does not dismiss the popup, the popup stays
			// open.
			if (listener != null) {
				listener.hidepop();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Called after every toggle and after clearing, but its body is empty.
	 */
	private void setbackground() {
	}
}
