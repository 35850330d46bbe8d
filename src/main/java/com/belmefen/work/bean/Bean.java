package com.belmefen.work.bean;

import java.util.List;

/**
 * One page of an order tab (WebApi/GetOrdersList): the orders, each with its store orders, the
 * page number and the number of pages.
 */
public class Bean {
	public DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		public List<ListBean> list;
		/**
		 * Numbers as text, so parse them before comparing pages. PageIndex alone has a setter.
		 */
		public String PageCount;
		public String PageIndex;

		public List<ListBean> getList() {
			return list;
		}

		public String getPageCount() {
			return PageCount;
		}

		public String getPageIndex() {
			return PageIndex;
		}

		public void setPageIndex(String pageIndex) {
			PageIndex = pageIndex;
		}
	}
}
