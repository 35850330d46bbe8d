/*
 * Holds one titled group of messages: a group title plus its list of AllMessSecondBean entries.
 */
package com.belmefen.work.bean;

import java.util.List;

public class AllMessFirstBean {

	public String GroupTitle;

	public List<AllMessSecondBean> list;

	public String getGroupTitle() {
		return GroupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		GroupTitle = groupTitle;
	}

	public List<AllMessSecondBean> getList() {
		return list;
	}

	public void setList(List<AllMessSecondBean> list) {
		this.list = list;
	}

}
