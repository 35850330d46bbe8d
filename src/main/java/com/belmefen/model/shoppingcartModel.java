/*
 * Holds the values for one row: three int fields (img_queding, img_shitu, jia_img) and two strings
 * (jishao and list_jiage), all set and read through plain accessors with no validation.
 */
package com.belmefen.model;

public class shoppingcartModel {
	/**
	 * The int fields hold 0 until a setter is called, and the strings hold null.
	 */
	private int img_queding;
	private int img_shitu;
	//名称
	private String jishao;
	//价格
	private String list_jiage;
	
	private int jia_img;

	public int getImg_queding() {
		return img_queding;
	}

	public void setImg_queding(int img_queding) {
		this.img_queding = img_queding;
	}

	public int getImg_shitu() {
		return img_shitu;
	}

	public void setImg_shitu(int img_shitu) {
		this.img_shitu = img_shitu;
	}

	public String getJishao() {
		return jishao;
	}

	public void setJishao(String jishao) {
		this.jishao = jishao;
	}

	public String getList_jiage() {
		return list_jiage;
	}

	public void setList_jiage(String list_jiage) {
		this.list_jiage = list_jiage;
	}

	public int getJia_img() {
		return jia_img;
	}

	public void setJia_img(int jia_img) {
		this.jia_img = jia_img;
	}
	
	
}
