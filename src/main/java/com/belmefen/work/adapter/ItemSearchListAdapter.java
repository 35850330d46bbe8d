package com.belmefen.work.adapter;

/**
 * The search-category list; the product list screen uses only its listener.
 */
public class ItemSearchListAdapter {

	/** Told the code of the picked entry. */
	public interface OnItemListener {
		/**
		 * Implementers get only the entry's code, not its position or the entry itself.
		 */
		void onSelectItem(String code);
	}
}
