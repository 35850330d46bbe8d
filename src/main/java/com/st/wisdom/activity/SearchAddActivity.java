package com.st.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmefen.model.MedicineListBean;
import com.belmefen.work.BaseActivity;
import com.calderia.widgets.ToastPopupwindows;
import com.dalvetix.network.NetworkController;
import com.dalvetix.tbshopcar.adapter.SearchAddListAdapter;
import com.dalvetix.tbshopcar.utils.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normerex.sdk.yyaost.R;
import com.st.toast.Toast;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 全站搜索: the whole site's search for a product, opened by the smart purchase search with the
 * extra "keyword" when its cart has no match. Each row's add icon opens DialogOtherStoreActivity
 * to add the product from a store; result 111222 marks that row ("p") added. Back returns
 * 88888888 once something was added, so the cart's search is done again.
 */
public class SearchAddActivity extends BaseActivity implements View.OnClickListener {
	/** The server's message when a product could not be added from another store. */
	public static String infomsg;

	private ToastPopupwindows mToastPopupwindows = null;
	private ListView search_listview;
	private TextView search_title_name;
	private SearchAddListAdapter mAdapter;
	/**
	 * mList is filled in place and never reassigned. onActivityResult indexes it by the row number
	 * in extra "p".
	 */
	private List<MedicineListBean> mList = new ArrayList<MedicineListBean>();
	private boolean isAdded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchadd_list);
		mToastPopupwindows = ToastPopupwindows.createDialog(this, 1);
		search_title_name = (TextView) findViewById(R.id.search_title_name);
		search_title_name.setText(getIntent().getStringExtra("keyword"));
		findViewById(R.id.back).setOnClickListener(this);
		search_listview = (ListView) findViewById(R.id.search_listview);
		mAdapter = new SearchAddListAdapter(mList, this, 0, null);
		search_listview.setAdapter(mAdapter);
		initData();
	}

	public void initData() {
		mToastPopupwindows.show();
		NetworkController.getNoParamObj(Urls.SEARCHALLPRODUCT + getIntent().getStringExtra("keyword"), SearchNet);
	}

	StringCallback SearchNet = new StringCallback() {
		@Override
		public void onError(Call call, Exception e, int id) {
			mToastPopupwindows.dismiss();
			Toast.makeText(SearchAddActivity.this, "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(String response, int id) {
			mToastPopupwindows.dismiss();
			try {
				JSONObject json = new JSONObject(response);
				// Only "false" or "FALSE" is a refusal. Any other value, or a missing "success",
				// leads on to reading "data".
				if ("false".equals(json.getString("success")) || "FALSE".equals(json.getString("success"))) {
					Toast.makeText(SearchAddActivity.this, json.getString("info"), Toast.LENGTH_SHORT).show();
				} else {
					List<MedicineListBean> list = new Gson().fromJson(json.getJSONArray("data").toString(),
							new TypeToken<List<MedicineListBean>>() {
							}.getType());
					// A new answer replaces the rows; it is not appended.
					mList.clear();
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				Toast.makeText(SearchAddActivity.this, "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The extra "p" is the row index as a string. It must parse and name a row of mList.
		if (resultCode == 111222) {
			mList.get(Integer.parseInt(data.getStringExtra("p"))).setAddr_Control("1");
			mAdapter.notifyDataSetChanged();
			isAdded = true;
		} else if (infomsg != null) {
			// The store dialog closed without a result because the server refused it.
			Toast.makeText(this, infomsg, Toast.LENGTH_SHORT).show();
			// The static message is cleared so it is shown only once.
			infomsg = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set before the default back handling finishes the screen. With nothing
		// added no result is set, so the caller gets RESULT_CANCELED.
		if (keyCode == KeyEvent.KEYCODE_BACK && isAdded) {
			setResult(88888888, getIntent());
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (isAdded) {
				setResult(88888888, getIntent());
			}
			finish();
			break;
		default:
			break;
		}
	}
}
