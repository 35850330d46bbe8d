package com.dalvetix.tbshopcar.listener;

import com.dalvetix.tbshopcar.entity.WisdomBean303;
import com.dalvetix.tbshopcar.entity.WisdomBeanOther;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the smart purchase cart's server answers into beans.
 */
public class Wisdom303HttpBiz {

	/**
	 * The cart answer {"success":..,"data":{"StoreList":[..]}} as a one-element list; each group
	 * learns its index and the bean keeps the cookie the cart's later requests send.
	 */
	public static List<WisdomBean303> searchList(JSONObject json, int type, String oldCookie,
			int page) throws JSONException {
		// Only "data" is read; "success" is not looked at here. A missing data object throws
		// JSONException to the caller.
		WisdomBean303 bean = new Gson().fromJson(json.getJSONObject("data").toString(),
				WisdomBean303.class);
		// A missing StoreList becomes an empty one, so the loop below and later loops over
		// getStoreList need no null check.
		if (bean.getStoreList() == null) {
			bean.setStoreList(new ArrayList<WisdomBean303.StoreList>());
		}
		for (int i = 0; i < bean.getStoreList().size(); i++) {
			// Each group stores its own index, so code holding only the group can find its
			// position.
			bean.getStoreList().get(i).setGroup(i);
		}
		bean.setoldCookie(oldCookie);
		List<WisdomBean303> list = new ArrayList<WisdomBean303>();
		list.add(bean);
		return list;
	}

	/** A group counts as selected when it has products and all of them are selected. */
	public static void ChangeStoreSelected(List<WisdomBean303> list) {
		for (WisdomBean303 bean : list) {
			for (WisdomBean303.StoreList store : bean.getStoreList()) {
				// An empty group starts false, so it is never shown as selected.
				boolean all = store.getProductsList().size() > 0;
				for (WisdomBean303.StoreList.ProductsList good : store.getProductsList()) {
					// Once any product is unselected, &= keeps the flag false.
					all &= good.getisselected();
				}
				store.setisselected(all);
			}
		}
	}

	/**
	 * The stores that offer a product, {"success":..,"data":[store rows]}, as a one-element
	 * list.
	 */
	public static List<WisdomBeanOther> handleOtherStoreList(JSONObject json) throws JSONException {
		// The TypeToken carries the element type. A raw ArrayList would give maps instead of
		// StoreList rows.
		ArrayList<WisdomBeanOther.StoreList> rows = new Gson().fromJson(
				json.getJSONArray("data").toString(),
				new TypeToken<ArrayList<WisdomBeanOther.StoreList>>() {
				}.getType());
		WisdomBeanOther bean = new WisdomBeanOther();
		bean.setStoreList(rows);
		List<WisdomBeanOther> list = new ArrayList<WisdomBeanOther>();
		list.add(bean);
		return list;
	}
}
