/*
 * Builds everything in the constructor: a full-screen popup whose root layout holds a list
 * container and a background view, one inflated row per string, and the click handlers. A subclass
 * supplies onItemClick, and callers then use showPopupWindow and dismissPopupWindow.
 */
package com.dalvetix.tbshopcar.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normerex.sdk.yyaost.R;

import java.util.ArrayList;

/**
 * A drop-down list of texts under a title: tapping a text calls onItemClick with its position,
 * tapping the shaded rest of the screen closes the list.
 */
public abstract class HintPopupWindow {
	private PopupWindow popupWindow;
	private LinearLayout linearLayout;

	public HintPopupWindow(Activity activity, ArrayList<String> contentList) {
		View rootView = LayoutInflater.from(activity).inflate(R.layout.item_root_hintpopupwindow, null);
		linearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout);
		rootView.findViewById(R.id.vBG).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		for (int i = 0; i < contentList.size(); i++) {
			// The row is inflated against the container without attaching it, so its layout
			// parameters from the XML apply; addView attaches it below.
			View itemView = LayoutInflater.from(activity).inflate(R.layout.item_hint_popupwindow, linearLayout, false);
			TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
			tv_content.setText(contentList.get(i));
			// 最后一条下面不要分割线
			if (i == contentList.size() - 1) {
				itemView.findViewById(R.id.v_line).setVisibility(View.GONE);
			}
			// The anonymous listener needs a final copy of i so each row reports its own position.
			final int position = i;
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A row tap does not close the popup, so onItemClick must call
					// dismissPopupWindow if it should close.
					onItemClick(position);
				}
			});
			linearLayout.addView(itemView);
		}
		// Filling the window in both directions lets the background view cover the rest of the
		// screen and catch taps outside the list.
		popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Being focusable with a background set lets the back key close the popup.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/** The text at position was tapped. */
	public abstract void onItemClick(int position);

	/** Shows the list right under the anchor. */
	public void showPopupWindow(View anchor) {
		// The check keeps a second call from showing the popup again while it is open.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(anchor);
		}
	}

	public void dismissPopupWindow() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
