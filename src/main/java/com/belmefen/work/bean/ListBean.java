/*
 * Holds one group of order entries: the li list of ListLiBean records plus group-level strings for
 * add time, channel, parent id, cancel and pay flags, a count, a remaining amount and countdown
 * text. All fields are public, with plain accessors.
 */
package com.belmefen.work.bean;

import java.util.List;

public class ListBean {

	public String addtime;
	
	/**
	 * 订单信息
	 */
	public List<ListLiBean> li;

	public String channelTypeInfo;

	public String parentid;

	public String isCancel;
	/**
	 * 是否支付
	 */
	public String isPay;
	/**
	 * 条数
	 */
	public String Count;
	
	/**
	 * 剩余金额
	 */
	public String surplusmoney;
	/**
	 * Count is a string and is not derived from li, so nothing here keeps it equal to li.size().
	 */
	public String CountDownInfo;
	
	
	public String getCountDownInfo() {
		return CountDownInfo;
	}

	public void setCountDownInfo(String countDownInfo) {
		CountDownInfo = countDownInfo;
	}

	public String getSurplusmoney() {
		return surplusmoney;
	}

	public void setSurplusmoney(String surplusmoney) {
		this.surplusmoney = surplusmoney;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

	public String getIsPay() {
		return isPay;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}

	public String getIsCancel() {
		return isCancel;
	}

	public void setIsCancel(String isCancel) {
		this.isCancel = isCancel;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getChannelTypeInfo() {
		return channelTypeInfo;
	}

	public void setChannelTypeInfo(String channelTypeInfo) {
		this.channelTypeInfo = channelTypeInfo;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	/**
	 * Returns the list reference itself, not a copy; it is null until setLi is called.
	 */
	public List<ListLiBean> getLi() {
		return li;
	}

	public void setLi(List<ListLiBean> li) {
		this.li = li;
	}

}
