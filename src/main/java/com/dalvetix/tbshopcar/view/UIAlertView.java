/*
 * Shows a two-button dialog in the CustomDialog style. The constructor only stores the four texts;
 * onCreate inflates ui_alert_view, fills the title, message and button views, and routes each
 * button tap to the listener's doLeft or doRight. Call setClicklistener before a button can be
 * tapped, because a tap with no listener throws NullPointerException. The dialog never dismisses
 * itself, so the listener must do it.
 */
package com.dalvetix.tbshopcar.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.normerex.sdk.yyaost.R;

/**
 * A question with two answers (R.layout.ui_alert_view): a title, a message, a left and a right
 * button; the listener hears which one was tapped and closes the dialog itself.
 */
public class UIAlertView extends Dialog {

	public interface ClickListenerInterface {
		void doLeft();

		void doRight();
	}

	private final Context context;
	private final String title;
	private final String message;
	private final String buttonLeftText;
	private final String buttonRightText;
	private ClickListenerInterface clickListenerInterface;

	public UIAlertView(Context context, String title, String message, String buttonLeftText,
			String buttonRightText) {
		super(context, R.style.CustomDialog);
		this.context = context;
		this.title = title;
		this.message = message;
		this.buttonLeftText = buttonLeftText;
		this.buttonRightText = buttonRightText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent, then set as the whole content view.
		View view = LayoutInflater.from(context).inflate(R.layout.ui_alert_view, null);
		setContentView(view);
		((TextView) view.findViewById(R.id.tvTopTitle)).setText(title);
		((TextView) view.findViewById(R.id.tvMessage)).setText(message);
		TextView left = (TextView) view.findViewById(R.id.tvBtnLeft);
		left.setText(buttonLeftText);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener field is read when the tap happens, so a listener set after show()
				// still takes effect.
				clickListenerInterface.doLeft();
			}
		});
		TextView right = (TextView) view.findViewById(R.id.tvBtnRight);
		right.setText(buttonRightText);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickListenerInterface.doRight();
			}
		});
	}

	/**
	 * Replaces any earlier listener; the last one set gets every tap.
	 */
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}
}
