package com.belmefen.work.view;

import android.widget.PopupWindow;

/**
 * The 淘汰 (removed products) popup; the search screen uses only its listener.
 */
public class TaotaiPopwindow extends PopupWindow {

	public interface ZongPopListener {
		void getHelp();

		void getNames();
	}
}
