package com.belmefen.work.view;

import android.widget.PopupWindow;

/**
 * The search-kind popup of the search bar; the screens use only its listener.
 */
public class SearchPopwindow extends PopupWindow {

	/** Told which search kind was picked. */
	public interface SearchPopListener {
		void getName(int flag);
	}
}
