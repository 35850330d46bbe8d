package com.dalvetix.tbshopcar.entity;

import java.util.ArrayList;

/**
 * 智慧采购 (the smart purchase cart) as Wisdom303HttpBiz reads it from the server: groups
 * (StoreList) of cart products (ProductsList) with their promotions. The field names are the
 * JSON keys. The cookie the list was fetched with is kept for the cart's later requests.
 */
public class WisdomBean303 {
	/**
	 * The field names are the JSON keys. Renaming one, misspelt ones included, stops it being
	 * filled.
	 */
	private ArrayList<StoreList> StoreList;
	/**
	 * Kept so the cart's later requests send the cookie the list was fetched with.
	 */
	private String oldCookie;
	/** Quantity changes sent but not yet answered. */
	private int ishasfinish;

	public ArrayList<StoreList> getStoreList() {
		return StoreList;
	}

	public void setStoreList(ArrayList<StoreList> storeList) {
		StoreList = storeList;
	}

	public String getoldCookie() {
		return oldCookie;
	}

	public void setoldCookie(String oldCookie) {
		this.oldCookie = oldCookie;
	}

	public void setishasfinish(int ishasfinish) {
		this.ishasfinish = ishasfinish;
	}

	/**
	 * One group of the cart: its id and name, the amounts for delivery (MoneySend) and free
	 * shipping (MoneyFreePostage) as text, whether all its products are selected and whether it
	 * is shown opened.
	 */
	public static class StoreList {
		private int store_Id;
		private String store_Name;
		/**
		 * Text, as are MoneyFreePostage and most amounts in this file.
		 */
		private String MoneySend;
		private String MoneyFreePostage;
		private boolean isselected;
		private boolean Isexpand;
		/**
		 * Starts empty, so a group built in code has a list to add to.
		 */
		private ArrayList<ProductsList> ProductsList = new ArrayList<ProductsList>();
		/** 0, or 1 under the delivery amount, 2 under free shipping (set by the search screen). */
		private int Selectenum;
		/** This group's index in the whole list (filtered lists keep the original index). */
		private int Group;

		public int getstore_Id() {
			return store_Id;
		}

		public String getstore_Name() {
			return store_Name;
		}

		public String getMoneySend() {
			return MoneySend;
		}

		public String getMoneyFreePostage() {
			return MoneyFreePostage;
		}

		public boolean getisselected() {
			return isselected;
		}

		public void setisselected(boolean isselected) {
			this.isselected = isselected;
		}

		public boolean isIsexpand() {
			return Isexpand;
		}

		public void setIsexpand(boolean isexpand) {
			Isexpand = isexpand;
		}

		public ArrayList<ProductsList> getProductsList() {
			return ProductsList;
		}

		public void setSelectenum(int selectenum) {
			Selectenum = selectenum;
		}

		public int getGroup() {
			return Group;
		}

		public void setGroup(int group) {
			Group = group;
		}

		/**
		 * One cart product: the store's offer (pid, Store_Id, price, stock, buy rules), the
		 * bought count, selection, where it came from (source 0 = the purchase plan, with the
		 * ERP figures; otherwise added by hand) and its promotions.
		 */
		public static class ProductsList {
			private int ID;
			private String pid;
			private int Store_Id;
			private int Goods_Package_ID;
			private String Psn;
			private String DrugsBase_DrugName;
			private String DrugsBase_Specification;
			private String DrugsBase_Manufacturer;
			private String Goods_Unit;
			/**
			 * Text. setbuyCount changes it when the amount in the cart changes.
			 */
			private String buyCount;
			/**
			 * Settable, so the shown price can differ from the one the server sent.
			 */
			private String Price;
			private String stock;
			private String minBuy;
			private String sellType;
			private String Product_Pcs_Small;
			private String Product_Pcs;
			private String sxrq;
			private String IsJxq;
			private String MyStock;
			private String SalesVolume;
			private String HistoryPrice;
			private String LastTimeString;
			/**
			 * 0 is the purchase plan with ERP figures. Any other value means added by hand.
			 */
			private int source;
			private boolean isselected;
			private int pmid;
			/** 1: a special price (purchasetSpecialPricePromotions). */
			private int PricePromotionsTypes;
			/** 1: add-on offers (purchasetAddPricePromotionsList). */
			private int PromotionTypes;
			/**
			 * Both promotion lists start empty rather than null.
			 */
			private ArrayList<purchasetSpecialPricePromotions> purchasetSpecialPricePromotions = new ArrayList<purchasetSpecialPricePromotions>();
			private ArrayList<purchasetAddPricePromotionsList> purchasetAddPricePromotionsList = new ArrayList<purchasetAddPricePromotionsList>();

			public int getID() {
				return ID;
			}

			public String getpid() {
				return pid;
			}

			public int getStore_Id() {
				return Store_Id;
			}

			public int getGoods_Package_ID() {
				return Goods_Package_ID;
			}

