// Part of the shop server stand-in (see ShopServer): the endpoints of the wallet.
// State: the wallet records of seed/wallet.json, oldest first. A record is either a payment of one
// or more store orders (it has "orders") or an income: a refund for an order cancelled (订单取消),
// reversed (订单冲红) or shipped short (发货差异), computed from its products, or an amount given
// for another reason (其他原因). A record's date is given as months before the current one, so
// the lists always have records of this month. Amounts and the balance after each record are
// computed: the balance starts at openingBalance, incomes add to it, the part of a payment taken
// from the wallet (paybalancemoney) is taken from it.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class WalletApi {
	static class Product {
		String Name, DrugsBase_Manufacturer, DiscountPrice, BuyCount;
	}

	static class Order {
		String oid, OSN;
		List<Product> products = new ArrayList<Product>();
	}

	static class Refund {
		String DrugsBase_DrugName, DrugsBase_Manufacturer, discountprice, buycount, buycount_s, num, description;
	}

	static class Record {
		String id, time, payfriendname, paysn, couponmoney, paybalancemoney, income_money, remark, oid, osn;
		int monthsAgo, day;
		List<Order> orders;
		List<Refund> products = new ArrayList<Refund>();

		// computed
		String creat_time, balance;

		boolean isPayment() {
			return orders != null;
		}

		BigDecimal orderMoney() {
			BigDecimal sum = BigDecimal.ZERO;
			for (Order o : orders) {
				for (Product p : o.products) {
					sum = sum.add(new BigDecimal(p.DiscountPrice).multiply(new BigDecimal(p.BuyCount)));
				}
			}
			return sum;
		}

		/** What was paid: the orders less the coupon. */
		BigDecimal paid() {
			return orderMoney().subtract(new BigDecimal(couponmoney));
		}

		/** The part of the payment taken from the wallet. */
		BigDecimal fromWallet() {
			if ("钱包支付".equals(payfriendname)) {
				return paid();
			}
			return payfriendname.contains("钱包支付") ? new BigDecimal(paybalancemoney) : BigDecimal.ZERO;
		}

		/** What an income record brings, from its products by its reason. */
		BigDecimal income() {
			if (isPayment()) {
				return BigDecimal.ZERO;
			}
			if (income_money != null) {
				return new BigDecimal(income_money);
			}
			BigDecimal sum = BigDecimal.ZERO;
			for (Refund r : products) {
				BigDecimal count;
				if (payfriendname.contains("订单冲红")) {
					count = new BigDecimal(r.num);
				} else if (payfriendname.contains("发货差异")) {
					count = new BigDecimal(r.buycount).subtract(new BigDecimal(r.buycount_s));
				} else {
					count = new BigDecimal(r.buycount);
				}
				sum = sum.add(new BigDecimal(r.discountprice).multiply(count));
			}
			return sum;
		}
	}

	final int pageSize;
	final String uid;
	final List<Record> records = new ArrayList<Record>();

	WalletApi(ShopServer server) {
		JsonObject seed = ShopServer.seed("wallet.json").getAsJsonObject();
		pageSize = seed.get("pageSize").getAsInt();
		uid = seed.get("uid").getAsString();
		BigDecimal balance = new BigDecimal(seed.get("openingBalance").getAsString());
		YearMonth now = YearMonth.now();
		int today = LocalDate.now().getDayOfMonth();
		for (JsonElement e : seed.getAsJsonArray("records")) {
			Record r = ShopServer.GSON.fromJson(e, Record.class);
			YearMonth month = now.minusMonths(r.monthsAgo);
			int day = Math.min(r.day, r.monthsAgo == 0 ? today : month.lengthOfMonth());
			r.creat_time = month.atDay(day) + " " + r.time;
			balance = balance.add(r.income()).subtract(r.isPayment() ? r.fromWallet() : BigDecimal.ZERO);
			r.balance = money(balance);
			records.add(r);
		}
		server.on("WebApi/GetWalletList", this::walletList);
		server.on("WebApi/GetBillingDetails", this::billingDetails);
	}

	static String money(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}


	/**
	 * One page (pageindex from 1) of the records of a kind, newest first: type 0 all, 1 incomes,
	 * 2 payments.
	 */
	ShopServer.Res walletList(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		int type = req.intParam("type", 0);
		List<Record> all = new ArrayList<Record>();
		for (int i = records.size() - 1; i >= 0; i--) {
			Record r = records.get(i);
			if (type == 0 || (type == 1) == (r.income().signum() > 0)) {
				all.add(r);
			}
		}
		int pageIndex = Math.max(1, req.intParam("pageindex", 1));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = (pageIndex - 1) * pageSize; i < Math.min(all.size(), pageIndex * pageSize); i++) {
			rows.add(row(all.get(i), i + 1));
		}
		Map<String, Object> answer = ShopServer.answer(true, "", null);
		answer.put("Balance_list", rows);
		answer.put("PageCount", String.valueOf((all.size() + pageSize - 1) / pageSize));
		answer.put("PageIndex", String.valueOf(pageIndex));
		return ShopServer.Res.json(answer);
	}

	Map<String, Object> row(Record r, int rowNumber) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("id", r.id);
		row.put("row", String.valueOf(rowNumber));
		row.put("uid", uid);
		row.put("from_uid", r.isPayment() ? uid : "0");
		row.put("to_uid", r.isPayment() ? "0" : uid);
		row.put("business_type", r.isPayment() ? "0" : "1");
		row.put("creat_time", r.creat_time);
		row.put("income_money", money(r.income()));
		row.put("expenditure_money", money(r.isPayment() ? r.paid() : BigDecimal.ZERO));
		row.put("balance", r.balance);
		row.put("oid", r.isPayment() ? r.orders.get(0).oid : r.oid);
		row.put("payfriendname", r.payfriendname);
		row.put("remark", r.remark);
		row.put("state", "1");
		row.put("transactionnumber", r.paysn);
		return row;
	}

	/** A record's detail (id): a payment with its orders, or an income with its products. */
	ShopServer.Res billingDetails(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		Record r = null;
		for (Record each : records) {
			if (each.id.equals(req.param("id"))) {
				r = each;
			}
		}
		if (r == null) {
			return ShopServer.Res.json(ShopServer.answer(false, "该记录不存在", null));
		}
		Map<String, Object> answer = ShopServer.answer(true, "", null);
		answer.put("paysn", r.paysn);
		answer.put("balance", r.balance);
		answer.put("payfriendname", r.payfriendname);
		answer.put("create_time", r.creat_time);
		if (r.isPayment()) {
			answer.put("type", "消费");
			answer.put("couponmoney", r.couponmoney);
			answer.put("ordermoney", money(r.orderMoney()));
			answer.put("surplusmoney", money(r.paid()));
			answer.put("paybalancemoney", money(r.fromWallet()));
			List<Map<String, Object>> orderlist = new ArrayList<Map<String, Object>>();
			for (Order o : r.orders) {
				Map<String, Object> order = new LinkedHashMap<String, Object>();
				order.put("oid", o.oid);
				order.put("OSN", o.OSN);
				order.put("orderproductlist", o.products);
				orderlist.add(order);
			}
			answer.put("orderlist", orderlist);
		} else {
			answer.put("type", "退款");
			answer.put("oid", r.oid);
			answer.put("osn", r.osn);
			answer.put("income_money", money(r.income()));
			answer.put("orderproductlist", r.products);
		}
		return ShopServer.Res.json(answer);
	}
}
