/*
 * Holds one order's payment details as a three-level tree of mutable records. The top level keeps
 * totals, identifiers, contact fields and a remark as text, plus a list of store records. Each
 * store record holds a list of product records, and each product record holds a list of
 * extra-price records. Nothing here computes or validates: amounts are text that callers must
 * parse, and getters return the stored lists themselves, not copies. Unset String and list fields
 * read null, and int fields read 0.
 */
package com.dalvetix.tbshopcar.entity;

import java.util.ArrayList;

public class WaitPaydetillBean {


    /**
     * No method here ties orderamount to shipfee, paybalancemoney or couponmoney, so any relation
     * between them is kept by whoever fills these fields.
     */
    private String orderamount;
    private String paysn;
    private String addtime;
    private String shipfee;
    private String master_osn;
    private String consignee;
    private String mobile;
    private String address;
    private String buyerremark;
    private String paybalancemoney; //使用的余额
    private String couponmoney;
    /**
     * Written with the fully qualified java.util.ArrayList, which is the same type as the bare
     * ArrayList. The field shares its name with the nested class orderlist: in the type argument
     * the name means the class, in expressions it means this field.
     */
    private java.util.ArrayList<orderlist> orderlist;

    public String getOrderamount() {
        return orderamount;
    }

    public void setOrderamount(String orderamount) {
        this.orderamount = orderamount;
    }

    public String getShipfee() {
        return shipfee;
    }

    public void setShipfee(String shipfee) {
        this.shipfee = shipfee;
    }

    public String getPaybalancemoney() {
        return paybalancemoney;
    }

    public void setPaybalancemoney(String paybalancemoney) {
        this.paybalancemoney = paybalancemoney;
    }

