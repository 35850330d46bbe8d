/*
 * Holds an order id and OSN string alongside a list of OrderproductlistBeans records; the getter
 * returns the stored list itself, which is null until set.
 */
package com.belmefen.work.bean;

import java.util.List;

public class OrderproductlistBean {

	public String oid;

	public String OSN;

	public List<OrderproductlistBeans> orderproductlist;
	
	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getOSN() {
		return OSN;
	}

	public void setOSN(String oSN) {
		OSN = oSN;
	}

	public List<OrderproductlistBeans> getOrderproductlist() {
		return orderproductlist;
	}

	public void setOrderproductlist(List<OrderproductlistBeans> orderproductlist) {
		this.orderproductlist = orderproductlist;
	}

}
