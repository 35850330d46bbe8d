package com.belmefen.work.bean;

/**
 * Carries one message entry as plain strings: id, source, title, an action with its value, a short
 * body, group title, time added, and two further ids (Oid, Eid). Every field is public and also
 * has a getter and setter, so it can be read or written either way.
 */
public class AllMessSecondBean {
	public String id;

	public String source;

	public String title;

	public String Action;

	public String Action_Value;

	public String Short_body;

	/**
	 * A group title is kept on each entry too; nothing here keeps it in step with the title of the
	 * AllMessFirstBean holding it.
	 */
	public String GroupTitle;

	public String Addtime;

	public String Oid;

	public String Eid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAction() {
		return Action;
	}

	public void setAction(String action) {
		Action = action;
	}

	public String getAction_Value() {
		return Action_Value;
	}

	public void setAction_Value(String action_Value) {
		Action_Value = action_Value;
	}

	public String getShort_body() {
		return Short_body;
	}

	public void setShort_body(String short_body) {
		Short_body = short_body;
	}

	public String getGroupTitle() {
		return GroupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		GroupTitle = groupTitle;
	}

	public String getAddtime() {
		return Addtime;
	}

	public void setAddtime(String addtime) {
		Addtime = addtime;
	}

	public String getOid() {
		return Oid;
	}

	public void setOid(String oid) {
		Oid = oid;
	}

	public String getEid() {
		return Eid;
	}

	public void setEid(String eid) {
		Eid = eid;
	}

}
