/*
 * Lets the user pick at most one add-on offer for the cart product at mWisdomGoods[0], store list
 * entry group, product entry child, and sends that choice to the server. The caller fills the
 * static mWisdomGoods and passes group and child as string extras. onCreate keeps the product's
 * current pmid, and both the offer list and OfferClick read and write the product's pmid through
 * good(). ConfirmClick calls GetUrl, which sets sending so that finish() is held back. SendUrl
 * then fetches on a worker thread and posts an Answer, which clears sending, puts back pmidBefore
 * on a refusal and closes the screen.
 */
package com.normerex.sdk.yyaost;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmefen.work.BaseActivity;
import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.dalvetix.tbshopcar.entity.WisdomBean303;
import com.dalvetix.tbshopcar.listener.ShoppingCartBiz;
import com.st.toast.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The add-on offer chooser of a cart product, opened by the smart purchase search with the
 * extras "group" and "child" and the cart handed over in mWisdomGoods. Tapping an offer chooses
 * it for the product (tapping it again chooses none); the close icon and cancel (CloseClick,
 * CancelClick) leave, confirm (ConfirmClick) sends the choice and closes with 303 once the server
 * has answered. A refusal is toasted, the product gets its offer back and the screen closes without 303.
 */
public class DialogActivity extends BaseActivity {
	/**
	 * Static so the opening screen can hand the cart over before starting this one; only entry 0
	 * is read, and group and child index into it.
	 */
	public static List<WisdomBean303> mWisdomGoods = new ArrayList<WisdomBean303>();
	public static int group;
	public static int child;
	private ListView lv_dialog;
	BaseAdapter mAdapter;
	/** The product's offer when the screen opened, given back when the server refuses the change. */
	private int pmidBefore;
	/** A change is on its way: closing waits for the server's answer. */
	private boolean sending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialig_activity);
		// parseInt throws when an extra is missing or not a whole number, so the caller must send
		// both as digit strings such as "2".
		group = Integer.parseInt(getIntent().getStringExtra("group"));
		child = Integer.parseInt(getIntent().getStringExtra("child"));
		WisdomBean303.StoreList.ProductsList good = mWisdomGoods.get(0).getStoreList().get(group)
				.getProductsList().get(child);
		// Saved before any tap can change it, so Answer can put it back if the server refuses the
		// change.
		pmidBefore = good.getpmid();
		((TextView) findViewById(R.id.zhushangpin)).setText(good.getDrugsBase_DrugName() + "  "
				+ good.getDrugsBase_Specification());
		((TextView) findViewById(R.id.conditionnumtv)).setText("已购买"
				+ ShoppingCartBiz.getnumfromdouble(good.getbuyCount()) + good.getGoods_Unit());
		lv_dialog = (ListView) findViewById(R.id.lv_dialog);
		mAdapter = new OfferAdapter();
		lv_dialog.setAdapter(mAdapter);
		lv_dialog.setOnItemClickListener(new OfferClick());
		findViewById(R.id.closejiajiagou).setOnClickListener(new CloseClick(this));
		findViewById(R.id.closedialog).setOnClickListener(new CancelClick(this));
		findViewById(R.id.dialogok).setOnClickListener(new ConfirmClick(this));
	}

	/**
	 * Looks the product up again on each call, so it always reflects the shared cart; an index
	 * outside the lists throws.
	 */
	private WisdomBean303.StoreList.ProductsList good() {
		return mWisdomGoods.get(0).getStoreList().get(group).getProductsList().get(child);
	}

	static class CloseClick implements View.OnClickListener {
		final DialogActivity activity;

		CloseClick(DialogActivity dialogActivity) {
			activity = dialogActivity;
		}

		@Override
		public void onClick(View view) {
			// While a change is being sent, the finish() override below ignores this call, so
			// close and cancel only act when nothing is pending.
			activity.finish();
		}
	}

	static class CancelClick implements View.OnClickListener {
		final DialogActivity activity;

		CancelClick(DialogActivity dialogActivity) {
			activity = dialogActivity;
		}

		@Override
		public void onClick(View view) {
			activity.finish();
		}
	}

	static class ConfirmClick implements View.OnClickListener {
		final DialogActivity activity;

		ConfirmClick(DialogActivity dialogActivity) {
			activity = dialogActivity;
		}

		@Override
		public void onClick(View view) {
			// Both values come from the product's stock, so the send branch below needs a stock
			// above 0 that also reaches the threshold.
			double addStock = Double.valueOf(DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group).getProductsList().get(DialogActivity.child).getstock());
			double stock = Double.valueOf(DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group).getProductsList().get(DialogActivity.child).getstock());
			double startNum;
			double perNum;
			double minAddStock=0.0d;
			// Only the first offer's rule sets the threshold: type 0 uses its start number, any
			// other type uses its per number. An empty offer list throws here.
			if (DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group).getProductsList().get(DialogActivity.child).getpurchasetAddPricePromotionsList().get(0).getaddPriceType()==0) {
				startNum = Double.valueOf(DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group).getProductsList().get(DialogActivity.child).getpurchasetAddPricePromotionsList().get(0).getfirstProudctStartNum()).doubleValue();
				perNum= 0.0D;
			} else {
				startNum = 0.0D;
				perNum=Double.valueOf(DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group).getProductsList().get(DialogActivity.child).getpurchasetAddPricePromotionsList().get(0).getfirstProudctPerNum()).doubleValue();
			}
			// Example: type 0, start number 5, bought 6, stock 10 gives 6 >= 5, 10 > 0 and 10 >=
			// 5, so the current pmid is sent. With bought 4, control falls to the branch below.
			if (Double.valueOf(DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group).getProductsList().get(DialogActivity.child).getbuyCount()).doubleValue() >= startNum+perNum && addStock > minAddStock && stock >= startNum+perNum) {
				String pid = DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group).getProductsList().get(DialogActivity.child).getpid();
				int pmid = DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group).getProductsList().get(DialogActivity.child).getpmid();
				// Sends the pmid the product holds now, as set by OfferClick, where 0 stands for
				// no offer chosen.
				activity.GetUrl("/webapi/ChangePromotionTypes?pid=" + pid + "&pmid=" + pmid);
				Intent intent = new Intent();
				activity.setResult(303, intent);
				// The 303 result stands unless Answer replaces it. This finish() is ignored
				// because GetUrl has set sending; Answer closes the screen.
				activity.finish();
				return;
			}
			// Below the threshold, a product whose getisselected() is true has its offer cleared
			// and the screen stays open; any other product is sent as in the branch above.
			if (DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group).getProductsList().get(DialogActivity.child).getisselected()) {
				DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group).getProductsList().get(DialogActivity.child).setpmid(0);
				activity.mAdapter.notifyDataSetChanged();
			} else {
				String selectedPid = DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group).getProductsList().get(DialogActivity.child).getpid();
				int selectedPmid = DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group).getProductsList().get(DialogActivity.child).getpmid();
				activity.GetUrl("/webapi/ChangePromotionTypes?pid=" + selectedPid + "&pmid=" + selectedPmid);
				Intent intent = new Intent();
				activity.setResult(303, intent);
				activity.finish();
			}
		}
	}

	/** Chooses the tapped offer for the product, or none when it was the chosen one. */
	private class OfferClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			int pmid = good().getpurchasetAddPricePromotionsList().get(position).getpmid();
			// Example: with product pmid 12, tapping offer 12 sets 0, and tapping offer 7 sets 7,
			// so at most one row is checked.
			good().setpmid(good().getpmid() == pmid ? 0 : pmid);
			mAdapter.notifyDataSetChanged();
		}
	}

	private class OfferAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return good().getpurchasetAddPricePromotionsList().size();
		}

		@Override
		public Object getItem(int position) {
			return good().getpurchasetAddPricePromotionsList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are recycled, so every view of the row is set again below, the check mark
				// included.
				convertView = getLayoutInflater().inflate(R.layout.item_dialog, parent, false);
			}
			// An offer is checked when its pmid equals the product's pmid, so the refresh after
			// OfferClick moves the mark.
			WisdomBean303.StoreList.ProductsList.purchasetAddPricePromotionsList offer = good()
					.getpurchasetAddPricePromotionsList().get(position);
			((ImageView) convertView.findViewById(R.id.ivciCheckGood)).setImageResource(
					good().getpmid() == offer.getpmid() ? R.drawable.ic_checked : R.drawable.ic_uncheck);
			((TextView) convertView.findViewById(R.id.ciproductname)).setText(offer.getDrugsBase_DrugName());
			((TextView) convertView.findViewById(R.id.ciproductguige)).setText(offer.getDrugsBase_Specification()
					+ " | " + offer.getDrugsBase_Manufacturer());
			// ShoppingCartBiz works out the price and quantity texts from the group's whole
			// product list, the product index and the offer position.
			ArrayList<WisdomBean303.StoreList.ProductsList> goods = mWisdomGoods.get(0).getStoreList()
					.get(group).getProductsList();
			((TextView) convertView.findViewById(R.id.huangoujia)).setText(ShoppingCartBiz
					.GetAddPriceInfo303(goods, child, position));
			((TextView) convertView.findViewById(R.id.huangounum)).setText(ShoppingCartBiz
					.Getaddproductnuminfo303(goods, child, position));
			return convertView;
		}
	}

	/** Sends the request as DialogOtherStoreActivity.GetUrl does; the screen closes on the answer. */
	void GetUrl(final String geturl) {
		// Set before the thread starts, so the finish() that ConfirmClick calls straight away is
		// held back until Answer clears the flag.
		sending = true;
		new Thread(new SendUrl(geturl)).start();
	}

	@Override
	public void finish() {
		if (!sending) {
			super.finish();
		}
	}

	private class SendUrl implements Runnable {
		private final String geturl;

		SendUrl(String geturl) {
			this.geturl = geturl;
		}

		@Override
		public void run() {
			try {
				// The full address is the barUrl string resource followed by the path given to
				// GetUrl, and it is sent with the shared cookie.
				String sturl = DialogActivity.this.getResources().getString(R.string.barUrl);
				URL url = new URL(sturl + geturl);
				HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
				conn.setRequestProperty("Cookie", MainActivity.oldCookie);
				conn.setRequestMethod("GET");
				BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
				StringBuilder str = new StringBuilder();
				String line;
				// The response lines are joined with their line breaks dropped.
				while ((line = br.readLine()) != null) {
					str.append(line);
				}
				// The text is handed to the UI thread, where the toast, the result and finish()
				// run.
				runOnUiThread(new Answer(str.toString()));
			} catch (Exception e) {
				Log.e("sss", e.toString());
				// On any failure Answer still runs with null, so sending is cleared and the screen
				// closes with the 303 result kept.
				runOnUiThread(new Answer(null));
			}
		}
	}

	/** The server's answer to the change (null: none came); closes the screen. */
	private class Answer implements Runnable {
		private final String str;

		Answer(String str) {
			this.str = str;
		}

		@Override
		public void run() {
			// Cleared first so that the finish() at the end is no longer held back.
			sending = false;
			try {
				JSONObject json = str == null ? null : JSONObjectInstrumentation.init(str);
				// Only a "success" of false or FALSE counts as a refusal. Any other value, or no
				// answer at all, keeps the 303 result. A missing "success" or "info" key throws
				// JSONException, which is only logged.
				if (json != null && ("false".equals(json.getString("success"))
						|| "FALSE".equals(json.getString("success")))) {
					Toast.makeText(DialogActivity.this, json.getString("info"), Toast.LENGTH_SHORT).show();
					// Undoes the change OfferClick made in the static cart, restoring the offer
					// the product had when the screen opened.
					good().setpmid(pmidBefore);
					setResult(RESULT_CANCELED);
				}
			} catch (JSONException e) {
				Log.e("sss", e.toString());
			}
			// Reached on every path, a JSON error included, so the screen always closes once an
			// answer or failure arrives.
			finish();
		}
	}
}
