/*
 * Builds a centred dialog through the static createDialog factory, using one of two layouts, and
 * ignores touches outside the dialog. The factory also records the new dialog in a static field.
 * dismiss clears that field only when the dismissed dialog is the recorded one.
 */
package com.calderia.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.normerex.sdk.yyaost.R;

import pl.droidsonroids.gif.GifImageView;

public class ToastPopupwindows extends Dialog{

	private Context context = null;
	/**
	 * Static holder for the most recent dialog; each createDialog call replaces it, and its dismiss
	 * lets go of it (and of its screen).
	 */
	private static ToastPopupwindows mToastPopupwindows = null;

	public ToastPopupwindows(Context context){
		super(context);
		this.context = context;
	}

	public ToastPopupwindows(Context context, int theme) {
		super(context, theme);
	}

	public static ToastPopupwindows createDialog(Context context, int type){
		mToastPopupwindows = new ToastPopupwindows(context, R.style.CustomProgressDialog);
		// Type 1 picks toast_popupwindow; every other value picks toast_popupwindow2.
		if(type==1){
			mToastPopupwindows.setContentView(R.layout.toast_popupwindow);
		}else{
			mToastPopupwindows.setContentView(R.layout.toast_popupwindow2);
		}

		mToastPopupwindows.getWindow().getAttributes().gravity = Gravity.CENTER;
		mToastPopupwindows.setCanceledOnTouchOutside(false);
		return mToastPopupwindows;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){

		// Reads the static field, which holds the most recently created dialog and not necessarily
		// this one, and returns when none is recorded.
		if (mToastPopupwindows == null){
			return;
		}
		GifImageView mGifImageView = (GifImageView) mToastPopupwindows.findViewById(R.id.mGifImageView);
	}

	@Override
	public void dismiss(){
		super.dismiss();
		// Dismissing an older dialog after a newer one was created leaves the reference to the
		// newer dialog in place.
		if (mToastPopupwindows == this){
			mToastPopupwindows = null;
		}
	}


}
