package com.belmefen.work.bean;

import java.util.List;

/**
 * Detail of one wallet income record (WebApi/GetBillingDetails): a refund for an order cancelled
 * (订单取消), reversed (订单冲红) or shipped short (发货差异), with the products it refunds.
 */
public class WallIncome {
	public String oid;
	public String income_money;
	public String payfriendname;
	/**
	 * Tells which of the three refunds this is. The products below matter for all three, but
	 * description only for a reversal.
	 */
	public String type;
	public String paysn;
	public String balance;
	public String osn;
	public String create_time;
	/**
	 * May hold several products for one refund. Each carries its own counts and price.
	 */
	public List<WallIncomeBalanceBean> orderproductlist;

	public String getOid() {
		return oid;
	}

	public String getIncome_money() {
		return income_money;
	}

	public String getPayfriendname() {
		return payfriendname;
	}

	public String getType() {
		return type;
	}

	public String getPaysn() {
		return paysn;
	}

	public String getBalance() {
		return balance;
	}

	public String getOsn() {
		return osn;
	}

	public String getCreate_time() {
		return create_time;
	}

	public List<WallIncomeBalanceBean> getOrderproductlist() {
		return orderproductlist;
	}

	/**
	 * One refunded product: bought buycount, shipped buycount_s, reversed num at discountprice,
	 * with the reason of a reversal in description.
	 */
	public static class WallIncomeBalanceBean {
		public String DrugsBase_DrugName;
		public String DrugsBase_Manufacturer;
		public String buycount;
		/**
		 * buycount minus buycount_s is what was shipped short. For example, 10 bought and 8
		 * shipped leaves 2 short.
		 */
		public String buycount_s;
		public String discountprice;
		/**
		 * Only a reversal sets num. Combined with discountprice, it gives the amount of that
		 * product being reversed.
		 */
		public String num;
		public String description;

		public String getDrugsBase_DrugName() {
			return DrugsBase_DrugName;
		}

		public String getDrugsBase_Manufacturer() {
			return DrugsBase_Manufacturer;
		}

		public String getBuycount() {
			return buycount;
		}

		public String getBuycount_s() {
			return buycount_s;
		}

		public String getDiscountprice() {
			return discountprice;
		}

		public String getNum() {
			return num;
		}

		public String getDescription() {
			return description;
		}
	}
}
