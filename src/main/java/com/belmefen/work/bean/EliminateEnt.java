/*
 * Wraps a list of product records with title, success and info strings. Each record is a static
 * nested ListBean holding names, package id, stock, approval number, barcode, unit, prices, sales
 * volume and a last time. Every value is a public String, reachable both directly and through its
 * getter and setter, and nothing is parsed or checked.
 */
package com.belmefen.work.bean;

import java.util.List;

public class EliminateEnt {

	public String title;

	/**
	 * success is a string, not a boolean, so testing it takes a string comparison rather than a
	 * boolean test.
	 */
	public String success;

	public String info;

	/**
	 * The nested ListBean here is a different type from the top-level
	 * com.belmefen.work.bean.ListBean. An import of the wrong one will compile wherever the field
	 * names overlap.
	 */
	public List<ListBean> data;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public List<ListBean> getData() {
		return data;
	}

	public void setData(List<ListBean> data) {
		this.data = data;
	}

	/**
	 * A static nested class, unlike the inner classes of CreatePurchaseBean, so it is created with
	 * new EliminateEnt.ListBean() and needs no enclosing instance. Its fields are public, so a
	 * setter is not the only way they change.
	 */
	public static class ListBean {

		public String DrugsBase_DrugName;

		public String DrugsBase_ProName;

		public String Goods_Package_ID;
		public String Stock;
		public String DrugsBase_ApprovalNumber;
		public String DrugsBase_Manufacturer;
		public String DrugsBase_Specification;
		public String Goods_Unit;
		public String Barcode;

		/**
		 * minPrice, maxPrice and HistoryPrice are strings, so a price range check or sort must
		 * parse them first; compared as text, "10" sorts before "9".
		 */
		public String minPrice;

		public String LastTime;

		public String SalesVolume;

		public String HistoryPrice;

		public String psn;

		public String maxPrice;

		public String getMaxPrice() {
			return maxPrice;
		}

		public void setMaxPrice(String maxPrice) {
			this.maxPrice = maxPrice;
		}

		public String getPsn() {
			return psn;
		}

		public void setPsn(String psn) {
			this.psn = psn;
		}

		public String getHistoryPrice() {
			return HistoryPrice;
		}

		public void setHistoryPrice(String historyPrice) {
			HistoryPrice = historyPrice;
		}

		public String getDrugsBase_DrugName() {
			return DrugsBase_DrugName;
		}

		public void setDrugsBase_DrugName(String drugsBase_DrugName) {
			DrugsBase_DrugName = drugsBase_DrugName;
		}

		public String getDrugsBase_ProName() {
			return DrugsBase_ProName;
		}

		public void setDrugsBase_ProName(String drugsBase_ProName) {
			DrugsBase_ProName = drugsBase_ProName;
		}

		public String getDrugsBase_Specification() {
			return DrugsBase_Specification;
		}

		public void setDrugsBase_Specification(String drugsBase_Specification) {
			DrugsBase_Specification = drugsBase_Specification;
		}

		public String getGoods_Unit() {
			return Goods_Unit;
		}

		public void setGoods_Unit(String goods_Unit) {
			Goods_Unit = goods_Unit;
		}

		public String getDrugsBase_ApprovalNumber() {
			return DrugsBase_ApprovalNumber;
		}

		public void setDrugsBase_ApprovalNumber(String drugsBase_ApprovalNumber) {
			DrugsBase_ApprovalNumber = drugsBase_ApprovalNumber;
		}

		public String getDrugsBase_Manufacturer() {
			return DrugsBase_Manufacturer;
		}

		public void setDrugsBase_Manufacturer(String drugsBase_Manufacturer) {
			DrugsBase_Manufacturer = drugsBase_Manufacturer;
		}

		public String getBarcode() {
			return Barcode;
		}

		public void setBarcode(String barcode) {
			Barcode = barcode;
		}

		public String getStock() {
			return Stock;
		}

		public void setStock(String stock) {
			Stock = stock;
		}

		public String getGoods_Package_ID() {
			return Goods_Package_ID;
		}

		public void setGoods_Package_ID(String goods_Package_ID) {
			Goods_Package_ID = goods_Package_ID;
		}

		public String getLastTime() {
			return LastTime;
		}

		public void setLastTime(String lastTime) {
			LastTime = lastTime;
		}

		public String getSalesVolume() {
			return SalesVolume;
		}

		public void setSalesVolume(String salesVolume) {
			SalesVolume = salesVolume;
		}

		public String getMinPrice() {
			return minPrice;
		}

		public void setMinPrice(String minPrice) {
			this.minPrice = minPrice;
		}

	}
}
