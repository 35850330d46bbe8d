/*
 * Carries a reply as five string fields (code, mesg, Surplusmoney, DifflowestdeliveryAmount and
 * lowestFreeShippingAmount), each read and written through its own plain getter and setter with no
 * checks or conversion.
 */
package com.belmefen.model;

public class BackCode {
	private String code;
	private String mesg;
	/**
	 * The capitalized field names differ from the setter parameters, so those setters can assign
	 * without "this." and still reach the field.
	 */
	private String Surplusmoney;
	private String DifflowestdeliveryAmount;
	private String lowestFreeShippingAmount;
	
	public String getLowestFreeShippingAmount() {
		return lowestFreeShippingAmount;
	}
	public void setLowestFreeShippingAmount(String lowestFreeShippingAmount) {
		this.lowestFreeShippingAmount = lowestFreeShippingAmount;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getSurplusmoney() {
		return Surplusmoney;
	}
	public void setSurplusmoney(String surplusmoney) {
		Surplusmoney = surplusmoney;
	}
	public String getDifflowestdeliveryAmount() {
		return DifflowestdeliveryAmount;
	}
	public void setDifflowestdeliveryAmount(String difflowestdeliveryAmount) {
		DifflowestdeliveryAmount = difflowestdeliveryAmount;
	}
	public String getMesg() {
		return mesg;
	}
	public void setMesg(String mesg) {
		this.mesg = mesg;
	}
	
}
