/*
 * Callback contract a cart implementer calls to pass two price strings, the select-all state, and
 * a product or store id to open.
 */
package com.dalvetix.tbshopcar.listener;

public interface OnShoppingCartChangeListener {
    void onDataChange(String sumPrice, String saveTotalPrice);

    void onSelectItem(boolean isSelectedAll);

    /**
     * 打开对应的商品
     */
    void onOpenActivity(String pid);
    /**
     * 打开对应的门店
     */
    void onOpenStore(String store_id);
}
