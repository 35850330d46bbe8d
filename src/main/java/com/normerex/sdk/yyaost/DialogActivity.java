package com.normerex.sdk.yyaost;

import com.belmefen.work.BaseActivity;
import com.dalvetix.tbshopcar.entity.WisdomBean303;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-on offer chooser of a cart product, opened by the smart purchase search with the
 * extras "group" and "child" and the cart handed over in mWisdomGoods.
 */
public class DialogActivity extends BaseActivity {
	public static List<WisdomBean303> mWisdomGoods = new ArrayList<WisdomBean303>();
}
