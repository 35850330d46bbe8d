package com.dalvetix.tbshopcar.entity;

import java.util.ArrayList;

/**
 * The answer to an order submit, as OrderSubmitHttpBiz.handliOrderResultList fills it: the title,
 * the success flag, the info text and one data entry with the master orders to pay.
 */
public class SubmitOrderResultBean {
	private String title;
	private boolean success;
	private String info;
	/**
	 * Holds one entry after a submit.
	 */
	private ArrayList<data> data;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public ArrayList<data> getData() {
		return data;
	}

	public void setData(ArrayList<data> data) {
		this.data = data;
	}

	/**
	 * The submitted master orders: their ids and numbers (each one String as the server sends it)
	 * and the money still to pay.
	 */
	public static class data {
		/**
		 * Several ids in one String as sent. This class does not split them.
		 */
		private String MasterOidList;
		private String MasterOsnList;
		/**
		 * Text, not a number.
		 */
		private String WaitPayMoney;

		public String getMasterOidList() {
			return MasterOidList;
		}

		public void setMasterOidList(String masterOidList) {
			MasterOidList = masterOidList;
		}

		public String getMasterOsnList() {
			return MasterOsnList;
		}

		public void setMasterOsnList(String masterOsnList) {
			MasterOsnList = masterOsnList;
		}

		public String getWaitPayMoney() {
			return WaitPayMoney;
		}

		public void setWaitPayMoney(String waitPayMoney) {
			WaitPayMoney = waitPayMoney;
		}
	}
}
