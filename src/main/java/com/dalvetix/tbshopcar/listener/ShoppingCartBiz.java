package com.dalvetix.tbshopcar.listener;

import android.widget.EditText;

import com.belmefen.work.bean.CreatePurchaseBean;
import com.dalvetix.tbshopcar.entity.ConditionBean;
import com.dalvetix.tbshopcar.entity.SubmitOrderBean;
import com.dalvetix.tbshopcar.entity.WisdomBean303;
import com.dalvetix.tbshopcar.entity.WisdomBean303Not;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 购物车业务逻辑: number display and the quantity rules of the purchase screens (minimum buy
 * count, pack steps, stock).
 */
public class ShoppingCartBiz {

	/**
	 * The display form of a numeric string: trailing zeros dropped, e.g. "12.50" gives "12.5",
	 * "10.00" and "10.0" give "10". Text that is not a number is returned as it is.
	 */
	public static String getnumfromdouble(String num) {
		// Null or non-numeric text ends in the catch and is returned unchanged, so null stays
		// null.
		try {
			BigDecimal value = new BigDecimal(num.trim()).stripTrailingZeros();
			// A zero such as "0.00" gives "0" directly, whatever scale stripTrailingZeros leaves
			// on it.
			if (value.signum() == 0) {
				return "0";
			}
			// toPlainString avoids the exponent form that stripTrailingZeros can produce: "100"
			// would otherwise print as "1E+2".
			return value.toPlainString();
		} catch (Exception e) {
			return num;
		}
	}

	/**
	 * True when value is a whole multiple of divided, within 0.001.
	 */
	public static boolean IsDobuleDivided(double value, double divided) {
		// A zero or negative step counts as dividing everything, so a product without a pack size
		// never fails this check.
		if (divided <= 0) {
			return true;
		}
		// The double remainder of an exact multiple can sit just below divided, e.g. 0.3 % 0.1
		// gives 0.09999999999999998. That is why both ends are checked.
		double rest = value % divided;
		return rest < 0.001 || divided - rest < 0.001;
	}

	/**
	 * 商品列表: the step a quantity goes by, the middle pack (sellType 2), the whole pack
	 * (sellType 3) or 1.
	 */
	private static double getStepCou(CreatePurchaseBean.ProductWisdomList good) {
		// sellType must be numeric text, or NumberFormatException reaches the caller.
		int sellType = Integer.valueOf(good.getSellType());
		if (sellType == 2) {
			return Double.valueOf(good.getProduct_Pcs_Small());
		} else if (sellType == 3) {
			return Double.valueOf(good.getProduct_Pcs());
		}
		// Any other sellType sells single units.
		return 1;
	}

	/**
	 * 商品列表: the smallest quantity that may be bought, the minimum buy count raised to the next
	 * whole step, e.g. minimum 3 with a middle pack of 10 gives "10".
	 */
	public static String GetMinBuyNumCou(List<CreatePurchaseBean.ProductWisdomList> data,
			int position) {
		CreatePurchaseBean.ProductWisdomList good = data.get(position);
		double step = getStepCou(good);
		// An unreadable minimum stays 0, and the check below turns that into one step.
		double min = 0;
		try {
			min = Double.valueOf(good.getMinBuyNum());
		} catch (Exception e) {
		}
		// The 0.001 slack keeps a minimum already on the grid from rounding up on float noise. 20
		// / 10 stays 2 steps, while 21 / 10 gives 3 steps, i.e. 30.
		double steps = Math.ceil(min / step - 0.001);
		// At least one whole step is required, so a minimum of 0 still gives one pack.
		if (steps < 1) {
			steps = 1;
		}
		// BigDecimal keeps 3 × 0.1 at 0.3 instead of 0.30000000000000004.
		return getnumfromdouble(BigDecimal.valueOf(steps).multiply(BigDecimal.valueOf(step))
				.toPlainString());
	}

