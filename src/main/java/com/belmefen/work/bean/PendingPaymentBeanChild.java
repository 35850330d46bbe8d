/*
 * Models one group of unpaid orders shaped like the sample in the class comment: a date string
 * under yearmonth and a list of order summaries under nopayorderlist, each summary a
 * NoPayOrderListBean whose fields carry the same names as the sample keys.
 */
package com.belmefen.work.bean;

import java.util.List;

public class PendingPaymentBeanChild {

    /**
     * "yearmonth":"2018-08-31"
     * ,"nopayorderlist":[{
     * "parentid":"DVJ18083115353167C50007"
     * ,"addtime":"8:00"
     * ,"productcount":"111"
     * ,"surplusmoney":"111"
     * }]
     */

    public String yearmonth;
    /**
     * Null until set, so any loop over it needs a null check first.
     */
    public List<NoPayOrderListBean> nopayorderlist;

    public String getYearmonth() {
        return yearmonth;
    }

    public void setYearmonth(String yearmonth) {
        this.yearmonth = yearmonth;
    }

    public List<NoPayOrderListBean> getNopayorderlist() {
        return nopayorderlist;
    }

    public void setNopayorderlist(List<NoPayOrderListBean> nopayorderlist) {
        this.nopayorderlist = nopayorderlist;
    }

    /**
     * Static, so an instance can be created on its own, without an enclosing
     * PendingPaymentBeanChild.
     */
    public static class NoPayOrderListBean {
        /**
         * "parentid":"DVJ18083115353167C50007"
         * ,"addtime":"8:00"
         * ,"productcount":"111"
         * ,"surplusmoney":"111"
         */

        public String parentid;
        public String addtime;
        public String productcount;
        public String surplusmoney;
        /**
         * channelType and CountDownInfo do not appear in the sample above and stay null whenever
         * the source omits them. Counts and money in the sample arrive as quoted strings, matching
         * these String fields.
         */
        public String channelType;
        public String CountDownInfo;

        public String getCountDownInfo() {
            return CountDownInfo;
        }

        public void setCountDownInfo(String countDownInfo) {
            CountDownInfo = countDownInfo;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public String getSurplusmoney() {
            return surplusmoney;
        }

        public void setSurplusmoney(String surplusmoney) {
            this.surplusmoney = surplusmoney;
        }

        public String getProductcount() {
            return productcount;
        }

        public void setProductcount(String productcount) {
            this.productcount = productcount;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }
    }
}
