package com.dalvetix.tbshopcar.listener;

import android.widget.EditText;

import com.belmefen.work.bean.CreatePurchaseBean;
import com.dalvetix.tbshopcar.entity.ConditionBean;
import com.dalvetix.tbshopcar.entity.SubmitOrderBean;

import java.math.BigDecimal;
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
		try {
			BigDecimal value = new BigDecimal(num.trim()).stripTrailingZeros();
			if (value.signum() == 0) {
				return "0";
			}
			return value.toPlainString();
		} catch (Exception e) {
			return num;
		}
	}

	/**
	 * True when value is a whole multiple of divided, within 0.001.
	 */
	public static boolean IsDobuleDivided(double value, double divided) {
		if (divided <= 0) {
			return true;
		}
		double rest = value % divided;
		return rest < 0.001 || divided - rest < 0.001;
	}

	/**
	 * 商品列表: the step a quantity goes by, the middle pack (sellType 2), the whole pack
	 * (sellType 3) or 1.
	 */
	private static double getStepCou(CreatePurchaseBean.ProductWisdomList good) {
		int sellType = Integer.valueOf(good.getSellType());
		if (sellType == 2) {
			return Double.valueOf(good.getProduct_Pcs_Small());
		} else if (sellType == 3) {
			return Double.valueOf(good.getProduct_Pcs());
		}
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
		double min = 0;
		try {
			min = Double.valueOf(good.getMinBuyNum());
		} catch (Exception e) {
		}
		double steps = Math.ceil(min / step - 0.001);
		if (steps < 1) {
			steps = 1;
		}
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
		double num = Double.valueOf(et.getText().toString());
		double min = Double.valueOf(GetMinBuyNumCou(java.util.Collections.singletonList(good), 0));
		et.setText(stepNum(add, num, step, min));
	}

	/** One step up or down from num on the grid of step, not below min. */
	private static String stepNum(boolean add, double num, double step, double min) {
		double steps;
		if (add) {
			steps = Math.floor(num / step + 0.001) + 1;
		} else {
			steps = Math.ceil(num / step - 0.001) - 1;
		}
		BigDecimal value = BigDecimal.valueOf(steps).multiply(BigDecimal.valueOf(step));
		if (value.doubleValue() < min) {
			value = BigDecimal.valueOf(min);
		}
		return getnumfromdouble(value.toPlainString());
	}

	/**
	 * 确认订单: a money string rounded to two decimals, e.g. "223.005" gives "223.01".
	 */
	public static String getnumtwopoint(String num) {
		return new BigDecimal(num.trim()).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 确认订单: a count with its decimal point only when it has a fraction, e.g. "2.0" gives "2"
	 * and "2.5" stays "2.5".
	 */
	public static String getnumpointornone(String num) {
		double value = Double.valueOf(num);
		if (value == Math.floor(value)) {
			return String.valueOf((long) value);
		}
		return String.valueOf(value);
	}

	/**
	 * 确认订单: whether the order has a store paid by white bar (a Lous store).
	 */
	public static boolean IsHasWhiteBarOrder(List<SubmitOrderBean> list) {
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
		BigDecimal sum = BigDecimal.ZERO;
		for (SubmitOrderBean.StoreOrderList store : list.get(0).getStoreOrderList()) {
			if (store.isIslous()) {
				sum = sum.add(new BigDecimal(store.getProductAmount().trim()));
			}
		}
		return sum.doubleValue() >= amount - 0.001;
	}

	/**
	 * dp to pixels on this screen, rounded.
	 */
	public static int dip2px(android.content.Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 购物车筛选: how many of the six filter conditions are on.
	 */
	public static int getconditionnum(ConditionBean condition) {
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
}
