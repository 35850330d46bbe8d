package com.st.wisdom.activity;

import com.belmefen.work.BaseActivity;

/**
 * 全站搜索: the whole site's search for a product, opened with the extra "keyword".
 */
public class SearchAddActivity extends BaseActivity {
	/** The server's message when a product could not be added from another store. */
	public static String infomsg;
}
