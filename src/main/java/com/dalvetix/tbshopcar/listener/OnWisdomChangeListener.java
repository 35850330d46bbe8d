package com.dalvetix.tbshopcar.listener;

import com.dalvetix.tbshopcar.entity.WisdomBean303Not;

import java.util.ArrayList;

/**
 * What the smart purchase cart's adapters tell their screen.
 */
public interface OnWisdomChangeListener {

	/**
	 * Called after a selection changes. isSelectedAll carries the select-all state for the screen
	 * to show.
	 */
	void onSelectItem(boolean isSelectedAll);

	/** Open a store's product list. */
	void onOpenStore(String storeid);

	/** Open the other stores of a product, given as "group,child". */
	void onOpenActivity(String pid);

	/** The totals: selected count and money, all products, selected stores, postage, unbuyable. */
	void onDataChange(String selectCount, String selectMoney, String allcount, String selectStore,
			String postageAcount, String nobuy);

	/** The selection or a count changed in a filtered view: rebuild the filters. */
	void onChangeTitle();

	/** Choose the add-on offer of a product. */
	void onHideItem(int group, int child);

	/**
	 * Works as onHideItem(group, child), with isDel passed on for the screen to act on.
	 */
	void onHideItem(int group, int child, boolean isDel);

	/** Delete (or move to the removed list) a product. */
	void onDeleteGood(int group, int child);

	/**
	 * SchemeName is passed through as given.
	 */
	void onOpenWisdomBuy(String SchemeName);

	/** The products that cannot be bought as they stand. */
	void onchangeNotBuy(ArrayList<WisdomBean303Not> nobuy);
}
