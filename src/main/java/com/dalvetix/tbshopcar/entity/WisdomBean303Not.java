package com.dalvetix.tbshopcar.entity;

/**
 * A cart product that cannot be bought as it stands (under the minimum, off its pack step or
 * over the stock), with the reason.
 */
public class WisdomBean303Not {
	private String DrugsBase_DrugName;
	private String reason;

	/**
	 * Both values are kept exactly as passed. getWisdomlist fills reason with one of three fixed
	 * texts.
	 */
	public WisdomBean303Not(String drugsBase_DrugName, String reason) {
		this.DrugsBase_DrugName = drugsBase_DrugName;
		this.reason = reason;
	}

	public String getDrugsBase_DrugName() {
		return DrugsBase_DrugName;
	}

	public String getReason() {
		return reason;
	}
}
