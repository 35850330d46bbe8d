package com.belmefen.work.view;

import android.widget.PopupWindow;

/**
 * 综合排序 popup; the product list keeps a field of this type and sorts through its headers.
 */
public class ZonghePopwindow extends PopupWindow {
}