    public String getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }

    public String getPaysn() {
        return paysn;
    }

    public String getBuyerremark() {
        return buyerremark;
    }

    public void setBuyerremark(String buyerremark) {
        this.buyerremark = buyerremark;
    }


    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object.
     */
    public java.util.ArrayList<orderlist> getOrderlist() {
        return orderlist;
    }

    /**
     * Keeps the caller's reference rather than a copy; later edits to that list show up here.
     */
    public void setOrderlist(java.util.ArrayList<orderlist> orderlist) {
        this.orderlist = orderlist;
    }

    public void setPaysn(String paysn) {
        this.paysn = paysn;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getMaster_osn() {
        return master_osn;
    }

    public void setMaster_osn(String master_osn) {
        this.master_osn = master_osn;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Static nested class with a lower-case name, identical to the outer field that holds a list
     * of it. Each record holds one store's identifiers and name as text, plus that store's product
     * list.
     */
    public static class orderlist {

        private String storeid;
        private String storename;
        private String OSN;
        /**
         * Null until set, so loop over it only after a null check.
         */
        private java.util.ArrayList<orderproductlist> orderproductlist;

        public String getStoreid() {
            return storeid;
        }

        public void setStoreid(String storeid) {
            this.storeid = storeid;
        }

        public String getStorename() {
            return storename;
        }

        public void setStorename(String storename) {
            this.storename = storename;
        }

        public String getOSN() {
            return OSN;
        }

        public void setOSN(String OSN) {
            this.OSN = OSN;
        }

        public java.util.ArrayList<orderproductlist> getOrderproductlist() {
            return orderproductlist;
        }

        public void setOrderproductlist(java.util.ArrayList<orderproductlist> orderproductlist) {
            this.orderproductlist = orderproductlist;
        }

        /**
         * One product line in which Pid, Type and addpricebuyid are ints that read 0 when unset;
         * every other field is text or a list.
         */
        public static class orderproductlist {

            private String Oid;
            private int Pid;
            private String BuyCount;
            /**
             * Nothing here derives ShopPrice from DiscountPrice or checks how the two compare;
             * each is stored as given.
             */
            private String ShopPrice;
            private String DiscountPrice;
            /**
             * Plain int with no constants or range checks in this class, so the meaning of
             * particular values lives outside it.
             */
            private int Type;
            private String DrugsBase_Specification;
            private String DrugsBase_Manufacturer;
            private String SmallImageUrl;
            private String DrugsBase_ProName;
            /**
             * Set independently of addpricebuymodel, so a nonzero id may come with a null or empty
             * list, and a list may come with an id of 0.
             */
            private int addpricebuyid;
            private java.util.ArrayList<addpricebuymodel> addpricebuymodel;

            public String getDiscountPrice() {
                return DiscountPrice;
            }

            public void setDiscountPrice(String DiscountPrice) {
                this.DiscountPrice = DiscountPrice;
            }

            public String getOid() {
                return Oid;
            }

            public void setOid(String Oid) {
                this.Oid = Oid;
            }

            public String getDrugsBase_ProName() {
                return DrugsBase_ProName;
            }

            public void setDrugsBase_ProName(String DrugsBase_ProName) {
                this.DrugsBase_ProName = DrugsBase_ProName;
            }

            public int getPid() {
                return Pid;
            }

            public void setPid(int Pid) {
                this.Pid = Pid;
            }

            public String getShopPrice() {
                return ShopPrice;
            }

            public void setShopPrice(String ShopPrice) {
                this.ShopPrice = ShopPrice;
            }

            public String getBuyCount() {
                return BuyCount;
            }

            public void setBuyCount(String BuyCount) {
                this.BuyCount = BuyCount;
            }

            public String getDrugsBase_Specification() {
                return DrugsBase_Specification;
            }

            public void setDrugsBase_Specification(String DrugsBase_Specification) {
                this.DrugsBase_Specification = DrugsBase_Specification;
            }

            public String getDrugsBase_Manufacturer() {
                return DrugsBase_Manufacturer;
            }

            public void setDrugsBase_Manufacturer(String DrugsBase_Manufacturer) {
                this.DrugsBase_Manufacturer = DrugsBase_Manufacturer;
            }

            public String getSmallImageUrl() {
                return SmallImageUrl;
            }

            public void setSmallImageUrl(String SmallImageUrl) {
                this.SmallImageUrl = SmallImageUrl;
            }

            public int getAddpricebuyid() {
                return addpricebuyid;
            }

            public void setAddpricebuyid(int addpricebuyid) {
                this.addpricebuyid = addpricebuyid;
            }

            public int getType() {
                return Type;
            }

            public void setType(int type) {
                Type = type;
            }

            public java.util.ArrayList<addpricebuymodel> getAddpricebuymodel() {
                return addpricebuymodel;
            }

            public void setAddpricebuymodel(java.util.ArrayList<addpricebuymodel> addpricebuymodel) {
                this.addpricebuymodel = addpricebuymodel;
            }

            /**
             * Has the same seven String fields as SubmitOrderBean's AddPriceProInfo: name,
             * manufacturer, specification, unit, quantity, price and image. It lacks addPriceType,
             * the two firstProudct fields and secondpid, so mapping between the two classes drops
             * or leaves those values unset.
             */
            public static class addpricebuymodel {
                private String secondDrugsBase_DrugName;
                private String secondDrugsBase_Manufacturer;
                private String secondDrugsBase_Specification;
                private String secondGoods_Unit;
                /**
                 * Kept as text like addPrice; both need parsing before any arithmetic.
                 */
                private String secondProudctNum;
                private String addPrice;//加价购金额。
                private String secondimage;

                public String getSecondDrugsBase_DrugName() {
                    return secondDrugsBase_DrugName;
                }

                public void setSecondDrugsBase_DrugName(String secondDrugsBase_DrugName) {
                    this.secondDrugsBase_DrugName = secondDrugsBase_DrugName;
                }

                public String getSecondDrugsBase_Manufacturer() {
                    return secondDrugsBase_Manufacturer;
                }

                public void setSecondDrugsBase_Manufacturer(String secondDrugsBase_Manufacturer) {
                    this.secondDrugsBase_Manufacturer = secondDrugsBase_Manufacturer;
                }

                public String getSecondDrugsBase_Specification() {
                    return secondDrugsBase_Specification;
                }

                public void setSecondDrugsBase_Specification(String secondDrugsBase_Specification) {
                    this.secondDrugsBase_Specification = secondDrugsBase_Specification;
                }

                public String getSecondProudctNum() {
                    return secondProudctNum;
                }

                public void setSecondProudctNum(String secondProudctNum) {
                    this.secondProudctNum = secondProudctNum;
                }



                public String getSecondimage() {
                    return secondimage;
                }

                public void setSecondimage(String secondimage) {
                    this.secondimage = secondimage;
                }

                public String getSecondGoods_Unit() {
                    return secondGoods_Unit;
                }

                public void setSecondGoods_Unit(String secondGoods_Unit) {
                    this.secondGoods_Unit = secondGoods_Unit;
                }

                public String getAddPrice() {
                    return addPrice;
                }

                public void setAddPrice(String addPrice) {
                    this.addPrice = addPrice;
                }

            }
        }
    }
}
