package com.normerex.sdk.yyaost;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The app's quantity dialog (R.layout.custom_dialog_layout): a title, a stock line, a number
 * box between minus and plus, and two buttons. The Builder sets the content view in create(),
 * so the caller can look up and wire the views before show(). The negative button only gets its
 * text; the caller wires it.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String positiveButtonText;
		private String negativeButtonText;
		/**
		 * Only the positive button gets a listener. setPositiveButton must be called before that
		 * button is tapped, since the handler calls the listener without a null check.
		 */
		private DialogInterface.OnClickListener positiveButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText) {
			this.negativeButtonText = negativeButtonText;
			return this;
		}

		public CustomDialog create() {
			// Final so the click handler can pass this same dialog to the listener as the
			// DialogInterface.
			final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialog);
			// No parent is given, so the dialog style, not the layout's root parameters, sizes the
			// window.
			View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			Button positive = (Button) layout.findViewById(R.id.positiveButton);
			positive.setText(positiveButtonText);
			positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Nothing here dismisses the dialog. The listener decides.
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			((Button) layout.findViewById(R.id.negativeButton)).setText(negativeButtonText);
			// Set last, after every view is filled. The views are looked up in the inflated layout
			// because the dialog has no content until this call.
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
