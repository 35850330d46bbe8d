/*
 * Carries shopping-cart rows grouped under one outer object. WisdomBeanOther holds a list of
 * StoreList entries, and each entry describes one product offer from one store with its packaging,
 * price, quantities, stock and promotion flags. Nothing here computes or validates anything, and
 * every method simply reads or writes one field. All parsing, totals and selection logic therefore
 * live with the callers. Most numeric values are kept as strings, so a caller must parse them and
 * handle null before doing arithmetic.
 */
package com.dalvetix.tbshopcar.entity;

import java.util.ArrayList;

public class WisdomBeanOther {
    /**
     * Stays null until setStoreList runs. The getter returns this same list, so adding or removing
     * rows through it changes this bean.
     */
    private ArrayList<StoreList> storeList;

    public ArrayList<StoreList> getStoreList() {
        return storeList;
    }

    public void setStoreList(ArrayList<StoreList> storeList) {
        this.storeList = storeList;
    }

    /**
     * Static nested class, so rows can be built and filled without an enclosing WisdomBeanOther
     * instance.
     */
    public static class StoreList {
        /**
         * Pid : 商品ID
         * storeName : 门店名称
         * enterpriseName : 企业名称
         * Goods_Package_ID : 商品包装ID
         * storeid : 门店ID
         * Selected : true
         * sxrq : 精确到小时的有效期
         * price : 采购价
         * lowestdeliveryAmount : 起送金额
         * lowestFreeShippingAmount : 免运费金额
         * tax_policy : 是否含税：0 -含税  1 不含税
         * buyCount : 购买数量
         * surplusmoney : 结算完积分的价格，有小数点。（这个字段展示前端，不需请求，后端自己计算的）
         */

        private int Pid;
        /**
         * Some fields are public and also have accessors, so they can be changed either directly
         * or through the setters with the same effect.
         */
        public String DrugsBase_DrugName;//商品名称
        public String DrugsBase_Specification;//规格
        public String Goods_Unit;//单位
        /**
         * Unset ints such as this one, Pid and storeid read as 0, and callers cannot tell that
         * apart from a real 0.
         */
        private int Goods_Package_ID;
        private int storeid;
        private String storeName;
        private String enterpriseName;
        /**
         * Defaults to false, so a newly built row starts unselected until setSelected(true) is
         * called.
         */
        private boolean Selected;
        private String sxrq;
        /**
         * Price and the amount fields below are strings, not numbers. Comparing them as strings
         * orders text rather than values, so parse them first: as text, "9.5" sorts after "10.0".
         */
        private String price;
        private String lowestdeliveryAmount;
        private String lowestFreeShippingAmount;
        /**
         * Stored as an int, so an unset value reads as 0, which the field note above maps to the
         * tax-included case.
         */
        private int tax_policy;
        /**
         * Kept as a string, like Stock and limitnumber. Pid is an int here but a String in
         * WisdomOrderBean, so moving values between the two beans needs conversion.
         */
        private String buyCount;
        private String surplusmoney;
        private String IsJxq;
        public String Product_Pcs;//大包装（盒，瓶，包，桶）
        public String limittype;//0 个人  1 行业 2 店
        public String sellType;//1 医药  2 非药
        public String Product_Pcs_Small;//小包装（件，支，条，片）
        public String MinBuyNum;//起送量
        public String Stock;//库存数量
        public String speprice;//平台价
        public String limitnumber;//购物车的选中数量
        /**
         * A participation check must treat both the empty string and null as not participating. A
         * plain "1".equals(...) covers both cases.
         */
        public String PromotionTypes;//积分，1 表示此产品参与积分售卖 空或Null 不参与

        public int getPid() {
            return Pid;
        }

        public void setPid(int pid) {
            Pid = pid;
        }

        public int getGoods_Package_ID() {
            return Goods_Package_ID;
        }

        public void setGoods_Package_ID(int Goods_Package_ID) {
            this.Goods_Package_ID = Goods_Package_ID;
        }

        /**
         * Accessors such as this one use a lowercase letter after get or set, unlike getPid, and
         * callers must use these exact names.
         */
        public int getstoreid() {
            return storeid;
        }

        public void setstoreid(int storeid) {
            this.storeid = storeid;
        }

        public String getstoreName() {
            return storeName;
        }

        public void setstoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getenterpriseName() {
            return enterpriseName;
        }

        public void setenterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public boolean getSelected() {
            return Selected;
        }

        public void setSelected(boolean selected) {
            Selected = selected;
        }

        public String getsxrq() {
            return sxrq;
        }

        public void setsxrq(String sxrq) {
            this.sxrq = sxrq;
        }

        public String getprice() {
            return price;
        }

        public void setprice(String price) {
            this.price = price;
        }

        public String getlowestdeliveryAmount() {
            return lowestdeliveryAmount;
        }

        public void setlowestdeliveryAmount(String lowestdeliveryAmount) {
            this.lowestdeliveryAmount = lowestdeliveryAmount;
        }

        public String getlowestFreeShippingAmount() {
            return lowestFreeShippingAmount;
        }

        public void setlowestFreeShippingAmount(String lowestFreeShippingAmount) {
            this.lowestFreeShippingAmount = lowestFreeShippingAmount;
        }

        public int gettax_policy() {
            return tax_policy;
        }

        public void settax_policy(int tax_policy) {
            this.tax_policy = tax_policy;
        }

        public String getbuyCount() {
            return buyCount;
        }

        public void setbuyCount(String buyCount) {
            this.buyCount = buyCount;
        }

        public String getsurplusmoney() {
            return surplusmoney;
        }

        public void setsurplusmoney(String surplusmoney) {
            this.surplusmoney = surplusmoney;
        }

        public String getIsJxq() {
            return IsJxq;
        }

        public void setIsJxq(String isJxq) {
            IsJxq = isJxq;
        }

        public String getProduct_Pcs() {
            return Product_Pcs;
        }

        public void setProduct_Pcs(String product_Pcs) {
            Product_Pcs = product_Pcs;
        }

        public String getDrugsBase_DrugName() {
            return DrugsBase_DrugName;
        }

        public void setDrugsBase_DrugName(String drugsBase_DrugName) {
            DrugsBase_DrugName = drugsBase_DrugName;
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

        public String getLimittype() {
            return limittype;
        }

        public void setLimittype(String limittype) {
            this.limittype = limittype;
        }

        public String getSellType() {
            return sellType;
        }

        public void setSellType(String sellType) {
            this.sellType = sellType;
        }

        public String getProduct_Pcs_Small() {
            return Product_Pcs_Small;
        }

        public void setProduct_Pcs_Small(String product_Pcs_Small) {
            Product_Pcs_Small = product_Pcs_Small;
        }

        public String getMinBuyNum() {
            return MinBuyNum;
        }

        public void setMinBuyNum(String minBuyNum) {
            MinBuyNum = minBuyNum;
        }

        public String getStock() {
            return Stock;
        }

        public void setStock(String stock) {
            Stock = stock;
        }

        public String getSpeprice() {
            return speprice;
        }

        public void setSpeprice(String speprice) {
            this.speprice = speprice;
        }

        public String getLimitnumber() {
            return limitnumber;
        }

        public void setLimitnumber(String limitnumber) {
            this.limitnumber = limitnumber;
        }

        public String getPromotionTypes() {
            return PromotionTypes;
        }

        public void setPromotionTypes(String promotionTypes) {
            PromotionTypes = promotionTypes;
        }
    }
}