	/**
	 * 商品列表: steps the quantity in the box one step up or down, onto the step grid; down stops at
	 * the minimum buy count.
	 */
	public static void AlertAddOrReduceGoodsNumCou(boolean add,
			CreatePurchaseBean.ProductWisdomList good, EditText et) {
		double step = getStepCou(good);
		// The box must hold a number. Empty or other text throws NumberFormatException here.
		double num = Double.valueOf(et.getText().toString());
		// Wrapping good in a one-element list reuses the list form at position 0.
		double min = Double.valueOf(GetMinBuyNumCou(java.util.Collections.singletonList(good), 0));
		et.setText(stepNum(add, num, step, min));
	}

	/** One step up or down from num on the grid of step, not below min. */
	private static String stepNum(boolean add, double num, double step, double min) {
		double steps;
		if (add) {
			// Up goes to the grid point after the floor: 13 with step 10 goes to 20, and so does
			// 10.
			steps = Math.floor(num / step + 0.001) + 1;
		} else {
			// Down goes to the grid point before the ceiling: 13 with step 10 goes to 10, and 20
			// also goes to 10.
			steps = Math.ceil(num / step - 0.001) - 1;
		}
		BigDecimal value = BigDecimal.valueOf(steps).multiply(BigDecimal.valueOf(step));
		// Only the lower bound is applied here. With step 10 and min 10, reducing 10 stays at 10.
		if (value.doubleValue() < min) {
			value = BigDecimal.valueOf(min);
		}
		return getnumfromdouble(value.toPlainString());
	}

