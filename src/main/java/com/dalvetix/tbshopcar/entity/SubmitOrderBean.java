/*
 * Carries checkout data as a tree of mutable records with no logic of its own. The top level holds
 * order-wide totals, balance and coupon fields, a list of address records and a list of per-store
 * records. Each store record holds its own product list, and each product record holds two lists
 * of extra-price records. Every money and quantity field is a String that nothing here parses or
 * checks, so callers convert and validate. Getters return the stored lists themselves, and unset
 * fields read null, false or 0.
 */
package com.dalvetix.tbshopcar.entity;

import java.util.ArrayList;

public class SubmitOrderBean {

    /**
     * No method here keeps AllOrderAmount consistent with AllProductAmount and AllShipFee, so
     * whoever fills these fields owns that relation.
     */
    private String AllOrderAmount;

    private String AllProductAmount;

    private String AllShipFee;

    private String MaxUseBalance;//可用余额

    /**
     * Held as a list, and nothing here limits its size, so readers must handle zero, one or
     * several entries, or null if it was never set. The field shares its name with the nested
     * class below: in the type argument the name means the class, in expressions it means this
     * field.
     */
    private ArrayList<DefaultShipAddressInfo> DefaultShipAddressInfo;

    /**
     * Per-store groups, each with its own product list; null until setStoreOrderList is called.
     */
    private ArrayList<StoreOrderList> StoreOrderList;

    /**
     * Primitive flag, so it reads false until set, unlike the String fields, which read null.
     */
    private boolean balanceon;

    /**
     * Both coupon fields are kept as text, and no check ties couponsid to hasusecoupons, so either
     * can be set without the other.
     */
    private String hasusecoupons;

    private String couponsid;

    /**
     * These counts are text, so compare them only after parsing, since string order differs from
     * numeric order ("10" sorts before "9").
     */
    private String CanUseCouponCount/*可用优惠券*/,CouponMallCount/*商城优惠券*/,CouponStoreCount/*店铺优惠券*/;

    private String AllFullCut;//满减活动

    public String getCouponsid() {
        return couponsid;
    }
    /**
     * Stores the value as given, null and empty strings included; no setter in this class checks
     * its argument.
     */
    public void setCouponsid(String couponsid) {
        this.couponsid = couponsid;
    }
    public String getHasusecoupons() {
        return hasusecoupons;
    }

    public void setHasusecoupons(String hasusecoupons) {
        this.hasusecoupons = hasusecoupons;
    }

    public String getCanUseCouponCount() {
        return CanUseCouponCount;
    }

    public void setCanUseCouponCount(String canUseCouponCount) {
        CanUseCouponCount = canUseCouponCount;
    }

    public String getCouponMallCount() {
        return CouponMallCount;
    }

    public void setCouponMallCount(String couponMallCount) {
        CouponMallCount = couponMallCount;
    }

    public String getCouponStoreCount() {
        return CouponStoreCount;
    }

    public void setCouponStoreCount(String couponStoreCount) {
        CouponStoreCount = couponStoreCount;
    }

    public String getAllFullCut() {
        return AllFullCut;
    }

    public void setAllFullCut(String allFullCut) {
        AllFullCut = allFullCut;
    }

    public boolean isBalanceon() {
        return balanceon;
    }

    public void setBalanceon(boolean balanceon) {
        this.balanceon = balanceon;
    }

    public String getAllOrderAmount() {
        return AllOrderAmount;
    }

    public void setAllOrderAmount(String AllOrderAmount) {
        this.AllOrderAmount = AllOrderAmount;
    }

    public String getAllProductAmount() {
        return AllProductAmount;
    }

    public void setAllProductAmount(String AllProductAmount) {
        this.AllProductAmount = AllProductAmount;
    }

    public String getAllShipFee() {
        return AllShipFee;
    }

    public void setAllShipFee(String AllShipFee) {
        this.AllShipFee = AllShipFee;
    }

    public String getMaxUseBalance() {
        return MaxUseBalance;
    }

