/*
 * Shows a clear drawable at the right end of an EditText while it holds text, and treats a release
 * over that drawable as a tap on the clear button.
 */
package com.belmefen.work.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.normerex.sdk.yyaost.R;

/**
 * A text box with a clear button at its right end, shown while there is text; tapping it
 * empties the box and tells the listener.
 */
public class MClearEditText extends EditText {

	public interface OnClearClickListener {
		void onClick();
	}

	private final Drawable clear;
	private OnClearClickListener onClearClickListener;

	public MClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clear = getResources().getDrawable(R.drawable.search_clear);
		// setCompoundDrawables draws a drawable only when it has bounds, so they are set to its
		// own size.
		clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
		showClear();
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				showClear();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void showClear() {
		Drawable[] d = getCompoundDrawables();
		// Keeps the other three drawables and swaps only the right one.
		setCompoundDrawables(d[0], d[1], length() > 0 ? clear : null, d[3]);
	}

	public void setOnClearClickListener(OnClearClickListener listener) {
		onClearClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: with width 600, right padding 20 and an icon 40 wide, a release beyond x 540
		// clears the text.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - clear.getBounds().width()) {
			// Emptying the text fires the watcher, which hides the button again.
			setText("");
			if (onClearClickListener != null) {
				onClearClickListener.onClick();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
