/*
 * Fills two parallel lists in call order, one title and one Intent per screen, and shows the
 * titles in a ListView. A tap starts the Intent at the tapped position. Because addEntry always
 * adds a title and an Intent together, each position picks its matching screen.
 */
package com.normerex.sdk.yyaost;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belmefen.work.activity.AllMessageCenterAct;
import com.belmefen.work.activity.EliminateAct;
import com.belmefen.work.activity.SearchAct;
import com.belmefen.work.activity.ShoppingCartAct;
import com.st.work.dialog.WisdomFirstStartActivity;
import com.st.work.whitebar.WhiteBarAplayActivity;
import com.st.work.whitebar.WhiteBarWaitActivity;
import com.belmefen.work.activity.WalletAct;
import com.belmefen.work.NoPurchaseActivity;

/**
 * The launcher: one entry for each top screen that no other screen opens. Screens come back to it
 * with FLAG_ACTIVITY_REORDER_TO_FRONT and a "flag" extra.
 */
public class MainActivity extends Activity {
	/** The screens that add themselves; WhiteBarPayWebActivity finishes entries of it. */
	public static final Stack<Activity> activityStack = new Stack<Activity>();
	/** Sent as the Cookie header by VolleyTools and NetworkController. */
	public static String oldCookie = "";

	private final List<String> titles = new ArrayList<String>();
	private final List<Intent> intents = new ArrayList<Intent>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addEntry("消息中心", AllMessageCenterAct.class);
		addEntry("我的钱包", WalletAct.class);
		addEntry("白条", WhiteBarAplayActivity.class);
		addEntry("白条（等待审核）", WhiteBarWaitActivity.class);
		addEntry("引导页", WisdomFirstStartActivity.class);
		// addEntry returns the Intent so that this entry can carry the extra valueposion=allorder
		// to its screen.
		addEntry("我的订单", ShoppingCartAct.class).putExtra("valueposion", "allorder");
		addEntry("智慧采购", SearchAct.class);
		addEntry("未购买商品", NoPurchaseActivity.class);
		addEntry("淘汰品种", EliminateAct.class);
		setContentView(R.layout.activity_main);
		ListView list = (ListView) findViewById(R.id.frag_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The same Intent object is started again on every tap of that row.
				startActivity(intents.get(position));
			}
		});
	}

	/**
	 * Adding the title and the Intent in one place keeps both lists the same length and order.
	 */
	private Intent addEntry(String title, Class<?> screen) {
		Intent intent = new Intent(this, screen);
		titles.add(title);
		intents.add(intent);
		return intent;
	}
}
