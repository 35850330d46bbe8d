/*
 * Parses a pending-payment order detail JSON into a list holding exactly one WaitPaydetillBean:
 * top-level order fields first, then each store in "orderlist" with its products, then an optional
 * add-price model per product. isSuccess gates the parse by checking the raw text length of
 * "orderlist". Any JSONException or NumberFormatException at any depth is caught in one place and
 * yields null, so callers get either the whole tree or null, never a partly filled bean.
 */
package com.dalvetix.tbshopcar.listener;

import android.util.Log;

import com.dalvetix.tbshopcar.entity.WaitPaydetillBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaitPaydetillHttpBiz {

	public static List<WaitPaydetillBean> handleOrderList(JSONObject jsonObject) {
		try {

			if (isSuccess(jsonObject)) {// 获取到订单数据时才解析

				// The list never holds more than this one order; it is a list only for the
				// caller's sake.
				List<WaitPaydetillBean> waitpayorder = new ArrayList<WaitPaydetillBean>();

				WaitPaydetillBean orderinfo = new WaitPaydetillBean();
				orderinfo.setAddress(jsonObject.getString("address"));
				orderinfo.setAddtime(jsonObject.getString("addtime"));
				orderinfo.setBuyerremark(jsonObject.getString("buyerremark"));
				orderinfo.setConsignee(jsonObject.getString("consignee"));
				orderinfo.setCouponmoney(jsonObject.getString("couponmoney"));
				orderinfo.setMaster_osn(jsonObject.getString("master_osn"));
				orderinfo.setMobile(jsonObject.getString("mobile"));
				orderinfo.setOrderamount(jsonObject.getString("orderamount"));
				orderinfo.setPaybalancemoney(jsonObject.getString("paybalancemoney"));
				orderinfo.setPaysn(jsonObject.getString("paysn"));
				orderinfo.setShipfee(jsonObject.getString("shipfee"));

				// Every key read here and below uses getString/getJSONArray, so one missing key
				// anywhere makes the whole method return null.
				JSONArray orderjson = jsonObject.getJSONArray("orderlist");
				ArrayList<WaitPaydetillBean.orderlist> storelist = new ArrayList<WaitPaydetillBean.orderlist>();
				for (int i = 0; i < orderjson.length(); i++) {

					WaitPaydetillBean.orderlist storeinfo = new WaitPaydetillBean.orderlist();
					JSONObject storejson = orderjson.getJSONObject(i);
					storeinfo.setOSN(storejson.getString("OSN"));
					storeinfo.setStoreid(storejson.getString("storeid"));
					storeinfo.setStorename(storejson.getString("storename"));

					JSONArray products = storejson.getJSONArray("orderproductlist");
					ArrayList<WaitPaydetillBean.orderlist.orderproductlist> goodlist = new ArrayList<WaitPaydetillBean.orderlist.orderproductlist>();
					for (int j = 0; j < products.length(); j++) {

						WaitPaydetillBean.orderlist.orderproductlist goodinfo = new WaitPaydetillBean.orderlist.orderproductlist();
						JSONObject goodjson = products.getJSONObject(j);
						// A non-numeric id here throws NumberFormatException, which the catch
						// below turns into null like a missing key.
						goodinfo.setAddpricebuyid(Integer.parseInt(goodjson.getString("addpricebuyid")));
						goodinfo.setBuyCount(goodjson.getString("BuyCount"));
						goodinfo.setDrugsBase_Manufacturer(goodjson.getString("DrugsBase_Manufacturer"));
						goodinfo.setDrugsBase_ProName(goodjson.getString("DrugsBase_ProName"));
						goodinfo.setDrugsBase_Specification(goodjson.getString("DrugsBase_Specification"));
						goodinfo.setOid(goodjson.getString("Oid"));
						goodinfo.setPid(Integer.parseInt(goodjson.getString("Pid")));
						goodinfo.setShopPrice(goodjson.getString("ShopPrice"));
						goodinfo.setSmallImageUrl(goodjson.getString("SmallImageUrl"));
						goodinfo.setDiscountPrice(goodjson.getString("DiscountPrice"));
						goodinfo.setType(Integer.parseInt(goodjson.getString("Type")));

						// The model is parsed only when its text is longer than 10 characters, so
						// values such as "null" or "{}" are skipped and setAddpricebuymodel is
						// never called for that product.
						if (goodjson.getString("addpricebuymodel") != null) {

							if (goodjson.getString("addpricebuymodel").length() > 10) {
								// A text value longer than 10 characters that is not an object
								// makes getJSONObject throw, turning the whole result into null.
								JSONObject addjson = goodjson.getJSONObject("addpricebuymodel");
								ArrayList<WaitPaydetillBean.orderlist.orderproductlist.addpricebuymodel> addlist = new ArrayList<WaitPaydetillBean.orderlist.orderproductlist.addpricebuymodel>();
								WaitPaydetillBean.orderlist.orderproductlist.addpricebuymodel addinfo = new WaitPaydetillBean.orderlist.orderproductlist.addpricebuymodel();
								addinfo.setAddPrice(addjson.getString("addPrice"));
								addinfo.setSecondDrugsBase_DrugName(addjson.getString("secondDrugsBase_DrugName"));
								addinfo.setSecondDrugsBase_Manufacturer(addjson.getString("secondDrugsBase_Manufacturer"));
								addinfo.setSecondDrugsBase_Specification(addjson.getString("secondDrugsBase_Specification"));
								addinfo.setSecondGoods_Unit(addjson.getString("secondGoods_Unit"));
								addinfo.setSecondimage(addjson.getString("secondimage"));
								addinfo.setSecondProudctNum(addjson.getString("secondProudctNum"));
								addlist.add(addinfo);
								goodinfo.setAddpricebuymodel(addlist);
							}
						}
						goodlist.add(goodinfo);
					}
					storeinfo.setOrderproductlist(goodlist);
					storelist.add(storeinfo);
				}

				orderinfo.setOrderlist(storelist);
				waitpayorder.add(orderinfo);
				return waitpayorder;
			} else {
				return null;
			}

		} catch (JSONException | NumberFormatException e) {
			// After logging, control falls through to the final return null.
			Log.v("JSONException", e.getMessage());
		}

		return null;
	}

	/**
	 * 判断是否获取到数据
	 */
	public static boolean isSuccess(JSONObject jsonObject) {
		try {
			// Example: "[]" (length 2) or "[{}]" (length 4) count as no data, so handleOrderList
			// returns null; a missing key throws and also gives false.
			if (jsonObject.getString("orderlist").length() > 10) {// orderlist 内容长度超过10才视为有效数据

				return true;

			} else {
				return false;
			}

		} catch (JSONException e) {//json解析失败
			return false;
		}
	}
}
