/*
 * Single no-argument callback, so the implementer must already know which item to open.
 */
package com.dalvetix.tbshopcar.listener;

public interface OpenItems {
    /**
     * 打开对应的商品
     */
    void onOpenItems();
}
