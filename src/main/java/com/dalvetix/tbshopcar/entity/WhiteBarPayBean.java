/*
 * Holds a payment summary with two store lists. In the first, each record carries only a store
 * name. In the second, each record carries a store's name, ship fee, order amount, a flag and a
 * list of product lines. Every money value is text, WaitPayMoney included, and nothing here sums
 * store amounts into it or checks them against it. Lists are stored and returned by reference, and
 * unset fields read null, false or 0.
 */
package com.dalvetix.tbshopcar.entity;

import java.util.ArrayList;

public class WhiteBarPayBean {

    private String WaitPayMoney;
    /**
     * Nothing here stops the same store name from appearing in both lists.
     */
    private ArrayList<UnBlankNoteStoreList> UnBlankNoteStoreList;
    private ArrayList<BlankNoteStoreList> BlankNoteStoreList;

    public String getWaitPayMoney() {
        return WaitPayMoney;
    }

    public void setWaitPayMoney(String WaitPayMoney) {
        this.WaitPayMoney = WaitPayMoney;
    }

    public ArrayList<UnBlankNoteStoreList> getUnBlankNoteStoreList() {
        return UnBlankNoteStoreList;
    }

    public void setUnBlankNoteStoreList(ArrayList<UnBlankNoteStoreList> UnBlankNoteStoreList) {
        this.UnBlankNoteStoreList = UnBlankNoteStoreList;
    }

    public ArrayList<BlankNoteStoreList> getBlankNoteStoreList() {
        return BlankNoteStoreList;
    }

    public void setBlankNoteStoreList(ArrayList<BlankNoteStoreList> BlankNoteStoreList) {
        this.BlankNoteStoreList = BlankNoteStoreList;
    }

    public static class UnBlankNoteStoreList {

        private String StoreName;

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }
    }

    public static class BlankNoteStoreList {

        private String StoreName;
        private String StoreShipFee;
        private String StoreOrderAmount;
        private ArrayList<OrderProductList> OrderProductList;

        /**
         * Primitive flag that reads false until set. Its accessors isIswhitebarpay and
         * setIswhitebarpay give JavaBeans-style tools a property named iswhitebarpay.
         */
        private boolean iswhitebarpay;

        public boolean isIswhitebarpay() {
            return iswhitebarpay;
        }

        public void setIswhitebarpay(boolean iswhitebarpay) {
            this.iswhitebarpay = iswhitebarpay;
        }

        public String getStoreOrderAmount() {
            return StoreOrderAmount;
        }

        public void setStoreOrderAmount(String StoreOrderAmount) {
            this.StoreOrderAmount = StoreOrderAmount;
        }

        public String getStoreShipFee() {
            return StoreShipFee;
        }

        public void setStoreShipFee(String StoreShipFee) {
            this.StoreShipFee = StoreShipFee;
        }

        public ArrayList<OrderProductList> getOrderProductList() {
            return OrderProductList;
        }

        public void setOrderProductList(ArrayList<OrderProductList> OrderProductList) {
            this.OrderProductList = OrderProductList;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        /**
         * A different class from SubmitOrderBean.StoreOrderList.OrderProductList despite the same
         * simple name, so import or qualify the one you mean.
         */
        public static class OrderProductList {

            private String ProductName;
            private String ShopPrice;
            private String DiscountPrice;
            private String BuyCount;
            private String DrugsBase_Specification;
            /**
             * AddPriceTag and SpelPriceTag are ints rather than booleans and read 0 when unset;
             * nothing here defines which values are meaningful.
             */
            private int AddPriceTag;
            private String AddPriceDes;
            private int SpelPriceTag;

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }

            public String getDrugsBase_Specification() {
                return DrugsBase_Specification;
            }

            public void setDrugsBase_Specification(String DrugsBase_Specification) {
                this.DrugsBase_Specification = DrugsBase_Specification;
            }

            public String getShopPrice() {
                return ShopPrice;
            }

            public void setShopPrice(String ShopPrice) {
                this.ShopPrice = ShopPrice;
            }

            public String getDiscountPrice() {
                return DiscountPrice;
            }

            public void setDiscountPrice(String DiscountPrice) {
                this.DiscountPrice = DiscountPrice;
            }

            public String getBuyCount() {
                return BuyCount;
            }

            public void setBuyCount(String BuyCount) {
                this.BuyCount = BuyCount;
            }



            public int getAddPriceTag() {
                return AddPriceTag;
            }

            public void setAddPriceTag(int AddPriceTag) {
                this.AddPriceTag = AddPriceTag;
            }

            public String getAddPriceDes() {
                return AddPriceDes;
            }

            public void setAddPriceDes(String AddPriceDes) {
                this.AddPriceDes = AddPriceDes;
            }

            public int getSpelPriceTag() {
                return SpelPriceTag;
            }

            public void setSpelPriceTag(int SpelPriceTag) {
                this.SpelPriceTag = SpelPriceTag;
            }
        }
    }
}
