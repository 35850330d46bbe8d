/*
 * Holds six independent boolean flags behind plain getters and setters, with no logic linking one
 * flag to another.
 */
package com.dalvetix.tbshopcar.entity;

public class ConditionBean {
	/**
	 * Primitive booleans start false, so a new bean reports every condition as unset until its
	 * setter is called.
	 */
	private boolean OnSelected;
	private boolean OnNoSelected;
	private boolean NoBuy;
	private boolean ManualAddition;
	private boolean NoSend;
	private boolean NoBaoyou;
	public boolean isOnSelected() {
		return OnSelected;
	}
	public void setOnSelected(boolean onSelected) {
		// The field is capitalised and the parameter is not, so this bare assignment reaches the
		// field; giving the parameter the field's exact name would make it assign to itself.
		OnSelected = onSelected;
	}
	public boolean isOnNoSelected() {
		return OnNoSelected;
	}
	public void setOnNoSelected(boolean onNoSelected) {
		OnNoSelected = onNoSelected;
	}
	public boolean isNoBuy() {
		return NoBuy;
	}
	public void setNoBuy(boolean noBuy) {
		NoBuy = noBuy;
	}
	public boolean isManualAddition() {
		return ManualAddition;
	}
	public void setManualAddition(boolean manualAddition) {
		ManualAddition = manualAddition;
	}
	public boolean isNoSend() {
		return NoSend;
	}
	public void setNoSend(boolean noSend) {
		NoSend = noSend;
	}
	public boolean isNoBaoyou() {
		return NoBaoyou;
	}
	public void setNoBaoyou(boolean noBaoyou) {
		NoBaoyou = noBaoyou;
	}
	
	
}