	/**
	 * 确认订单: a money string rounded to two decimals, e.g. "223.005" gives "223.01".
	 */
	public static String getnumtwopoint(String num) {
		// HALF_UP works on the exact decimal. A double holds 223.005 as slightly less and would
		// round it to 223.00.
		return new BigDecimal(num.trim()).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 确认订单: a count with its decimal point only when it has a fraction, e.g. "2.0" gives "2"
	 * and "2.5" stays "2.5".
	 */
	public static String getnumpointornone(String num) {
		// Whole values lose their ".0" through the long cast. "2" and "2.0" both give "2".
		double value = Double.valueOf(num);
		if (value == Math.floor(value)) {
			return String.valueOf((long) value);
		}
		// A fraction prints in Double form, so "2.50" gives "2.5".
		return String.valueOf(value);
	}

	/**
	 * 确认订单: whether the order has a store paid by white bar (a Lous store).
	 */
	public static boolean IsHasWhiteBarOrder(List<SubmitOrderBean> list) {
		// Only the first element's stores are looked at. An empty list throws
		// IndexOutOfBoundsException.
		for (SubmitOrderBean.StoreOrderList store : list.get(0).getStoreOrderList()) {
			if (store.isIslous()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 确认订单: whether the goods of the white-bar stores come to at least amount (the least a white
	 * bar loan is given for).
	 */
	public static boolean IsGreateThanOrEqual(List<SubmitOrderBean> list, double amount) {
		// The sum is kept in BigDecimal so that many amounts add without drift. Only the final
		// compare uses double.
		BigDecimal sum = BigDecimal.ZERO;
		for (SubmitOrderBean.StoreOrderList store : list.get(0).getStoreOrderList()) {
			if (store.isIslous()) {
				sum = sum.add(new BigDecimal(store.getProductAmount().trim()));
			}
		}
		// The 0.001 slack lets a sum a hair under amount, after the double conversion, still count
		// as reaching it.
		return sum.doubleValue() >= amount - 0.001;
	}

	/**
	 * dp to pixels on this screen, rounded.
	 */
	public static int dip2px(android.content.Context context, float dpValue) {
		// density is pixels per dp. The + 0.5 rounds positive values: 3dp at 1.5 gives 4.5 + 0.5,
		// cast to 5.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 购物车筛选: how many of the six filter conditions are on.
	 */
	public static int getconditionnum(ConditionBean condition) {
		// The result is the count of true flags. A new condition must be added to this array to be
		// counted.
		boolean[] flags = { condition.isOnSelected(), condition.isOnNoSelected(),
				condition.isNoBuy(), condition.isManualAddition(), condition.isNoSend(),
				condition.isNoBaoyou() };
		int num = 0;
		for (boolean flag : flags) {
			if (flag) {
				num++;
			}
		}
		return num;
	}

	/** 智慧采购: the cart as last loaded, for the screens that follow. */
	private static List<WisdomBean303> wisdomList;

	/**
	 * The list reference itself is kept, so later changes to that list show through wisdomList.
	 */
	public static void SetList(List<WisdomBean303> list) {
		wisdomList = list;
	}

	/** 智慧采购: how many of a group's products are selected. */
	public static int getstoreseletedcount(ArrayList<WisdomBean303.StoreList.ProductsList> goods) {
		int count = 0;
		for (WisdomBean303.StoreList.ProductsList good : goods) {
			if (good.getisselected()) {
				count++;
			}
		}
		return count;
	}

	/** Today as yyyy-MM-dd. */
	public static String toDays() {
		// Uses the device's default time zone, so today is the device's date.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The days from date to today's date (yyyy-MM-dd...); 0 when either is missing or unreadable. */
	public static int daysBetween(String date, String today) {
		// Both strings use one pattern. Parsing stops after the date, so a trailing time is
		// ignored.
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			long from = format.parse(date).getTime();
			long to = format.parse(today).getTime();
			// Whole days from the millisecond difference. A date after today gives a negative
			// count.
			return (int) ((to - from) / (1000L * 3600 * 24));
		} catch (Exception e) {
			// Null or unparsable text gives 0 instead of an exception.
			return 0;
		}
	}

	/** An amount with two decimals, e.g. "37.5" gives "37.50". */
	public static String FormatDecimal(String num) {
		// Same rounding as getnumtwopoint: HALF_UP to two places, so "0.005" gives "0.01".
		return new BigDecimal(num.trim()).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 智慧采购: the text of an add-on offer, e.g. "满10盒可加1元换购创可贴1盒" (addPriceType 0) or
	 * "每满5盒可加2元换购藿香正气水1盒".
	 */
	public static String GetAddPriceInfo303(ArrayList<WisdomBean303.StoreList.ProductsList> goods,
			int child, int addposition) {
		WisdomBean303.StoreList.ProductsList good = goods.get(child);
		WisdomBean303.StoreList.ProductsList.purchasetAddPricePromotionsList offer = good
				.getpurchasetAddPricePromotionsList().get(addposition);
		String unit = good.getGoods_Unit();
		// addPriceType 0 is a one-time threshold (满). Any other value repeats per count (每满).
		String from = offer.getaddPriceType() == 0 ? "满" + getnumfromdouble(offer.getfirstProudctStartNum())
				: "每满" + getnumfromdouble(offer.getfirstProudctPerNum());
		// The offer's counts are shown in the main product's unit.
		return from + unit + "可加" + getnumfromdouble(offer.getaddPrice()) + "元换购"
				+ offer.getDrugsBase_DrugName() + getnumfromdouble(offer.getsecondProudctNum()) + unit;
	}

	/**
	 * 智慧采购: how many add-on items the bought count earns, e.g. "x2": the add-on count once from
	 * the start count (type 0), or once per full step (type 1).
	 */
	public static String Getaddproductnuminfo303(ArrayList<WisdomBean303.StoreList.ProductsList> goods,
			int child, int addposition) {
		WisdomBean303.StoreList.ProductsList good = goods.get(child);
		WisdomBean303.StoreList.ProductsList.purchasetAddPricePromotionsList offer = good
				.getpurchasetAddPricePromotionsList().get(addposition);
		double bought = Double.valueOf(good.getbuyCount());
		double times;
		if (offer.getaddPriceType() == 0) {
			// Type 0 earns at most once: start 10 with 25 bought gives 1 time.
			times = bought >= Double.valueOf(offer.getfirstProudctStartNum()) ? 1 : 0;
		} else {
			// Other types earn once per full step: per 5 with 12 bought gives 2 times.
			times = Math.floor(bought / Double.valueOf(offer.getfirstProudctPerNum()));
		}
		// For example, 2 times an add-on count of "1.0" gives "x2".
		return "x" + getnumfromdouble(BigDecimal.valueOf(times)
				.multiply(new BigDecimal(offer.getsecondProudctNum().trim())).toPlainString());
	}

	/** 智慧采购: selects or unselects one product; its group is selected when all its products are. */
	public static void selectOne303(List<WisdomBean303> list, int group, int child) {
		WisdomBean303.StoreList store = list.get(0).getStoreList().get(group);
		WisdomBean303.StoreList.ProductsList good = store.getProductsList().get(child);
		good.setisselected(!good.getisselected());
		// The group flag follows its products: all selected sets it, any unselected one clears it.
		store.setisselected(getstoreseletedcount(store.getProductsList()) == store.getProductsList().size());
	}

	/** 智慧采购: selects or unselects a whole group with all its products. */
	public static void selectGroup303(List<WisdomBean303> list, int group) {
		WisdomBean303.StoreList store = list.get(0).getStoreList().get(group);
		// The group is toggled first, then every product copies its new state, so mixed products
		// end up alike.
		store.setisselected(!store.getisselected());
		for (WisdomBean303.StoreList.ProductsList good : store.getProductsList()) {
			good.setisselected(store.getisselected());
		}
	}

	/** 智慧采购: the ids of a group's products, "1,2,3". */
	public static String GetIdStr(WisdomBean303.StoreList store) {
		StringBuilder ids = new StringBuilder();
		for (WisdomBean303.StoreList.ProductsList good : store.getProductsList()) {
			// Commas go only between ids, with none trailing. An empty group gives "".
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(good.getID());
		}
		return ids.toString();
	}

	/** 智慧采购: the step a product's count goes by. */
	private static double getStep303(WisdomBean303.StoreList.ProductsList good) {
		int sellType = Integer.parseInt(good.getsellType());
		if (sellType == 2) {
			return Double.valueOf(good.getProduct_Pcs_Small());
		} else if (sellType == 3) {
			return Double.valueOf(good.getProduct_Pcs());
		}
		return 1;
	}

	/** 智慧采购: the least a product may be bought in, its minimum raised to the next whole step. */
	private static String getMinBuyNum303(WisdomBean303.StoreList.ProductsList good) {
		double step = getStep303(good);
		// Unlike GetMinBuyNumCou, an unreadable minimum is not caught here.
		double min = Double.valueOf(good.getminBuy());
		double steps = Math.ceil(min / step - 0.001);
		if (steps < 1) {
			steps = 1;
		}
		return getnumfromdouble(BigDecimal.valueOf(steps).multiply(BigDecimal.valueOf(step))
				.toPlainString());
	}

	/**
	 * group and child index the first element's store list and that store's products.
	 */
	public static String GetMinBuyNum303(List<WisdomBean303> list, int group, int child) {
		return getMinBuyNum303(list.get(0).getStoreList().get(group).getProductsList().get(child));
	}

	/** 智慧采购: steps the count in the box one step up or down; down stops at the minimum. */
	public static void AlertAddOrReduceGoodsNumWisdom(boolean add,
			WisdomBean303.StoreList.ProductsList good, EditText et) {
		double num = Double.valueOf(et.getText().toString());
		// The minimum passed is already raised to the pack step, so reducing never goes below a
		// buyable count.
		et.setText(stepNum(add, num, getStep303(good), Double.valueOf(getMinBuyNum303(good))));
	}

	/**
	 * 智慧采购: why a cart product cannot be bought as it stands ("" when it can): under the
	 * minimum, off its pack step, or over the stock.
	 */
	private static String getNotBuyReason(WisdomBean303.StoreList.ProductsList good) {
		// The checks run in this order and only the first failing one is reported. A count under
		// the minimum is reported as such even when it is also off the step.
		double count = Double.valueOf(good.getbuyCount());
		if (count < Double.valueOf(good.getminBuy())) {
			return "不满最低采购数量";
		}
		// A count off the pack step beyond 0.001 fails here, e.g. 15 with a pack of 10.
		if (!IsDobuleDivided(count, getStep303(good))) {
			return "购买数量不符合包装规格";
		}
		// Stock is checked only for counts that passed the two checks above.
		if (count > Double.valueOf(good.getstock())) {
			return "购买数量超库存";
		}
		// The empty string means buyable. getWisdomlist tests its length.
		return "";
	}

	/** The cart products of the list (plan items not yet in the cart have no ID). */
	private static List<WisdomBean303.StoreList.ProductsList> cartGoods(List<WisdomBean303> list) {
		List<WisdomBean303.StoreList.ProductsList> goods = new ArrayList<WisdomBean303.StoreList.ProductsList>();
		// A null or empty list gives no products instead of failing.
		if (list != null && list.size() > 0 && list.get(0).getStoreList() != null) {
			for (WisdomBean303.StoreList store : list.get(0).getStoreList()) {
				for (WisdomBean303.StoreList.ProductsList good : store.getProductsList()) {
					// Only rows with a positive ID count as cart products.
					if (good.getID() > 0) {
						goods.add(good);
					}
				}
			}
		}
		return goods;
	}

	/** 智慧采购: the cart products that cannot be bought as they stand. */
	public static ArrayList<WisdomBean303Not> getWisdomlist(List<WisdomBean303> list) {
		ArrayList<WisdomBean303Not> nobuy = new ArrayList<WisdomBean303Not>();
		for (WisdomBean303.StoreList.ProductsList good : cartGoods(list)) {
			String reason = getNotBuyReason(good);
			if (reason.length() > 0) {
				nobuy.add(new WisdomBean303Not(good.getDrugsBase_DrugName(), reason));
			}
		}
		return nobuy;
	}

	/**
	 * 智慧采购: the totals: selected products, their money, all products, the stores of the
	 * selected ones, the groups with a selection still under free shipping, and the products that
	 * cannot be bought.
	 */
	public static String[] getWisdomCount(List<WisdomBean303> list) {
		int selected = 0;
		BigDecimal money = BigDecimal.ZERO;
		java.util.Set<Integer> stores = new java.util.HashSet<Integer>();
		List<WisdomBean303.StoreList.ProductsList> goods = cartGoods(list);
		for (WisdomBean303.StoreList.ProductsList good : goods) {
			if (good.getisselected()) {
				selected++;
				// Money is buyCount × price in BigDecimal. Both must be numeric text.
				money = money.add(new BigDecimal(good.getbuyCount().trim())
						.multiply(new BigDecimal(good.getPrice().trim())));
				// A set, so several selected products of one store count that store once.
				stores.add(good.getStore_Id());
			}
		}
		int postage = 0;
		// Groups are walked directly here, not through cartGoods, so a group's money also takes in
		// selected rows without an ID.
		if (list != null && list.size() > 0 && list.get(0).getStoreList() != null) {
			for (WisdomBean303.StoreList store : list.get(0).getStoreList()) {
				BigDecimal storeMoney = BigDecimal.ZERO;
				for (WisdomBean303.StoreList.ProductsList good : store.getProductsList()) {
					if (good.getisselected()) {
						storeMoney = storeMoney.add(new BigDecimal(good.getbuyCount().trim())
								.multiply(new BigDecimal(good.getPrice().trim())));
					}
				}
				// A group counts toward postage only when it has a selected product and its
				// selected money is below its free-postage amount, e.g. 80 against 100.
				if (getstoreseletedcount(store.getProductsList()) > 0
						&& storeMoney.doubleValue() < Double.valueOf(store.getMoneyFreePostage())) {
					postage++;
				}
			}
		}
		// Order of the array: selected, money, all, stores, postage, unbuyable.
		return new String[] { String.valueOf(selected), FormatDecimal(money.toPlainString()),
				String.valueOf(goods.size()), String.valueOf(stores.size()), String.valueOf(postage),
				String.valueOf(getWisdomlist(list).size()) };
	}
}
