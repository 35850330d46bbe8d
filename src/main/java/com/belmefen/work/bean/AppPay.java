package com.belmefen.work.bean;

/**
 * The answer of WebApi/AppPay: what is to be paid for an unpaid order.
 */
public class AppPay {
	/**
	 * Public, and also returned by getData. Both give the same object.
	 */
	public AppPayData data;

	public AppPayData getData() {
		return data;
	}
}
