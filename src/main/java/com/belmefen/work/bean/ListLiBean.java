/*
 * Holds one order entry as public strings: order id, store name, add time, product and diff
 * counts, state text, payment and hot-product markers, channel and parent ids, two
 * transaction-flow ids, fpTag, blanknotepay and qq. Each field has a getter and setter, and none
 * of them parses or checks a value.
 */
package com.belmefen.work.bean;

public class ListLiBean {

	public String addtime;

	/**
	 * productcount, diffCount and surplusmoney are strings, so any sum or comparison over them
	 * needs parsing by the caller.
	 */
	public String productcount;

	public String surplusmoney;

	public String storename;

	/**
	 * 订单ID
	 */
	public String oid;

	public String diffCount;
	/**
	 * 订单状态信息
	 */
	public String orderstateInfo;
	/**
	 * 是否热销品
	 */
	public String orderproduct_hot;
	/**
	 * 订单的状态 是否热销品
	 */
	public String orderstate_hot;
	/**
	 * 订单是否支付
	 */
	public String isPay;

	/**
	 * channelTypeInfo, parentid, isPay, addtime and surplusmoney also exist in ListBean; the two
	 * levels are set separately, so nothing keeps an entry's values in step with its group's.
	 */
	public String channelTypeInfo;

	public String parentid;
	
	/**
	 * Both transaction-flow ids are plain strings with no check that either is set, so a caller
	 * must handle null.
	 */
	public String transactionflow_userDifflId;
	
	public String transactionflow_userCancelId;
	
	public String fpTag;
	/**
	 * 是否空白处是否支付
	 */
	public String blanknotepay;

	public String qq;
	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getBlanknotepay() {
		return blanknotepay;
	}

	public void setBlanknotepay(String blanknotepay) {
		this.blanknotepay = blanknotepay;
	}

	public String getFpTag() {
		return fpTag;
	}

	public void setFpTag(String fpTag) {
		this.fpTag = fpTag;
	}

	public String getTransactionflow_userCancelId() {
		return transactionflow_userCancelId;
	}

	public void setTransactionflow_userCancelId(String transactionflow_userCancelId) {
		this.transactionflow_userCancelId = transactionflow_userCancelId;
	}

	public String getTransactionflow_userDifflId() {
		return transactionflow_userDifflId;
	}

	public void setTransactionflow_userDifflId(String transactionflow_userDifflId) {
		this.transactionflow_userDifflId = transactionflow_userDifflId;
	}

	public String getSurplusmoney() {
		return surplusmoney;
	}

	public void setSurplusmoney(String surplusmoney) {
		this.surplusmoney = surplusmoney;
	}

	public String getProductcount() {
		return productcount;
	}

	public void setProductcount(String productcount) {
		this.productcount = productcount;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getStorename() {
		return storename;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	public String getDiffCount() {
		return diffCount;
	}

	public void setDiffCount(String diffCount) {
		this.diffCount = diffCount;
	}

	public String getOrderstateInfo() {
		return orderstateInfo;
	}

	public void setOrderstateInfo(String orderstateInfo) {
		this.orderstateInfo = orderstateInfo;
	}

	public String getOrderproduct_hot() {
		return orderproduct_hot;
	}

	public void setOrderproduct_hot(String orderproduct_hot) {
		this.orderproduct_hot = orderproduct_hot;
	}

	public String getOrderstate_hot() {
		return orderstate_hot;
	}

	public void setOrderstate_hot(String orderstate_hot) {
		this.orderstate_hot = orderstate_hot;
	}

	/**
	 * Returns the raw string, so a payment check compares text rather than testing a boolean.
	 */
	public String getIsPay() {
		return isPay;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}

	public String getChannelTypeInfo() {
		return channelTypeInfo;
	}

	public void setChannelTypeInfo(String channelTypeInfo) {
		this.channelTypeInfo = channelTypeInfo;
	}

}
