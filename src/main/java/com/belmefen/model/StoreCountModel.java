/*
 * Holds one store's values as four strings (storeid, tax_policy, lowestFreeShippingAmount and
 * addPrice), each set and read through a plain getter and setter with no parsing or checks.
 */
package com.belmefen.model;

//产生单个商铺购物车内比较而制造的数据模型    1 lowestFreeShippingAmount免邮   2  addPrice  附加赠送

public class StoreCountModel {
	private String storeid;
   private String tax_policy;//商铺邮费
	public String getTax_policy() {
		return tax_policy;
	}
	public void setTax_policy(String tax_policy) {
		this.tax_policy = tax_policy;
	}
	public String getLowestFreeShippingAmount() {
		return lowestFreeShippingAmount;
	}
	public void setLowestFreeShippingAmount(String lowestFreeShippingAmount) {
		this.lowestFreeShippingAmount = lowestFreeShippingAmount;
	}
	public String getStoreid() {
		return storeid;
	}
	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}
	public String getAddPrice() {
		return addPrice;
	}
	public void setAddPrice(String addPrice) {
		this.addPrice = addPrice;
	}
	/**
	 * Amounts are kept as strings, so any numeric comparison needs the caller to parse them first.
	 */
	private String lowestFreeShippingAmount;
	private String addPrice;
}