    public void setMaxUseBalance(String MaxUseBalance) {
        this.MaxUseBalance = MaxUseBalance;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object.
     */
    public ArrayList<DefaultShipAddressInfo> getDefaultShipAddressInfo() {
        return DefaultShipAddressInfo;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setDefaultShipAddressInfo(ArrayList<DefaultShipAddressInfo> DefaultShipAddressInfo) {
        this.DefaultShipAddressInfo = DefaultShipAddressInfo;
    }

    public ArrayList<StoreOrderList> getStoreOrderList() {
        return StoreOrderList;
    }

    public void setStoreOrderList(ArrayList<StoreOrderList> StoreOrderList) {
        this.StoreOrderList = StoreOrderList;
    }



    /**
     * Static nested, so it can be built without a SubmitOrderBean instance; one address record
     * made only of String fields.
     */
    public static class DefaultShipAddressInfo {

        private String SAId;

        private String Consignee;

        private String Mobile;

        private String ProvinceName;

        private String CityName;

        private String CountyName;

        private String Address;

        /**
         * Nothing here keeps CountyId and CountyName in step; each is set on its own.
         */
        private String CountyId;

        /**
         * A single String rather than a list; any splitting into separate keys happens outside
         * this class.
         */
        private String SelectedCartItemKeyList;

        public String getSAId() {
            return SAId;
        }

        public void setSAId(String SAId) {
            this.SAId = SAId;
        }

        public String getConsignee() {
            return Consignee;
        }

        public void setConsignee(String Consignee) {
            this.Consignee = Consignee;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public void setProvinceName(String ProvinceName) {
            this.ProvinceName = ProvinceName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public String getCountyName() {
            return CountyName;
        }

        public void setCountyName(String CountyName) {
            this.CountyName = CountyName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getCountyId() {
            return CountyId;
        }

        public void setCountyId(String CountyId) {
            this.CountyId = CountyId;
        }

        public String getSelectedCartItemKeyList() {
            return SelectedCartItemKeyList;
        }

        public void setSelectedCartItemKeyList(String SelectedCartItemKeyList) {
            this.SelectedCartItemKeyList = SelectedCartItemKeyList;
        }


    }

    /**
     * One store group: text totals, a product list and two primitive flags, buildable without an
     * outer instance because it is static.
     */
    public static class StoreOrderList {

        private String ProductAmount;

        private String storeid;

        /**
         * Starts false. With the accessor pair isIsexpandGroup and setIsexpandGroup,
         * JavaBeans-style introspection sees a property named isexpandGroup.
         */
        private boolean isexpandGroup;//expand group

        private String Name;

        private ArrayList<OrderProductList> OrderProductList;

        /**
         * Stored text, not computed from OrderProductList, so it can disagree with that list's
         * size or with the sum of its BuyCount values.
         */
        private String ProductCount;

        /**
         * Primitive flag that reads false until set.
         */
        private boolean islous;

        public String getProductAmount() {
            return ProductAmount;
        }

        public void setProductAmount(String ProductAmount) {
            this.ProductAmount = ProductAmount;
        }

        public String getStoreid() {
            return storeid;
        }

        public void setStoreid(String storeid) {
            this.storeid = storeid;
        }

        public boolean isIsexpandGroup() {
            return isexpandGroup;
        }

        public void setIsexpandGroup(boolean isexpandGroup) {
            this.isexpandGroup = isexpandGroup;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public ArrayList<OrderProductList> getOrderProductList() {
            return OrderProductList;
        }

        public void setOrderProductList(ArrayList<OrderProductList> OrderProductList) {
            this.OrderProductList = OrderProductList;
        }

        public String getProductCount() {
            return ProductCount;
        }

        public void setProductCount(String ProductCount) {
            this.ProductCount = ProductCount;
        }

        public boolean isIslous() {
            return islous;
        }

        public void setIslous(boolean islous) {
            this.islous = islous;
        }

        /**
         * One product line. The two boolean flags and the two lists are set independently, and
         * nothing keeps a flag in step with its list. A flag can therefore be true while the
         * matching list is null or empty, so check both.
         */
        public static class OrderProductList {
            private boolean IsSpePrice; ///存在特殊规则

            public boolean isIsAddPriceBuy() {
                return IsAddPriceBuy;
            }

            public void setIsAddPriceBuy(boolean isAddPriceBuy) {
                IsAddPriceBuy = isAddPriceBuy;
            }

            /**
             * Declared after its accessors; Java resolves fields anywhere in the class body, so
             * this order has no effect.
             */
            private boolean IsAddPriceBuy;//存在加价购.

            private ArrayList<SpePriceProInfo> SpePriceProInfo;

            public boolean isIsSpePrice() {
                return IsSpePrice;
            }

            public void setIsSpePrice(boolean isSpePrice) {
                IsSpePrice = isSpePrice;
            }

            /**
             * Holds a single price value as text; only its position in the enclosing list links it
             * to a product.
             */
            public static class SpePriceProInfo {
                private String speprice;

                public String getSpeprice() {
                    return speprice;
                }

                public void setSpeprice(String speprice) {
                    this.speprice = speprice;
                }
            }

            /**
             * The qualified name OrderProductList.AddPriceProInfo resolves to the same nested
             * class as the bare AddPriceProInfo used at the field.
             */
            public ArrayList<OrderProductList.AddPriceProInfo> getAddPriceProInfo() {
                return AddPriceProInfo;
            }

            public void setAddPriceProInfo(ArrayList<OrderProductList.AddPriceProInfo> addPriceProInfo) {
                AddPriceProInfo = addPriceProInfo;
            }

            public ArrayList<SpePriceProInfo> getSpePriceProInfo() {
                return SpePriceProInfo;
            }

            public void setSpePriceProInfo(ArrayList<SpePriceProInfo> spePriceProInfo) {
                SpePriceProInfo = spePriceProInfo;
            }

            /**
             * Null until setAddPriceProInfo is called, even when IsAddPriceBuy is true.
             */
            private ArrayList<AddPriceProInfo> AddPriceProInfo;

            public static class AddPriceProInfo {

                /**
                 * Ten String fields declared in one statement. Numeric-looking ones such as
                 * addPrice, secondProudctNum, firstProudctStartNum and firstProudctPerNum are
                 * stored as given, so callers must parse them before any arithmetic or comparison.
                 */
                private String addPriceType,secondimage,secondDrugsBase_DrugName,secondDrugsBase_Manufacturer,secondDrugsBase_Specification,secondProudctNum,addPrice,firstProudctStartNum,firstProudctPerNum,secondGoods_Unit;
                /**
                 * The only int in this class; it reads 0 when unset, which callers cannot tell
                 * apart from a real 0.
                 */
                private int secondpid;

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

                public String getSecondimage() {
                    return secondimage;
                }

                public void setSecondimage(String secondimage) {
                    this.secondimage = secondimage;
                }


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





                /**
                 * Nothing here restricts addPriceType to a fixed set of values, so any branching
                 * on it happens outside this class.
                 */
                public String getAddPriceType() {
                    return addPriceType;
                }

                public void setAddPriceType(String addPriceType) {
                    this.addPriceType = addPriceType;
                }

                public String getFirstProudctStartNum() {
                    return firstProudctStartNum;
                }

                public void setFirstProudctStartNum(String firstProudctStartNum) {
                    this.firstProudctStartNum = firstProudctStartNum;
                }

                public String getFirstProudctPerNum() {
                    return firstProudctPerNum;
                }

                public void setFirstProudctPerNum(String firstProudctPerNum) {
                    this.firstProudctPerNum = firstProudctPerNum;
                }

                public int getSecondpid() {
                    return secondpid;
                }

                public void setSecondpid(int secondpid) {
                    this.secondpid = secondpid;
                }
            }

            /**
             * DiscountPrice and BuyCount are both text, so any arithmetic on them needs parsing
             * first.
             */
            private String DiscountPrice;

            private String PName;

            private String DrugsBase_Specification;
            private String DrugsBase_Manufacturer;

            /**
             * An int, unlike the surrounding text fields, so it reads 0 rather than null when
             * unset.
             */
            private int Pid;

            private String BuyCount;

            private String SmallImageUrl;

            public String getDiscountPrice() {
                return DiscountPrice;
            }

            public void setDiscountPrice(String DiscountPrice) {
                this.DiscountPrice = DiscountPrice;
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

            public int getPid() {
                return Pid;
            }

            public void setPid(int Pid) {
                this.Pid = Pid;
            }

            public String getPName() {
                return PName;
            }

            public void setPName(String PName) {
                this.PName = PName;
            }




            public String getBuyCount() {
                return BuyCount;
            }

            public void setBuyCount(String BuyCount) {
                this.BuyCount = BuyCount;
            }



            public String getSmallImageUrl() {
                return SmallImageUrl;
            }

            public void setSmallImageUrl(String SmallImageUrl) {
                this.SmallImageUrl = SmallImageUrl;
            }
        }
    }


}
