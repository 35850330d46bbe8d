/*
 * Holds one wallet record: a pay serial number, a type code telling spending from top-up, balance,
 * giver name, time, coupon, order and adjusted amounts, the part paid from balance, and the order
 * lines involved, all as strings apart from the list.
 */
package com.belmefen.work.bean;

import java.util.List;

/**
 * All amounts are text, so they must be parsed before any sum or comparison; compared as strings,
 * "9.00" sorts after "10.00".
 */
public class WallItemsDetBean {
    public String paysn;
    /**
     * 0 是消费 1是充值
     */
    public String type;
    /**
     * 余额
     */
    public String balance;
    /**
     * 赠送人
     */
    public String payfriendname;
    /**
     * 支付时间
     */
    public String create_time;
    /**
     * 优惠券：
     */
    public String couponmoney;
    /**
     * 总金额
     * 订单金额
     * <p>
     * ordermoney
     * surplusmoney（修改后的结果金额）
     */
    public String ordermoney;
    /**
     * 修改后的结果金额
     */
    public String surplusmoney;
    /**
     * 余额支付的金额
     */
    public String paybalancemoney;
    /**
     * Null until set and never filled by the class itself, so iterate it only after a null check.
     */
    public List<OrderproductlistBean> orderlist;

    public String getPaysn() {
        return paysn;
    }

    public void setPaysn(String paysn) {
        this.paysn = paysn;
    }

    public String getType() {
        return type;
    }

    /**
     * Accepts any text, so values other than "0" and "1" pass through unchecked; a test written as
     * "1".equals(getType()) stays correct when the field is null.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPayfriendname() {
        return payfriendname;
    }

    public void setPayfriendname(String payfriendname) {
        this.payfriendname = payfriendname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }

    public String getOrdermoney() {
        return ordermoney;
    }

    public void setOrdermoney(String ordermoney) {
        this.ordermoney = ordermoney;
    }

    public String getSurplusmoney() {
        return surplusmoney;
    }

    public void setSurplusmoney(String surplusmoney) {
        this.surplusmoney = surplusmoney;
    }

    public String getPaybalancemoney() {
        return paybalancemoney;
    }

    public void setPaybalancemoney(String paybalancemoney) {
        this.paybalancemoney = paybalancemoney;
    }

    public List<OrderproductlistBean> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<OrderproductlistBean> orderlist) {
        this.orderlist = orderlist;
    }
}
