/*
 * Holds two int counts, an int store id and a double amount as a plain mutable record with no
 * logic.
 */
package com.dalvetix.tbshopcar.entity;

public class UpdateBean {

    /**
     * selectednum : 1
     * storeid : 10
     * selectedcount : 3
     * storeacount : 105.00
     */

    private int selectednum;
    private int storeid;
    private int selectedcount;
    /**
     * A double, so values like 105.00 are binary approximations, and sums over many of them can
     * drift by tiny fractions.
     */
    private double storeacount;

    public int getSelectednum() {
        return selectednum;
    }

    public void setSelectednum(int selectednum) {
        this.selectednum = selectednum;
    }

    public int getStoreid() {
        return storeid;
    }

    public void setStoreid(int storeid) {
        this.storeid = storeid;
    }

    public int getSelectedcount() {
        return selectedcount;
    }

    public void setSelectedcount(int selectedcount) {
        this.selectedcount = selectedcount;
    }

    public double getStoreacount() {
        return storeacount;
    }

    public void setStoreacount(double storeacount) {
        this.storeacount = storeacount;
    }
}
