/*
 * Lists the purchase-cart products that cannot be bought. onCreateView attaches the adapter to the
 * still-empty list and requests the whole cart with an empty keyword. The CartNet callback turns
 * the answer into cart beans and lets ShoppingCartBiz pick the unbuyable ones. It then replaces
 * nobuy and refreshes the count, the empty-state view and the list. The adapter reads the nobuy
 * field on every call, so swapping the list and notifying is enough.
 */
package com.normerex.sdk.yyaost;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvetix.network.NetworkController;
import com.dalvetix.tbshopcar.entity.WisdomBean303;
import com.dalvetix.tbshopcar.entity.WisdomBean303Not;
import com.dalvetix.tbshopcar.listener.ShoppingCartBiz;
import com.dalvetix.tbshopcar.listener.Wisdom303HttpBiz;
import com.dalvetix.tbshopcar.utils.Urls;
import com.st.toast.Toast;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 不可购买的商品: the products of the purchase cart that cannot be bought as they stand (under the
 * minimum, off the pack step, over the stock), each with its reason, as ShoppingCartBiz.getWisdomlist
 * picks them from the cart.
 */
public class FragmentPagest301nobuy2 extends Fragment {
	private ListView listView;
	private TextView nobuygoodsnum;
	private TextView nogood;
	private List<WisdomBean303Not> nobuy = new ArrayList<WisdomBean303Not>();
	private NobuyAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_st301nobuy, container, false);
		listView = (ListView) view.findViewById(R.id.listview);
		nobuygoodsnum = (TextView) view.findViewById(R.id.nobuygoodsnum);
		nogood = (TextView) view.findViewById(R.id.nogoodimgtv);
		adapter = new NobuyAdapter();
		listView.setAdapter(adapter);
		initData();
		return view;
	}

	private void initData() {
		NetworkController.getNoParamObj(Urls.PURCHASECARSEARCH + "keyWord=", CartNet);
	}

	StringCallback CartNet = new StringCallback() {
		@Override
		public void onError(Call call, Exception e, int id) {
			// The callback can arrive after the fragment has left its activity, and then there is
			// no context for a toast.
			if (getActivity() != null) {
				Toast.makeText(getActivity(), "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onResponse(String response, int id) {
			if (getActivity() == null) {
				return;
			}
			try {
				JSONObject json = new JSONObject(response);
				// Only the exact string "false" counts as a refusal, and the server's info text is
				// shown for it.
				if ("false".equals(json.getString("success"))) {
					Toast.makeText(getActivity(), json.getString("info"), Toast.LENGTH_SHORT).show();
					return;
				}
				List<WisdomBean303> cart = Wisdom303HttpBiz.searchList(json, 0, MainActivity.oldCookie, 0);
				nobuy = ShoppingCartBiz.getWisdomlist(cart);
				// Example: three products give 共3个商品不可购买 and hide the empty view; zero products
				// show the empty view.
				nobuygoodsnum.setText("共" + nobuy.size() + "个商品不可购买");
				nogood.setVisibility(nobuy.size() == 0 ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				Toast.makeText(getActivity(), "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private class NobuyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return nobuy.size();
		}

		@Override
		public Object getItem(int position) {
			return nobuy.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows get both texts set again below.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_wisdomnobuy_group_test, parent, false);
			}
			((TextView) convertView.findViewById(R.id.tvItemChildnobuy)).setText(nobuy.get(position)
					.getDrugsBase_DrugName());
			((TextView) convertView.findViewById(R.id.nobuymsg)).setText(nobuy.get(position).getReason());
			return convertView;
		}
	}
}
