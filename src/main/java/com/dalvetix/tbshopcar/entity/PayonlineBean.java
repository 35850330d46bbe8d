/*
 * Carries payment values in plain fields whose accessors store and return exactly what they are
 * given, with no parsing, rounding or validation.
 */
package com.dalvetix.tbshopcar.entity;

public class PayonlineBean {
	private String OrderAmount_NoteBlank;

	public String getOrderAmount_NoteBlank() {
		return OrderAmount_NoteBlank;
	}

	public void setOrderAmount_NoteBlank(String orderAmount_NoteBlank) {
		OrderAmount_NoteBlank = orderAmount_NoteBlank;
	}

	/**
	 * Amounts, limits and the two list fields are all Strings, so any arithmetic or splitting of
	 * lists is left to callers; each reads null until set.
	 */
	private String WaitPayMoney;
	private String MasterOidList;
	private String MasterOsnList;
	/**
	 * The only numeric field; as an int it reads 0, not null, when never set.
	 */
	private int ShowCreditLimitPay;
	private String CreditLimit;
	private String UsableCreditLimit;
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

	public int getShowCreditLimitPay() {
		return ShowCreditLimitPay;
	}

	public void setShowCreditLimitPay(int showCreditLimitPay) {
		ShowCreditLimitPay = showCreditLimitPay;
	}

	public String getCreditLimit() {
		return CreditLimit;
	}

	public void setCreditLimit(String creditLimit) {
		CreditLimit = creditLimit;
	}

	public String getUsableCreditLimit() {
		return UsableCreditLimit;
	}

	public void setUsableCreditLimit(String usableCreditLimit) {
		UsableCreditLimit = usableCreditLimit;
	}
	
	
	
}
