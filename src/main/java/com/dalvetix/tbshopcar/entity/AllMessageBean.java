package com.dalvetix.tbshopcar.entity;

import java.util.List;

/**
 * The message centre's categories (WebApi/GetMessageBoxInfoList): each with its unread count,
 * title, first message and time.
 */
public class AllMessageBean {
	private boolean success;
	private String info;
	private List<DataBean> data;

	public boolean isSuccess() {
		return success;
	}

	public String getInfo() {
		return info;
	}

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * One category. It has no setters, so the parsed JSON is its only source.
	 */
	public static class DataBean {
		private int count;
		private String title;
		private String firstMessage;
		/**
		 * The time is text as the server formats it. It is not parsed here.
		 */
		private String dataTime;

		public int getCount() {
			return count;
		}

		public String getTitle() {
			return title;
		}

		public String getFirstMessage() {
			return firstMessage;
		}

		public String getDataTime() {
			return dataTime;
		}
	}
}
