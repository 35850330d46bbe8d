/*
 * Holds one order line as three strings: stock, quantity to buy and product id. It has plain
 * getters and setters with no parsing or checks, and each field is null until set.
 */
package com.dalvetix.tbshopcar.entity;

public class WisdomOrderBean {
    private String stock;
    private String buyCount;
    private String pid;

    public String getstock() {
        return stock;
    }

    public void setstock(String stock) {
        this.stock = stock;
    }

    public String getbuyCount() {
        return buyCount;
    }

    public void setbuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
