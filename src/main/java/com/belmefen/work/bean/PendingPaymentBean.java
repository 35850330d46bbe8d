/*
 * Holds one page of unpaid orders as parsed from JSON: the orders, and the page count and page
 * index as text. Each order carries parentid, addtime, productcount, surplusmoney, channelType and
 * CountDownInfo, all as Strings. The grouping by month works on addtime.
 */
package com.belmefen.work.bean;

import java.util.List;

/**
 * One page of unpaid orders (WebApi/GetOrderNoPay), newest first; PendingPaymentFra groups them
 * by month into PendingPaymentBeanChild.
 */
public class PendingPaymentBean {
	public List<NoPayOrderListBean> nopayorderlist;
	/**
	 * Both page values are text and must be parsed before any comparison.
	 */
	public String PageCount;
	public String PageIndex;

	public List<NoPayOrderListBean> getNopayorderlist() {
		return nopayorderlist;
	}

	public String getPageCount() {
		return PageCount;
	}

	public String getPageIndex() {
		return PageIndex;
	}

	public static class NoPayOrderListBean {
		public String parentid;
		/** "yyyy-MM-dd HH:mm:ss" */
		public String addtime;
		public String productcount;
		public String surplusmoney;
		public String channelType;
		public String CountDownInfo;

		public String getParentid() {
			return parentid;
		}

		public String getAddtime() {
			return addtime;
		}

		public String getProductcount() {
			return productcount;
		}

		public String getSurplusmoney() {
			return surplusmoney;
		}

		public String getChannelType() {
			return channelType;
		}

		public String getCountDownInfo() {
			return CountDownInfo;
		}
	}
}
