// Part of the shop server stand-in (see ShopServer): the endpoints of the stores'
// catalogue and the buyer's purchase cart. State, from seed/purchase.json:
// - stores: id, name, MoneySend (lowest delivery amount), MoneyFreePostage (free shipping from);
// - products: what a store offers (pid, its store, its package Goods_Package_ID shared by the
//   same drug in every store, price, stock, buy rules, promotions);
// - plan: the buyer's purchase plan from the ERP (psn, package, own stock and sales);
// - cart: the cart lines (id, pid, buyCount, selected, source 0 = from the plan with psn,
//   1 = added by hand, pmid = chosen add-on promotion); removed: lines moved to the removed list.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PurchaseApi {
	static class Store {
		int id;
		String name, MoneySend, MoneyFreePostage;
		/** The invoice rule: 0 with the goods, 1 with the next delivery, 2 at the month's end, 3 electronic. */
		int tax_policy;
	}

	/** A special price: speprice instead of the shop price, limited per buyer when limittype > 0. */
	static class Special {
		String name, speprice, limitnumber, TotalNumber, TodayNumber;
		int limittype;
	}

	/** An add-on offer: buy enough of this product and get secondProudctNum of secondpid for addPrice. */
	static class AddPrice {
		int pmid, addPriceType, secondpid;
		String firstProudctStartNum, firstProudctPerNum, secondProudctNum, addPrice;
	}

	static class Product {
		int pid, storeid, Goods_Package_ID, sellType, producttype, sales, popularity;
		String name, proName, spec, manufacturer, unit, price, stock, minBuy, pcsSmall, pcs, sxrq;
		String barcode, cateId, image;
		boolean IsJxq, isKong, highMargin;
		double grossMargin;
		Special special;
		List<AddPrice> addPrice = new ArrayList<AddPrice>();
	}

	static class PlanItem {
		String psn, name, spec, manufacturer, unit, MyStock, SalesVolume, HistoryPrice, LastTimeString;
		int Goods_Package_ID;
	}

	static class Line {
		int id, pid, source, pmid;
		String buyCount, psn, removedAt;
		boolean selected;
	}

	final int pageSize;
	final Map<Integer, Store> stores = new LinkedHashMap<Integer, Store>();
	final Map<Integer, Product> products = new LinkedHashMap<Integer, Product>();
	final List<PlanItem> plan = new ArrayList<PlanItem>();
	final List<Line> cart = new ArrayList<Line>();
	final List<Line> removed = new ArrayList<Line>();
	/** storeid -> whether the cart shows that store opened. */
	final Map<Integer, Boolean> expanded = new LinkedHashMap<Integer, Boolean>();
	int nextLineId;

	PurchaseApi(ShopServer server) {
		JsonObject seed = ShopServer.seed("purchase.json").getAsJsonObject();
		pageSize = seed.get("pageSize").getAsInt();
		for (JsonElement e : seed.getAsJsonArray("stores")) {
			Store s = ShopServer.GSON.fromJson(e, Store.class);
			stores.put(s.id, s);
		}
		for (JsonElement e : seed.getAsJsonArray("products")) {
			Product p = ShopServer.GSON.fromJson(e, Product.class);
			products.put(p.pid, p);
		}
		for (JsonElement e : seed.getAsJsonArray("plan")) {
			plan.add(ShopServer.GSON.fromJson(e, PlanItem.class));
		}
		for (JsonElement e : seed.getAsJsonArray("cart")) {
			Line l = ShopServer.GSON.fromJson(e, Line.class);
			cart.add(l);
			nextLineId = Math.max(nextLineId, l.id + 1);
		}
		server.on("WebApi/SearchProductNew", this::searchProductNew);
		server.on("WebApi/MQuery", this::mquery);
		server.on("WebApi/Barcode", this::barcode);
		server.on("WebApi/AddPurchaseProduct", this::addPurchaseProduct);
		server.on("WebApi/PurchaseCarSearch", this::purchaseCarSearch);
		server.on("WebApi/ChangePurchaseCount", this::changePurchaseCount);
		server.on("WebApi/ChangeSelect", this::changeSelect);
		server.on("WebApi/ChangeProducChecked", this::changeProducChecked);
		server.on("WebApi/PurchaseCartExpandChange", this::expandChange);
		server.on("WebApi/DeletePurchaseForPid", this::deleteForPid);
		server.on("WebApi/DeletePurchase", this::deletePurchase);
		server.on("WebApi/DeletePurchaseEliminate", this::deleteEliminate);
		server.on("WebApi/CancelDeletePurchaseEliminateForId", this::cancelEliminate);
		server.on("WebApi/GetOtherStorePorductList", this::otherStoreProducts);
		server.on("WebApi/SelectOtherStorePorductId", this::selectOtherStoreProduct);
		server.on("WebApi/ChangePromotionTypes", this::changePromotionTypes);
		for (JsonElement e : seed.getAsJsonArray("removed")) {
			Line l = ShopServer.GSON.fromJson(e, Line.class);
			removed.add(l);
			nextLineId = Math.max(nextLineId, l.id + 1);
		}
		server.on("WebApi/SearchAllProduct", this::searchAllProduct);
		server.on("WebApi/GetEliminateList", this::eliminateList);
	}

	// ---- the model -------------------------------------------------------------------------



	static BigDecimal num(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (RuntimeException e) {
			return BigDecimal.ZERO;
		}
	}

	/** A number as the app shows it: at most two decimals, no trailing zeros. */
	static String plain(BigDecimal d) {
		BigDecimal r = d.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
		return r.signum() == 0 ? "0" : r.toPlainString();
	}

	Line lineOfPid(int pid) {
		for (Line l : cart) {
			if (l.pid == pid) {
				return l;
			}
		}
		return null;
	}

	Line lineOfId(List<Line> lines, int id) {
		for (Line l : lines) {
			if (l.id == id) {
				return l;
			}
		}
		return null;
	}

	PlanItem planItem(String psn) {
		for (PlanItem p : plan) {
			if (p.psn.equals(psn)) {
				return p;
			}
		}
		return null;
	}

	/** The unit price a line is settled at: the special price while the buyer stays in its limit. */
	BigDecimal unitPrice(Product p, BigDecimal buyCount) {
		if (p.special == null) {
			return num(p.price);
		}
		if (p.special.limittype > 0
				&& num(p.special.limitnumber).subtract(num(p.special.TotalNumber)).compareTo(buyCount) < 0) {
			return num(p.price);
		}
		return num(p.special.speprice);
	}

	AddPrice promotion(Product p, int pmid) {
		for (AddPrice a : p.addPrice) {
			if (a.pmid == pmid) {
				return a;
			}
		}
		return null;
	}

	/** buyCount x unit price, plus the add-on price of the chosen promotion (per full step for type 1). */
	BigDecimal lineAmount(Line l) {
		Product p = products.get(l.pid);
		BigDecimal count = num(l.buyCount);
		BigDecimal amount = count.multiply(unitPrice(p, count));
		AddPrice a = l.pmid > 0 ? promotion(p, l.pmid) : null;
		if (a != null) {
			if (a.addPriceType == 0) {
				amount = amount.add(num(a.addPrice));
			} else {
				BigDecimal times = count.divide(num(a.firstProudctPerNum), 0, RoundingMode.DOWN);
				amount = amount.add(num(a.addPrice).multiply(times));
			}
		}
		return amount;
	}

	/** The selected lines' amount of one store. */
	BigDecimal storeTotal(int storeid) {
		BigDecimal total = BigDecimal.ZERO;
		for (Line l : cart) {
			if (l.selected && products.get(l.pid).storeid == storeid) {
				total = total.add(lineAmount(l));
			}
		}
		return total;
	}

	static boolean matches(String keyword, String... texts) {
		if (keyword == null || keyword.trim().isEmpty()) {
			return true;
		}
		String k = keyword.trim().toLowerCase(Locale.ROOT);
		for (String t : texts) {
			if (t != null && t.toLowerCase(Locale.ROOT).contains(k)) {
				return true;
			}
		}
		return false;
	}

	// ---- a store's product list ---------------------------------------------------------------

	/** "a_b" as [a, b); "a_a" as a and above; "" as no bounds. */
	static boolean inRange(String range, double value) {
		if (range == null || !range.contains("_")) {
			return true;
		}
		String[] ab = range.split("_");
		double a = Double.parseDouble(ab[0]);
		double b = Double.parseDouble(ab[1]);
		return b <= a ? value >= a : value >= a && value < b;
	}

	static String cuxiaotype(Product p) {
		return p.special != null ? "2" : !p.addPrice.isEmpty() ? "1" : "0";
	}

	/**
	 * A store's products (storeid 0: every store) that match the keyword, category, product
	 * type, promotion kind, margin and price ranges; sorted by the sort code (1 sales,
	 * 10 popularity, 3/4 price down/up, 5/6 margin down/up); one page of them, with the store's
	 * cart totals.
	 */
	ShopServer.Res searchProductNew(ShopServer.Req req) {
		int storeid = req.intParam("storeid", 0);
		String keyword = req.param("StorekeyWords");
		String cid = req.param("storecid");
		int producttype = req.intParam("producttype", 0);
		int cuxiao = req.intParam("cuxiao", 0);
		String margin = req.param("GrossMarginRange");
		String price = req.param("PriceRange");
		List<Product> found = new ArrayList<Product>();
		for (Product p : products.values()) {
			String type = cuxiaotype(p);
			if ((storeid == 0 || p.storeid == storeid)
					&& matches(keyword, p.name, p.proName, p.manufacturer)
					&& (cid == null || cid.isEmpty() || p.cateId.startsWith(cid))
					&& (producttype == 0 || p.producttype == producttype)
					&& (cuxiao == 0 || (cuxiao == 3 ? !type.equals("0") : type.equals(String.valueOf(cuxiao))))
					&& inRange(margin, p.grossMargin) && inRange(price, num(p.price).doubleValue())) {
				found.add(p);
			}
		}
		Comparator<Product> order;
		switch (req.intParam("sort", 1)) {
		case 10:
			order = Comparator.comparingInt((Product p) -> p.popularity).reversed();
			break;
		case 3:
			order = Comparator.comparing((Product p) -> num(p.price)).reversed();
			break;
		case 4:
			order = Comparator.comparing((Product p) -> num(p.price));
			break;
		case 5:
			order = Comparator.comparingDouble((Product p) -> p.grossMargin).reversed();
			break;
		case 6:
			order = Comparator.comparingDouble((Product p) -> p.grossMargin);
			break;
		default:
			order = Comparator.comparingInt((Product p) -> p.sales).reversed();
		}
		found.sort(order.thenComparingInt(p -> p.pid));
		int pages = (found.size() + pageSize - 1) / pageSize;
		int pageIndex = Math.max(1, req.intParam("pageIndex", 1));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Product p : found.subList(Math.min(found.size(), (pageIndex - 1) * pageSize),
				Math.min(found.size(), pageIndex * pageSize))) {
			list.add(productRow(p));
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		putTotals(out, storeid, "Total_Amount", "D_Amount");
		Map<String, Object> page = new LinkedHashMap<String, Object>();
		page.put("TotalPages", String.valueOf(pages));
		page.put("PageNumber", String.valueOf(pageIndex));
		out.put("PageModel", page);
		out.put("ProductWisdomList", list);
		out.put("StoreOlineProductList", new ArrayList<Object>());
		return ShopServer.Res.json(out);
	}

	/** The store's cart total, what is still missing for delivery, and the free-shipping amount. */
	void putTotals(Map<String, Object> out, int storeid, String totalKey, String gapKey) {
		Store s = stores.get(storeid);
		BigDecimal total = storeTotal(storeid);
		out.put(totalKey, plain(total));
		out.put(gapKey, plain(s == null ? BigDecimal.ZERO.subtract(total) : num(s.MoneySend).subtract(total)));
		out.put("lowestFreeShippingAmount", s == null ? "0" : s.MoneyFreePostage);
	}

	/** A product as CreatePurchaseBean.ProductWisdomList reads it. */
	Map<String, Object> productRow(Product p) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("Pid", String.valueOf(p.pid));
		m.put("DrugsBase_DrugName", p.name);
		m.put("DrugsBase_ProName", p.proName);
		m.put("DrugsBase_Specification", p.spec);
		m.put("DrugsBase_Manufacturer", p.manufacturer);
		m.put("Goods_Unit", p.unit);
		m.put("ShopPrice", p.price);
		m.put("stock", p.stock);
		m.put("MinBuyNum", p.minBuy);
		m.put("sellType", String.valueOf(p.sellType));
		m.put("Product_Pcs_Small", p.pcsSmall);
		m.put("Product_Pcs", p.pcs);
		m.put("sxrq", p.sxrq);
		m.put("IsJxq", p.IsJxq);
		m.put("IsKong", p.isKong ? "1" : "0");
		m.put("OriginalImageUrl", p.image);
		m.put("cuxiaotype", cuxiaotype(p));
		m.put("isBuy", lineOfPid(p.pid) != null);
		if (p.special != null) {
			Map<String, Object> s = new LinkedHashMap<String, Object>();
			s.put("pid", String.valueOf(p.pid));
			s.put("storeid", String.valueOf(p.storeid));
			s.put("Goods_Unit", p.unit);
			s.put("speprice", p.special.speprice);
			s.put("limittype", String.valueOf(p.special.limittype));
			s.put("limitnumber", p.special.limitnumber);
			m.put("SpecialPrice", s);
		}
		if (!p.addPrice.isEmpty()) {
			AddPrice a = p.addPrice.get(0);
			Product second = products.get(a.secondpid);
			Map<String, Object> b = new LinkedHashMap<String, Object>();
			b.put("firstpid", String.valueOf(p.pid));
			b.put("secondpid", String.valueOf(a.secondpid));
			b.put("pmid", String.valueOf(a.pmid));
			b.put("addPrice", a.addPrice);
			b.put("addPriceType", String.valueOf(a.addPriceType));
			b.put("firstProudctStartNum", a.firstProudctStartNum);
			b.put("firstProudctPerNum", a.firstProudctPerNum);
			b.put("secondProudctNum", a.secondProudctNum);
			b.put("secondimage", second.image);
			b.put("secondDrugsBase_DrugName", second.name);
			b.put("secondDrugsBase_ProName", second.proName);
			b.put("secondisHighMargin", second.highMargin ? "1" : "0");
			b.put("secondDrugsBase_Manufacturer", second.manufacturer);
			b.put("secondDrugsBase_Specification", second.spec);
			b.put("secondshopprice", second.price);
			b.put("secondsxrq", second.sxrq);
			b.put("SecondIsJxq", String.valueOf(second.IsJxq));
			m.put("AddPriceBuy", b);
		}
		return m;
	}

	/** Name suggestions of a store's products (every store without storeid), "name(brand)", at most 10. */
	ShopServer.Res mquery(ShopServer.Req req) {
		int storeid = req.intParam("storeid", 0);
		String keyword = req.param("keyWords");
		Set<String> names = new LinkedHashSet<String>();
		for (Product p : products.values()) {
			if ((storeid == 0 || p.storeid == storeid) && keyword != null && !keyword.trim().isEmpty()
					&& matches(keyword, p.name, p.proName) && names.size() < 10) {
				names.add(p.proName == null || p.proName.isEmpty() ? p.name : p.name + "(" + p.proName + ")");
			}
		}
		return ShopServer.Res.json(new ArrayList<String>(names));
	}

	/** A scanned code: redirects to the name search of the product with that barcode (keyWords=). */
	ShopServer.Res barcode(ShopServer.Req req) {
		String code = req.param("code");
		String name = "";
		for (Product p : products.values()) {
			if (p.barcode.equals(code)) {
				name = p.name;
				break;
			}
		}
		return ShopServer.Res.redirect("/WebApi/MQuery?keyWords="
				+ URLEncoder.encode(name, StandardCharsets.UTF_8));
	}

	/**
	 * Adds num of product pid to the cart (a new selected line added by hand, or more on the
	 * product's line) and answers the product's store's new totals as BackCode.
	 */
	ShopServer.Res addPurchaseProduct(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		Product p = products.get(req.intParam("pid", 0));
		BigDecimal n = num(String.valueOf(req.param("num")));
		if (p == null) {
			return ShopServer.Res.json(ShopServer.answer(false, "该商品已下架", null));
		}
		if (n.signum() <= 0) {
			return ShopServer.Res.json(ShopServer.answer(false, "购买数量必须大于0", null));
		}
		String refused = addToCart(p, n, req.param("psn"));
		if (refused != null) {
			return ShopServer.Res.json(ShopServer.answer(false, refused, null));
		}
		Map<String, Object> back = new LinkedHashMap<String, Object>();
		back.put("code", "1");
		back.put("mesg", "添加成功");
		putTotals(back, p.storeid, "Surplusmoney", "DifflowestdeliveryAmount");
		return ShopServer.Res.json(ShopServer.answer(true, "添加成功", back));
	}

	/**
	 * Adds n of product p to the cart: a new selected line added by hand, or more on the product's
	 * line; psn: the plan item it is added for, or null. Answers why not (stock), or null when added.
	 */
	String addToCart(Product p, BigDecimal n, String psn) {
		Line l = lineOfPid(p.pid);
		BigDecimal count = l == null ? n : num(l.buyCount).add(n);
		if (count.compareTo(num(p.stock)) > 0) {
			return "库存不足，当前库存为" + p.stock;
		}
		if (l == null) {
			l = new Line();
			l.id = nextLineId++;
			l.pid = p.pid;
			l.source = 1;
			l.selected = true;
			cart.add(l);
		}
		l.buyCount = plain(count);
		// Added for a plan item (psn): the line belongs to the plan, and the package leaves the removed list.
		if (psn != null && planItem(psn) != null && l.psn == null) {
			l.psn = psn;
			l.source = 0;
		}
		removed.removeIf(r -> (r.psn != null && r.psn.equals(psn)) || packageOf(r) == p.Goods_Package_ID);
		return null;
	}

	// ---- the smart purchase cart --------------------------------------------------------------

	/**
	 * The cart lines and plan items whose name, brand or maker holds keyWord, in the two groups
	 * the app shows: "智慧采购" (cart lines, each with its store) and "其他厂商订货" (plan items no
	 * cart line or removed line covers). The app reads them with Wisdom303HttpBiz.searchList.
	 */
	ShopServer.Res purchaseCarSearch(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		String keyword = req.param("keyWord");
		List<Map<String, Object>> wisdom = new ArrayList<Map<String, Object>>();
		Set<String> covered = new LinkedHashSet<String>();
		for (Line l : cart) {
			Product p = products.get(l.pid);
			if (l.psn != null) {
				covered.add(l.psn);
			}
			if (matches(keyword, p.name, p.proName, p.manufacturer)) {
				wisdom.add(lineRow(l));
			}
		}
		for (Line l : removed) {
			if (l.psn != null) {
				covered.add(l.psn);
			}
		}
		List<Map<String, Object>> others = new ArrayList<Map<String, Object>>();
		for (PlanItem item : plan) {
			if (!covered.contains(item.psn) && matches(keyword, item.name, item.manufacturer)) {
				others.add(planRow(item));
			}
		}
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
		groups.add(group(0, "智慧采购", wisdom));
		groups.add(group(-1, "其他厂商订货", others));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("StoreList", groups);
		return ShopServer.Res.json(ShopServer.answer(true, "", data));
	}

	Map<String, Object> group(int id, String name, List<Map<String, Object>> rows) {
		boolean all = !rows.isEmpty();
		for (Map<String, Object> r : rows) {
			all &= Boolean.TRUE.equals(r.get("isselected"));
		}
		Map<String, Object> g = new LinkedHashMap<String, Object>();
		g.put("store_Id", id);
		g.put("store_Name", name);
		g.put("MoneySend", "0");
		g.put("MoneyFreePostage", "0");
		g.put("isselected", all);
		g.put("Isexpand", expanded.getOrDefault(id, true));
		g.put("ProductsList", rows);
		return g;
	}

	/** A cart line as WisdomBean303.StoreList.ProductsList reads it. */
	Map<String, Object> lineRow(Line l) {
		Product p = products.get(l.pid);
		Store s = stores.get(p.storeid);
		PlanItem item = l.psn == null ? null : planItem(l.psn);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("ID", l.id);
		m.put("pid", String.valueOf(p.pid));
		m.put("Store_Id", p.storeid);
		m.put("store_Name", s.name);
		m.put("Goods_Package_ID", p.Goods_Package_ID);
		m.put("Psn", l.psn == null ? "" : l.psn);
		m.put("DrugsBase_DrugName", p.name);
		m.put("DrugsBase_Specification", p.spec);
		m.put("DrugsBase_Manufacturer", p.manufacturer);
		m.put("Goods_Unit", p.unit);
		m.put("buyCount", l.buyCount);
		m.put("Price", p.price);
		m.put("stock", p.stock);
		m.put("minBuy", p.minBuy);
		m.put("sellType", String.valueOf(p.sellType));
		m.put("Product_Pcs_Small", p.pcsSmall);
		m.put("Product_Pcs", p.pcs);
		m.put("sxrq", p.sxrq);
		m.put("IsJxq", String.valueOf(p.IsJxq));
		m.put("MyStock", item == null ? "0" : item.MyStock);
		m.put("SalesVolume", item == null ? "0" : item.SalesVolume);
		m.put("HistoryPrice", item == null ? "0" : item.HistoryPrice);
		m.put("LastTimeString", item == null ? "" : item.LastTimeString);
		m.put("source", l.source);
		m.put("isselected", l.selected);
		m.put("pmid", l.pmid);
		m.put("PricePromotionsTypes", p.special != null ? 1 : 0);
		m.put("PromotionTypes", p.addPrice.isEmpty() ? 0 : 1);
		List<Map<String, Object>> specials = new ArrayList<Map<String, Object>>();
		if (p.special != null) {
			Map<String, Object> sp = new LinkedHashMap<String, Object>();
			sp.put("name", p.special.name);
			sp.put("limittype", p.special.limittype);
			sp.put("speprice", p.special.speprice);
			sp.put("shopprice", p.price);
			sp.put("limitnumber", p.special.limitnumber);
			sp.put("TotalNumber", p.special.TotalNumber);
			sp.put("TodayNumber", p.special.TodayNumber);
			specials.add(sp);
		}
		m.put("purchasetSpecialPricePromotions", specials);
		List<Map<String, Object>> addons = new ArrayList<Map<String, Object>>();
		for (AddPrice a : p.addPrice) {
			Product second = products.get(a.secondpid);
			Map<String, Object> ap = new LinkedHashMap<String, Object>();
			ap.put("pmid", a.pmid);
			ap.put("addPriceType", a.addPriceType);
			ap.put("firstProudctStartNum", a.firstProudctStartNum);
			ap.put("firstProudctPerNum", a.firstProudctPerNum);
			ap.put("secondProudctNum", a.secondProudctNum);
			ap.put("addPrice", a.addPrice);
			ap.put("stock", second.stock);
			ap.put("DrugsBase_DrugName", second.name);
			ap.put("DrugsBase_Specification", second.spec);
			ap.put("DrugsBase_Manufacturer", second.manufacturer);
			ap.put("sxrq", second.sxrq);
			ap.put("IsJxq", String.valueOf(second.IsJxq));
			addons.add(ap);
		}
		m.put("purchasetAddPricePromotionsList", addons);
		return m;
	}

	/** A plan item no store offers in the cart (the "yuan" rows; package 0 = no longer sold). */
	Map<String, Object> planRow(PlanItem item) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("ID", 0);
		m.put("pid", "0");
		m.put("Store_Id", 0);
		m.put("Goods_Package_ID", item.Goods_Package_ID);
		m.put("Psn", item.psn);
		m.put("DrugsBase_DrugName", item.name);
		m.put("DrugsBase_Specification", item.spec);
		m.put("DrugsBase_Manufacturer", item.manufacturer);
		m.put("Goods_Unit", item.unit);
		m.put("buyCount", "0");
		m.put("Price", "0");
		m.put("stock", "0");
		m.put("minBuy", "0");
		m.put("sellType", "1");
		m.put("Product_Pcs_Small", "1");
		m.put("Product_Pcs", "1");
		m.put("MyStock", item.MyStock);
		m.put("SalesVolume", item.SalesVolume);
		m.put("HistoryPrice", item.HistoryPrice);
		m.put("LastTimeString", item.LastTimeString == null ? "" : item.LastTimeString);
		m.put("source", 0);
		m.put("isselected", false);
		return m;
	}

	static ShopServer.Res ok() {
		return ShopServer.Res.json(ShopServer.answer(true, "", null));
	}

	/** The line of product pid gets num (as the app sends it, e.g. "5.0"). */
	ShopServer.Res changePurchaseCount(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		Line l = lineOfPid(req.intParam("pid", 0));
		BigDecimal n = num(String.valueOf(req.param("num")));
		if (l == null || n.signum() <= 0) {
			return ShopServer.Res.json(ShopServer.answer(false, "购物车中没有该商品", null));
		}
		l.buyCount = plain(n);
		return ok();
	}

	/** Selects or unselects the lines of id (one id, or a comma list for a whole store). */
	ShopServer.Res changeSelect(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		boolean select = Boolean.parseBoolean(req.param("isSelect"));
		for (String id : String.valueOf(req.param("id")).split(",")) {
			Line l = lineOfId(cart, num(id).intValue());
			if (l != null) {
				l.selected = select;
			}
		}
		return ok();
	}

	/** Selects or unselects the line of recordid. */
	ShopServer.Res changeProducChecked(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		Line l = lineOfId(cart, req.intParam("recordid", 0));
		if (l != null) {
			l.selected = Boolean.parseBoolean(req.param("Checked"));
		}
		return ok();
	}

	/** Remembers whether a store is shown opened. */
	ShopServer.Res expandChange(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		expanded.put(req.intParam("storeid", 0), Boolean.parseBoolean(req.param("Expand")));
		return ok();
	}

	ShopServer.Res deleteForPid(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		cart.remove(lineOfPid(req.intParam("pid", 0)));
		return ok();
	}

	ShopServer.Res deletePurchase(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		cart.remove(lineOfId(cart, req.intParam("id", 0)));
		return ok();
	}

	/** Moves a line to the removed list (淘汰品种), stamped with the time. */
	ShopServer.Res deleteEliminate(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		Line l = lineOfId(cart, req.intParam("id", 0));
		if (l != null) {
			cart.remove(l);
			l.removedAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			removed.add(l);
		}
		return ok();
	}

	/** Undoes a move to the removed list: the line is back in the cart as it was. */
	ShopServer.Res cancelEliminate(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		Line l = lineOfId(removed, req.intParam("id", 0));
		if (l != null) {
			removed.remove(l);
			l.removedAt = null;
			cart.add(l);
			cart.sort(Comparator.comparingInt((Line x) -> x.id));
		}
		return ok();
	}

	// ---- store switching and add-on promotions ------------------------------------------------

	/** The package of a line's product (0: the product is no longer sold). */
	int packageOf(Line l) {
		Product p = products.get(l.pid);
		return p == null ? 0 : p.Goods_Package_ID;
	}

	Line lineOfPackage(int packageId) {
		for (Line l : cart) {
			if (packageOf(l) == packageId) {
				return l;
			}
		}
		return null;
	}

	/**
	 * The stores selling a package, as WisdomBeanOther.StoreList rows. With a StoreId (switching
	 * a cart line) that store comes first and selected and every row counts the line's buyCount;
	 * without (adding) each row counts the store's minimum. surplusmoney is the store's selected
	 * cart amount so far.
	 */
	ShopServer.Res otherStoreProducts(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		int storeid = req.intParam("StoreId", 0);
		int packageId = req.intParam("Goods_Package_ID", 0);
		Line line = storeid == 0 ? null : lineOfPackage(packageId);
		List<Product> sellers = new ArrayList<Product>();
		for (Product p : products.values()) {
			if (packageId != 0 && p.Goods_Package_ID == packageId) {
				sellers.add(p);
			}
		}
		if (sellers.isEmpty()) {
			return ShopServer.Res.json(ShopServer.answer(false, "商品已下架", null));
		}
		sellers.sort(Comparator.comparing((Product p) -> p.storeid != storeid).thenComparingInt(p -> p.storeid));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Product p : sellers) {
			Store s = stores.get(p.storeid);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("Pid", p.pid);
			m.put("DrugsBase_DrugName", p.name);
			m.put("DrugsBase_Specification", p.spec);
			m.put("Goods_Unit", p.unit);
			m.put("Goods_Package_ID", p.Goods_Package_ID);
			m.put("storeid", p.storeid);
			m.put("storeName", s.name);
			m.put("enterpriseName", p.manufacturer);
			m.put("Selected", p.storeid == storeid);
			m.put("sxrq", p.sxrq);
			m.put("price", p.price);
			m.put("lowestdeliveryAmount", s.MoneySend);
			m.put("lowestFreeShippingAmount", s.MoneyFreePostage);
			m.put("tax_policy", s.tax_policy);
			m.put("buyCount", line != null ? line.buyCount : p.minBuy);
			m.put("surplusmoney", plain(storeTotal(p.storeid)));
			m.put("IsJxq", String.valueOf(p.IsJxq));
			m.put("Product_Pcs", p.pcs);
			m.put("Product_Pcs_Small", p.pcsSmall);
			m.put("sellType", String.valueOf(p.sellType));
			m.put("MinBuyNum", p.minBuy);
			m.put("Stock", p.stock);
			m.put("speprice", p.special == null ? "0" : p.special.speprice);
			m.put("limittype", p.special == null ? "0" : String.valueOf(p.special.limittype));
			m.put("limitnumber", p.special == null ? "0" : p.special.limitnumber);
			m.put("PromotionTypes", p.addPrice.isEmpty() ? "0" : "1");
			rows.add(m);
		}
		return ShopServer.Res.json(ShopServer.answer(true, "", rows));
	}

	/**
	 * Moves the cart line of the package to the store's product Pid with buyCount (onto that
	 * product's line if it has one); a promotion the new product lacks is dropped.
	 */
	ShopServer.Res selectOtherStoreProduct(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		Product p = products.get(req.intParam("Pid", 0));
		Line l = lineOfPackage(req.intParam("Goods_Package_ID", 0));
		BigDecimal n = num(String.valueOf(req.param("buyCount")));
		if (p == null || l == null || p.Goods_Package_ID != packageOf(l)) {
			return ShopServer.Res.json(ShopServer.answer(false, "请先选择店铺", null));
		}
		if (n.signum() <= 0) {
			return ShopServer.Res.json(ShopServer.answer(false, "购买数量必须大于0", null));
		}
		if (n.compareTo(num(p.stock)) > 0) {
			return ShopServer.Res.json(ShopServer.answer(false, "库存不足，当前库存为" + p.stock, null));
		}
		Line there = lineOfPid(p.pid);
		if (there != null && there != l) {
			cart.remove(l);
			there.psn = there.psn == null ? l.psn : there.psn;
			l = there;
		}
		l.pid = p.pid;
		l.buyCount = plain(n);
		if (promotion(p, l.pmid) == null) {
			l.pmid = 0;
		}
		return ok();
	}

	/** Sets the add-on promotion pmid (0: none) of product pid's line, once its count reaches the offer's. */
	ShopServer.Res changePromotionTypes(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		Line l = lineOfPid(req.intParam("pid", 0));
		int pmid = req.intParam("pmid", 0);
		if (l == null) {
			return ShopServer.Res.json(ShopServer.answer(false, "购物车中没有该商品", null));
		}
		AddPrice a = promotion(products.get(l.pid), pmid);
		if (pmid != 0 && a == null) {
			return ShopServer.Res.json(ShopServer.answer(false, "该加价购活动已结束", null));
		}
		if (a != null && num(l.buyCount).compareTo(num(a.addPriceType == 0 ? a.firstProudctStartNum
				: a.firstProudctPerNum)) < 0) {
			return ShopServer.Res.json(ShopServer.answer(false, "购买数量未达到加价购条件", null));
		}
		l.pmid = pmid;
		return ok();
	}

	// ---- the whole site's search and the removed list -----------------------------------------

	List<Product> sellersOf(int packageId) {
		List<Product> sellers = new ArrayList<Product>();
		for (Product p : products.values()) {
			if (packageId != 0 && p.Goods_Package_ID == packageId) {
				sellers.add(p);
			}
		}
		return sellers;
	}

	/** The price a store sells at now: its special price if it has one. */
	static BigDecimal salePrice(Product p) {
		return p.special == null ? num(p.price) : num(p.special.speprice);
	}

	/**
	 * The packages whose name, brand or maker holds keyWords, one MedicineListBean row each over
	 * the stores selling it: lowest and highest price (-1 before login), sellers, promotions, and
	 * Addr_Control 1 when the cart already has the package.
	 */
	ShopServer.Res searchAllProduct(ShopServer.Req req) {
		String keyword = req.param("keyWords");
		Map<Integer, List<Product>> packages = new LinkedHashMap<Integer, List<Product>>();
		for (Product p : products.values()) {
			if (matches(keyword, p.name, p.proName, p.manufacturer)) {
				packages.computeIfAbsent(p.Goods_Package_ID, k -> new ArrayList<Product>()).add(p);
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (List<Product> sellers : packages.values()) {
			Product first = sellers.get(0);
			BigDecimal min = null;
			BigDecimal max = null;
			double margin = 0;
			boolean addPrice = false, special = false, high = false;
			for (Product p : sellers) {
				BigDecimal price = salePrice(p);
				min = min == null || price.compareTo(min) < 0 ? price : min;
				max = max == null || price.compareTo(max) > 0 ? price : max;
				margin = Math.max(margin, p.grossMargin);
				addPrice |= !p.addPrice.isEmpty();
				special |= p.special != null;
				high |= p.highMargin;
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("Goods_Package_ID", String.valueOf(first.Goods_Package_ID));
			m.put("ImageUrl", first.image == null || first.image.isEmpty() ? null : first.image);
			m.put("DrugsBase_DrugName", first.name);
			m.put("DrugsBase_ProName", first.proName);
			m.put("DrugsBase_Specification", first.spec);
			m.put("DrugsBase_Manufacturer", first.manufacturer);
			m.put("Addr_Control", lineOfPackage(first.Goods_Package_ID) != null ? "1" : "0");
			m.put("IsHighMargin", high ? "1" : "0");
			m.put("MinShopPrice", ShopServer.loggedIn(req) ? plain(min) : "-1");
			m.put("MaxShopPrice", ShopServer.loggedIn(req) ? plain(max) : "-1");
			m.put("MaxGrossMargin", String.valueOf(margin));
			m.put("SellerCount", String.valueOf(sellers.size()));
			m.put("PromotionTypes", addPrice ? "1" : "0");
			m.put("PricePromotionsTypes", special ? "2" : "0");
			rows.add(m);
		}
		return ShopServer.Res.json(ShopServer.answer(true, "", rows));
	}

	/**
	 * The removed list (淘汰品种), last removed first, as EliminateEnt.ListBean rows: the product
	 * (or, no longer sold, its plan item with package 0), the buyer's own stock, sales, reference
	 * price and last purchase from the plan, and today's price range over the stores.
	 */
	ShopServer.Res eliminateList(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		List<Line> lines = new ArrayList<Line>(removed);
		lines.sort(Comparator.comparing((Line l) -> l.removedAt).reversed());
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Line l : lines) {
			Product p = products.get(l.pid);
			PlanItem item = l.psn == null ? null : planItem(l.psn);
			int packageId = p != null ? p.Goods_Package_ID : item.Goods_Package_ID;
			BigDecimal min = BigDecimal.ZERO;
			BigDecimal max = BigDecimal.ZERO;
			for (Product s : sellersOf(packageId)) {
				BigDecimal price = salePrice(s);
				min = min.signum() == 0 || price.compareTo(min) < 0 ? price : min;
				max = price.compareTo(max) > 0 ? price : max;
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("DrugsBase_DrugName", p != null ? p.name : item.name);
			m.put("DrugsBase_ProName", p != null ? p.proName : "");
			m.put("Goods_Package_ID", String.valueOf(packageId));
			m.put("DrugsBase_Manufacturer", p != null ? p.manufacturer : item.manufacturer);
			m.put("DrugsBase_Specification", p != null ? p.spec : item.spec);
			m.put("Goods_Unit", p != null ? p.unit : item.unit);
			m.put("Barcode", p != null ? p.barcode : "");
			m.put("Stock", item == null ? "0" : item.MyStock);
			m.put("SalesVolume", item == null ? "0" : item.SalesVolume);
			m.put("HistoryPrice", item == null ? "0" : item.HistoryPrice);
			m.put("LastTime", item == null || item.LastTimeString == null ? "" : item.LastTimeString);
			m.put("minPrice", plain(min));
			m.put("maxPrice", plain(max));
			m.put("psn", l.psn == null ? "" : l.psn);
			rows.add(m);
		}
		Map<String, Object> out = ShopServer.answer(true, "", rows);
		out.put("title", "淘汰品种");
		return ShopServer.Res.json(out);
	}
}