			public String getPsn() {
				return Psn;
			}

			public String getDrugsBase_DrugName() {
				return DrugsBase_DrugName;
			}

			public String getDrugsBase_Specification() {
				return DrugsBase_Specification;
			}

			public String getDrugsBase_Manufacturer() {
				return DrugsBase_Manufacturer;
			}

			public String getGoods_Unit() {
				return Goods_Unit;
			}

			public String getbuyCount() {
				return buyCount;
			}

			public void setbuyCount(String buyCount) {
				this.buyCount = buyCount;
			}

			public String getPrice() {
				return Price;
			}

			public void setPrice(String price) {
				Price = price;
			}

			public String getstock() {
				return stock;
			}

			public String getminBuy() {
				return minBuy;
			}

			public String getsellType() {
				return sellType;
			}

			public String getProduct_Pcs_Small() {
				return Product_Pcs_Small;
			}

			public String getProduct_Pcs() {
				return Product_Pcs;
			}

			public String getsxrq() {
				return sxrq;
			}

			public String getIsJxq() {
				return IsJxq;
			}

			public String getMyStock() {
				return MyStock;
			}

			public String getSalesVolume() {
				return SalesVolume;
			}

			public String getHistoryPrice() {
				return HistoryPrice;
			}

			public String getLastTimeString() {
				return LastTimeString;
			}

			public int getSource() {
				return source;
			}

			public boolean getisselected() {
				return isselected;
			}

			public void setisselected(boolean isselected) {
				this.isselected = isselected;
			}

			public int getpmid() {
				return pmid;
			}

			public void setpmid(int pmid) {
				this.pmid = pmid;
			}

			public int getPricePromotionsTypes() {
				return PricePromotionsTypes;
			}

			public int getPromotionTypes() {
				return PromotionTypes;
			}

			public ArrayList<purchasetSpecialPricePromotions> getpurchasetSpecialPricePromotions() {
				return purchasetSpecialPricePromotions;
			}

			public ArrayList<purchasetAddPricePromotionsList> getpurchasetAddPricePromotionsList() {
				return purchasetAddPricePromotionsList;
			}

			/**
			 * A special price: speprice instead of shopprice, limited to limitnumber per buyer
			 * (limittype 1 counts all purchases, TotalNumber; 2 counts today's, TodayNumber).
			 */
			public static class purchasetSpecialPricePromotions {
				private String name;
				private int limittype;
				private String speprice;
				private String shopprice;
				/**
				 * Example: limittype 1, limitnumber 5 and TotalNumber 3 leave 2 at speprice.
				 */
				private String limitnumber;
				private String TotalNumber;
				private String TodayNumber;

				public String getname() {
					return name;
				}

				public int getlimittype() {
					return limittype;
				}

				public String getspeprice() {
					return speprice;
				}

				public String getshopprice() {
					return shopprice;
				}

				public String getlimitnumber() {
					return limitnumber;
				}

				public String getTotalNumber() {
					return TotalNumber;
				}

				public String getTodayNumber() {
					return TodayNumber;
				}
			}

			/**
			 * An add-on offer (pmid): from firstProudctStartNum bought (addPriceType 0), or per
			 * firstProudctPerNum bought (1), secondProudctNum of the add-on product (its name,
			 * maker, spec, expiry and stock here) for addPrice more.
			 */
			public static class purchasetAddPricePromotionsList {
				private int pmid;
				/**
				 * Example: type 1, per 10 bought, 1 add-on. Buying 30 gives 3 add-on units. Type 0
				 * with start 10 applies from 10 bought.
				 */
				private int addPriceType;
				/**
				 * "Proudct" is spelt as the JSON key is.
				 */
				private String firstProudctStartNum;
				private String firstProudctPerNum;
				private String secondProudctNum;
				private String addPrice;
				private String stock;
				private String DrugsBase_DrugName;
				private String DrugsBase_Specification;
				private String DrugsBase_Manufacturer;
				private String sxrq;
				private String IsJxq;

				public int getpmid() {
					return pmid;
				}

				public int getaddPriceType() {
					return addPriceType;
				}

				public String getfirstProudctStartNum() {
					return firstProudctStartNum;
				}

				public String getfirstProudctPerNum() {
					return firstProudctPerNum;
				}

				public String getsecondProudctNum() {
					return secondProudctNum;
				}

				public String getaddPrice() {
					return addPrice;
				}

				public String getstock() {
					return stock;
				}

				public String getDrugsBase_DrugName() {
					return DrugsBase_DrugName;
				}

				public String getDrugsBase_Specification() {
					return DrugsBase_Specification;
				}

				public String getDrugsBase_Manufacturer() {
					return DrugsBase_Manufacturer;
				}

				public String getsxrq() {
					return sxrq;
				}

				public String getIsJxq() {
					return IsJxq;
				}
			}
		}
	}
}
