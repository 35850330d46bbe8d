// Part of the shop server stand-in (see ShopServer): the endpoints of the orders.
// State: the orders of seed/orders.json. An order (parentid) is one payment of one or more store
// orders (oid), each with its products; amounts are computed from the products. Unpaid orders can
// be paid (AppPay tells what to pay; nothing here marks an order paid) or cancelled. The products
// are those of PurchaseApi's catalogue; a store order's products can be put into its cart again.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class OrderApi {
	static class Product {
		String Pid, DrugsBase_ProName, DrugsBase_Specification, DrugsBase_Manufacturer, ShopPrice, DiscountPrice,
				BuyCount;

		BigDecimal amount() {
			return new BigDecimal(DiscountPrice).multiply(new BigDecimal(BuyCount));
		}
	}

	static class Event {
		String time, text;
	}

	/** One store's order. state: 待付款, 待收货, 已完成 or 已取消; hotCount/hotState: its reversal. */
	static class StoreOrder {
		String oid, OSN, storeid, storename, qq, state, shipfee, fpTag, blanknotepay, diffCount,
				transactionflow_userCancelId, transactionflow_userDifflId, hotCount, hotState;
		List<Product> products = new ArrayList<Product>();
		List<Event> logistics = new ArrayList<Event>();

		BigDecimal total() {
			BigDecimal sum = new BigDecimal(shipfee);
			for (Product p : products) {
				sum = sum.add(p.amount());
			}
			return sum;
		}
	}

	/** One order as it was paid or is to be paid: its store orders, coupon and balance used. */
	static class Order {
		String parentid, master_osn, paysn, addtime, isPay, isCancel, channelType, couponmoney, paybalancemoney,
				consignee, mobile, address, buyerremark;
		List<StoreOrder> stores = new ArrayList<StoreOrder>();

		BigDecimal total() {
			BigDecimal sum = BigDecimal.ZERO;
			for (StoreOrder s : stores) {
				sum = sum.add(s.total());
			}
			return sum;
		}

		/** What is left to pay. */
		BigDecimal due() {
			return total().subtract(new BigDecimal(couponmoney)).subtract(new BigDecimal(paybalancemoney));
		}

		int productCount() {
			int n = 0;
			for (StoreOrder s : stores) {
				n += s.products.size();
			}
			return n;
		}

		boolean payable() {
			return "false".equals(isPay) && !"true".equals(isCancel);
		}

		String channelTypeInfo() {
			return "5".equals(channelType) || "6".equals(channelType) ? "智慧采购" : null;
		}
	}

	final int pageSize;
	final List<Order> orders = new ArrayList<Order>();
	/** The purchase cart store orders' products are put into again ("搭配"). */
	final PurchaseApi purchase;

	OrderApi(ShopServer server) {
		purchase = server.purchase;
		JsonObject seed = ShopServer.seed("orders.json").getAsJsonObject();
		pageSize = seed.get("pageSize").getAsInt();
		for (JsonElement o : seed.getAsJsonArray("orders")) {
			orders.add(ShopServer.GSON.fromJson(o, Order.class));
		}
		orders.sort(Comparator.comparing((Order o) -> o.addtime).reversed());
		server.on("WebApi/GetOrdersList", this::ordersList);
		server.on("WebApi/GetOrderNoPay", this::orderNoPay);
		server.on("WebApi/AppPay", this::appPay);
		server.on("WebApi/GetPayOnline", this::payOnline);
		server.on("WebApi/CancelOrder", this::cancelOrder);
		server.on("WebApi/AddProductsForApp", this::addProductsForApp);
		server.on("WebApi/GetOrderDetail", this::orderDetail);
		server.on("Order/ShiInfo", this::shiInfo);
	}



	static String money(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	Order order(String parentid) {
		for (Order o : orders) {
			if (o.parentid.equals(parentid)) {
				return o;
			}
		}
		return null;
	}

	/** The order a store order belongs to. */
	Order orderOf(String oid) {
		for (Order o : orders) {
			for (StoreOrder s : o.stores) {
				if (s.oid.equals(oid)) {
					return o;
				}
			}
		}
		return null;
	}

	StoreOrder storeOrder(String oid) {
		Order o = orderOf(oid);
		if (o != null) {
			for (StoreOrder s : o.stores) {
				if (s.oid.equals(oid)) {
					return s;
				}
			}
		}
		return null;
	}

	int pageCount(int size) {
		return Math.max(1, (size + pageSize - 1) / pageSize);
	}

	<T> List<T> page(List<T> all, int pageIndex) {
		return all.subList(Math.min(all.size(), (pageIndex - 1) * pageSize), Math.min(all.size(), pageIndex * pageSize));
	}

	/** Whether a store order belongs on a tab: 1 待收货, 2 冲红 (reversed), 3 all. */
	static boolean onTab(StoreOrder s, int tab) {
		if (tab == 1) {
			return "待收货".equals(s.state);
		}
		if (tab == 2) {
			return s.hotCount != null;
		}
		return true;
	}

	/**
	 * One page of a tab (tab 1, 2 or 3; pageindex from 1): the orders that have store orders of
	 * the tab, newest first, each with those store orders.
	 */
	ShopServer.Res ordersList(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		int tab = req.intParam("tab", 3);
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (Order o : orders) {
			List<Map<String, Object>> li = new ArrayList<Map<String, Object>>();
			for (StoreOrder s : o.stores) {
				if (onTab(s, tab)) {
					li.add(storeRow(o, s));
				}
			}
			if (li.isEmpty()) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("addtime", o.addtime);
			row.put("li", li);
			row.put("channelTypeInfo", o.channelTypeInfo());
			row.put("parentid", o.parentid);
			row.put("isCancel", o.isCancel);
			row.put("isPay", o.isPay);
			row.put("Count", String.valueOf(o.productCount()));
			row.put("surplusmoney", money(o.payable() ? o.due() : o.total()));
			all.add(row);
		}
		int pageIndex = Math.max(1, req.intParam("pageindex", 1));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("list", page(all, pageIndex));
		data.put("PageCount", String.valueOf(pageCount(all.size())));
		data.put("PageIndex", String.valueOf(pageIndex));
		return ShopServer.Res.json(ShopServer.answer(true, "", data));
	}

	static Map<String, Object> storeRow(Order o, StoreOrder s) {
		Map<String, Object> li = new LinkedHashMap<String, Object>();
		li.put("addtime", o.addtime);
		li.put("productcount", String.valueOf(s.products.size()));
		li.put("surplusmoney", money(s.total()));
		li.put("storename", s.storename);
		li.put("oid", s.oid);
		li.put("diffCount", s.diffCount);
		li.put("orderstateInfo", s.state);
		li.put("orderproduct_hot", s.hotCount);
		li.put("orderstate_hot", s.hotState);
		li.put("isPay", o.isPay);
		li.put("channelTypeInfo", o.channelTypeInfo());
		li.put("parentid", o.parentid);
		li.put("transactionflow_userDifflId", s.transactionflow_userDifflId);
		li.put("transactionflow_userCancelId", s.transactionflow_userCancelId);
		li.put("fpTag", s.fpTag);
		li.put("blanknotepay", s.blanknotepay);
		li.put("qq", s.qq);
		return li;
	}

	/** One page of the orders still to be paid (pageindex from 1), newest first. */
	ShopServer.Res orderNoPay(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (Order o : orders) {
			if (o.payable()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("parentid", o.parentid);
				row.put("addtime", o.addtime);
				row.put("productcount", String.valueOf(o.productCount()));
				row.put("surplusmoney", money(o.due()));
				row.put("channelType", o.channelType);
				all.add(row);
			}
		}
		int pageIndex = Math.max(1, req.intParam("pageindex", 1));
		Map<String, Object> answer = ShopServer.answer(true, "", null);
		answer.put("nopayorderlist", page(all, pageIndex));
		answer.put("PageCount", String.valueOf(pageCount(all.size())));
		answer.put("PageIndex", String.valueOf(pageIndex));
		return ShopServer.Res.json(answer);
	}

	/** The orders of a comma-separated list of parent ids that can still be paid, or null. */
	List<Order> payable(String masterOids) {
		List<Order> out = new ArrayList<Order>();
		for (String id : String.valueOf(masterOids).split(",")) {
			Order o = order(id.trim());
			if (o == null || !o.payable()) {
				return null;
			}
			out.add(o);
		}
		return out;
	}

	/** What paying the order masterOid takes: the amount due, its id and its number. */
	ShopServer.Res appPay(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		List<Order> list = payable(req.param("masterOid"));
		if (list == null) {
			return ShopServer.Res.json(ShopServer.answer(false, "该订单已支付或已取消", null));
		}
		return ShopServer.Res.json(ShopServer.answer(true, "", payData(list)));
	}

	static Map<String, Object> payData(List<Order> list) {
		BigDecimal due = BigDecimal.ZERO;
		List<String> oids = new ArrayList<String>();
		List<String> osns = new ArrayList<String>();
		for (Order o : list) {
			due = due.add(o.due());
			oids.add(o.parentid);
			osns.add(o.master_osn);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("WaitPayMoney", money(due));
		data.put("MasterOidList", String.join(",", oids));
		data.put("MasterOsnList", String.join(",", osns));
		return data;
	}

	/**
	 * The pay screen's data for the orders masterOid (comma-separated): the amount due, ids and
	 * numbers, and the order total before coupon and balance.
	 */
	ShopServer.Res payOnline(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		List<Order> list = payable(req.param("masterOid"));
		if (list == null) {
			return ShopServer.Res.json(ShopServer.answer(false, "该订单已支付或已取消", null));
		}
		Map<String, Object> data = payData(list);
		BigDecimal total = BigDecimal.ZERO;
		for (Order o : list) {
			total = total.add(o.total());
		}
		data.put("OrderAmount_NoteBlank", money(total));
		data.put("ShowCreditLimitPay", 0);
		return ShopServer.Res.json(ShopServer.answer(true, "", data));
	}

	/** Cancels an unpaid order: it and its store orders are cancelled. */
	ShopServer.Res cancelOrder(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		Order o = order(req.param("parentid"));
		if (o == null || !o.payable()) {
			return ShopServer.Res.json(ShopServer.answer(false, "该订单不能取消", null));
		}
		o.isCancel = "true";
		for (StoreOrder s : o.stores) {
			s.state = "已取消";
		}
		return ShopServer.Res.json(ShopServer.answer(true, "订单已成功取消", null));
	}

	/**
	 * Puts the products of a store order into the purchase cart again, each as the cart adds a
	 * product; stops at the first the catalogue no longer has or has too little of.
	 */
	ShopServer.Res addProductsForApp(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		StoreOrder s = storeOrder(req.param("oid"));
		if (s == null) {
			return ShopServer.Res.json(ShopServer.answer(false, "订单不存在", null));
		}
		for (Product p : s.products) {
			PurchaseApi.Product item = purchase.products.get(Integer.valueOf(p.Pid));
			if (item == null) {
				return ShopServer.Res.json(ShopServer.answer(false, p.DrugsBase_ProName + "已下架", null));
			}
			String refused = purchase.addToCart(item, new BigDecimal(p.BuyCount), null);
			if (refused != null) {
				return ShopServer.Res.json(ShopServer.answer(false, p.DrugsBase_ProName + "：" + refused, null));
			}
		}
		return ShopServer.Res.json(ShopServer.answer(true, "已将" + s.products.size() + "种商品加入采购单", null));
	}

	/**
	 * An order's detail (id: an order's parentid, or a store order's oid for that store order
	 * alone), with the top-level keys WaitPaydetillHttpBiz reads.
	 */
	ShopServer.Res orderDetail(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		String id = String.valueOf(req.param("id"));
		Order o = order(id);
		List<StoreOrder> stores;
		if (o != null) {
			stores = o.stores;
		} else {
			o = orderOf(id);
			if (o == null) {
				return ShopServer.Res.json(ShopServer.answer(false, "订单不存在", null));
			}
			stores = new ArrayList<StoreOrder>();
			stores.add(storeOrder(id));
		}
		Map<String, Object> answer = ShopServer.answer(true, "", null);
		BigDecimal total = BigDecimal.ZERO;
		BigDecimal ship = BigDecimal.ZERO;
		List<Map<String, Object>> orderlist = new ArrayList<Map<String, Object>>();
		for (StoreOrder s : stores) {
			total = total.add(s.total());
			ship = ship.add(new BigDecimal(s.shipfee));
			List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
			for (Product p : s.products) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("addpricebuyid", "0");
				row.put("BuyCount", p.BuyCount);
				row.put("DrugsBase_Manufacturer", p.DrugsBase_Manufacturer);
				row.put("DrugsBase_ProName", p.DrugsBase_ProName);
				row.put("DrugsBase_Specification", p.DrugsBase_Specification);
				row.put("Oid", s.oid);
				row.put("Pid", p.Pid);
				row.put("ShopPrice", p.ShopPrice);
				row.put("SmallImageUrl", "");
				row.put("DiscountPrice", p.DiscountPrice);
				row.put("Type", "1");
				row.put("addpricebuymodel", "");
				products.add(row);
			}
			Map<String, Object> store = new LinkedHashMap<String, Object>();
			store.put("OSN", s.OSN);
			store.put("storeid", s.storeid);
			store.put("storename", s.storename);
			store.put("orderproductlist", products);
			orderlist.add(store);
		}
		boolean whole = stores == o.stores;
		answer.put("address", o.address);
		answer.put("addtime", o.addtime);
		answer.put("buyerremark", o.buyerremark);
		answer.put("consignee", o.consignee);
		answer.put("couponmoney", whole ? o.couponmoney : "0.00");
		answer.put("master_osn", whole ? o.master_osn : stores.get(0).OSN);
		answer.put("mobile", o.mobile);
		answer.put("orderamount", money(total));
		answer.put("paybalancemoney", whole ? o.paybalancemoney : "0.00");
		answer.put("paysn", o.paysn);
		answer.put("shipfee", money(ship));
		answer.put("orderlist", orderlist);
		return ShopServer.Res.json(answer);
	}

	/** The logistics page of a store order (oid): its state and what happened, newest first. */
	ShopServer.Res shiInfo(ShopServer.Req req) {
		StoreOrder s = storeOrder(String.valueOf(req.param("oid")));
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>物流信息</title></head><body>");
		if (s == null) {
			html.append("<p>订单不存在</p>");
		} else {
			html.append("<h3>").append(s.storename).append("</h3><p>订单号：").append(s.OSN).append("</p><p>状态：")
					.append(s.state).append("</p><ul>");
			if (s.logistics.isEmpty()) {
				html.append("<li>暂无物流信息</li>");
			}
			for (int i = s.logistics.size() - 1; i >= 0; i--) {
				html.append("<li>").append(s.logistics.get(i).time).append(" ").append(s.logistics.get(i).text)
						.append("</li>");
			}
			html.append("</ul>");
		}
		html.append("</body></html>");
		return ShopServer.Res.bytes("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
	}
}
