package com.belmefen.work.bean;

import java.util.List;

/**
 * One page of a message category (WebApi/GetMessageBoxList): the groups of messages, the page
 * number and the number of pages.
 */
public class AllMessageBean {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<AllMessFirstBean> list;
		/**
		 * Both are numbers as text and must be parsed before comparing. pageIndex alone can be
		 * changed after parsing.
		 */
		private String pageIndex;
		private String pageCount;

		public List<AllMessFirstBean> getList() {
			return list;
		}

		public String getPageIndex() {
			return pageIndex;
		}

		public void setPageIndex(String pageIndex) {
			this.pageIndex = pageIndex;
		}

		public String getPageCount() {
			return pageCount;
		}
	}
}
