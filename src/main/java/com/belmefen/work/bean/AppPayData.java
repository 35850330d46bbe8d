package com.belmefen.work.bean;

/**
 * Holds payment data as three public strings with matching getters and setters; despite their
 * names, MasterOidList and MasterOsnList are single strings, not collections.
 */
public class AppPayData {
	/**
	 * 实际付款总金额
	 */
	public String WaitPayMoney;

	public String MasterOidList;

	public String MasterOsnList;

	public String getWaitPayMoney() {
		return WaitPayMoney;
	}

	public void setWaitPayMoney(String waitPayMoney) {
		WaitPayMoney = waitPayMoney;
	}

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

}
