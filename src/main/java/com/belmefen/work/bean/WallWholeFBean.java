/*
 * Holds one page of wallet records as parsed from JSON: the record list plus the page count and
 * page index as text. The WalletWholeFra tabs read the records and copy their fields into
 * WallWholeFBeanchild groups. The nested BalanceBean has getters only, so it is filled by field
 * name when the JSON is parsed.
 */
package com.belmefen.work.bean;

import java.util.List;

/**
 * One page of wallet records (WebApi/GetWalletList), newest first; the WalletWholeFra tabs group
 * them by month into WallWholeFBeanchild.
 */
public class WallWholeFBean {
	/**
	 * The field name matches the JSON key as it stands, with its capital letter.
	 */
	public List<BalanceBean> Balance_list;
	/**
	 * Page values are text, so a caller must parse them to decide whether another page exists.
	 */
	public String PageCount;
	public String PageIndex;

	public List<BalanceBean> getBalance_list() {
		return Balance_list;
	}

	public String getPageCount() {
		return PageCount;
	}

	public String getPageIndex() {
		return PageIndex;
	}

	/** One wallet record; creat_time is "yyyy-MM-dd HH:mm:ss", amounts are numbers as text. */
	public static class BalanceBean {
		/**
		 * Fifteen fields named as in the JSON. Amounts stay text, and a missing key leaves its
		 * field null.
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

		public String getBusiness_type() {
			return business_type;
		}

		public String getCreat_time() {
			return creat_time;
		}

		public String getExpenditure_money() {
			return expenditure_money;
		}

		public String getFrom_uid() {
			return from_uid;
		}

		public String getId() {
			return id;
		}

		public String getIncome_money() {
			return income_money;
		}

		public String getOid() {
			return oid;
		}

		public String getPayfriendname() {
			return payfriendname;
		}

		public String getRemark() {
			return remark;
		}

		public String getRow() {
			return row;
		}

		public String getState() {
			return state;
		}

		public String getTo_uid() {
			return to_uid;
		}

		public String getTransactionnumber() {
			return transactionnumber;
		}

		public String getUid() {
			return uid;
		}
	}
}
