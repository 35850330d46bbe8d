/*
 * Groups wallet records under one header text. The WalletWholeFra tabs fill it with the setters.
 * Its own BalanceBean type differs from WallWholeFBean.BalanceBean, so each record must be copied
 * one field at a time rather than moved across.
 */
package com.belmefen.work.bean;

import java.util.List;

/**
 * The wallet records of one group: yearmonth is "本月", a month of this year ("03") or an earlier
 * year ("2023"); built by the WalletWholeFra tabs from WallWholeFBean.
 */
public class WallWholeFBeanchild {
	public String yearmonth;
	/**
	 * Holds this class's own BalanceBean type. A list of WallWholeFBean.BalanceBean cannot be put
	 * here directly.
	 */
	public List<BalanceBean> Balance_list;

	public String getYearmonth() {
		return yearmonth;
	}

	public void setYearmonth(String yearmonth) {
		this.yearmonth = yearmonth;
	}

	public List<BalanceBean> getBalance_list() {
		return Balance_list;
	}

	/**
	 * Keeps the given list itself, not a copy, so later changes to that list show here too.
	 */
	public void setBalance_list(List<BalanceBean> Balance_list) {
		this.Balance_list = Balance_list;
	}

	/** One wallet record, copied from WallWholeFBean.BalanceBean. */
	public static class BalanceBean {
		/**
		 * There are setters for all fifteen fields but getters for only seven: balance,
		 * creat_time, expenditure_money, id, income_money, oid and payfriendname. The rest can
		 * still be read through the public fields.
		 */
		public String balance;
		public String business_type;
		public String creat_time;
		public String expenditure_money;
		public String from_uid;
		public String id;
		public String income_money;
		public String oid;
		public String payfriendname;
		public String remark;
		public String row;
		public String state;
		public String to_uid;
		public String transactionnumber;
		public String uid;

		public String getBalance() {
			return balance;
		}

		public void setBalance(String balance) {
			this.balance = balance;
		}

		public void setBusiness_type(String business_type) {
			this.business_type = business_type;
		}

		public String getCreat_time() {
			return creat_time;
		}

		public void setCreat_time(String creat_time) {
			this.creat_time = creat_time;
		}

		public String getExpenditure_money() {
			return expenditure_money;
		}

		public void setExpenditure_money(String expenditure_money) {
			this.expenditure_money = expenditure_money;
		}

		public void setFrom_uid(String from_uid) {
			this.from_uid = from_uid;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getIncome_money() {
			return income_money;
		}

		public void setIncome_money(String income_money) {
			this.income_money = income_money;
		}

		public String getOid() {
			return oid;
		}

		public void setOid(String oid) {
			this.oid = oid;
		}

		public String getPayfriendname() {
			return payfriendname;
		}

		public void setPayfriendname(String payfriendname) {
			this.payfriendname = payfriendname;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setRow(String row) {
			this.row = row;
		}

		public void setState(String state) {
			this.state = state;
		}

		public void setTo_uid(String to_uid) {
			this.to_uid = to_uid;
		}

		public void setTransactionnumber(String transactionnumber) {
			this.transactionnumber = transactionnumber;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}
	}
}
