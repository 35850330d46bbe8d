package com.belmefen.work.bean;

import java.util.List;

/**
 * The billing records of one period for BillingRecAda: yearmonth is "本月", a month of this year
 * ("2024-03") or an earlier year ("2023年"); expendmonths is what was spent in it.
 */
public class WallWholeFBeanchild2 {
	/**
	 * One of three kinds of label: "本月", "yyyy-MM" or "yyyy年". BillingRecordFra joins a record
	 * onto the last group only when this label matches.
	 */
	public String yearmonth;
	/**
	 * A sum with two decimals. BillingRecordFra recomputes it after each record is added to
	 * bill_list.
	 */
	public String expendmonths;
	public List<WallWholeFBean.BalanceBean> bill_list;

	public String getYearmonth() {
		return yearmonth;
	}

	public void setYearmonth(String yearmonth) {
		this.yearmonth = yearmonth;
	}

	public String getExpendmonths() {
		return expendmonths;
	}

	public void setExpendmonths(String expendmonths) {
		this.expendmonths = expendmonths;
	}

	public List<WallWholeFBean.BalanceBean> getBill_list() {
		return bill_list;
	}

	public void setBill_list(List<WallWholeFBean.BalanceBean> bill_list) {
		this.bill_list = bill_list;
	}
}
