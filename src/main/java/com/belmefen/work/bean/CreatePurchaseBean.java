/*
 * Holds a tree of plain data: three amount strings at the top, a PageModel, and two lists of
 * product records, where each ProductWisdomList record can carry one SpecialPrice and one
 * AddPriceBuy record. Every member is a private field with a getter and setter, and no method
 * computes, parses or validates anything, so amounts, counts, ids, flags and times are stored
 * exactly as handed in. The product types are non-static inner classes, so each instance is bound
 * to an enclosing instance, and building a full record goes from the outer bean down through
 * ProductWisdomList.
 */
package com.belmefen.work.bean;

import com.belmefen.model.PageModel;

import java.util.List;

public class CreatePurchaseBean {

	/**
	 * All three amounts are strings, so comparing a total with lowestFreeShippingAmount needs a
	 * parse by the caller, and a null or non-numeric value fails at that parse, not when it is set
	 * here.
	 */
	private String lowestFreeShippingAmount;
	private String Total_Amount;
	private String D_Amount;
	/**
	 * This field has the same name as its type, so inside this class the bare name PageModel means
	 * the field. That is why the accessors below spell out the type as com.belmefen.model.PageModel.
	 */
	private PageModel PageModel;
	/**
	 * The field and its element type share a name: in a type position such as
	 * List<StoreOlineProductList> the name resolves to the nested class, but in an expression
	 * inside this class it means this field, because Java lets a variable obscure a type of the
	 * same name.
	 */
	private List<StoreOlineProductList> StoreOlineProductList;
	/**
	 * The same field-versus-type rule applies to this name.
	 */
	private List<ProductWisdomList> ProductWisdomList;

	public String getLowestFreeShippingAmount() {
		return lowestFreeShippingAmount;
	}

	public void setLowestFreeShippingAmount(String lowestFreeShippingAmount) {
		this.lowestFreeShippingAmount = lowestFreeShippingAmount;
	}

	public String getTotal_Amount() {
		return Total_Amount;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, which is why no
	 * this. is needed; renaming it to Total_Amount would make the line a self-assignment and leave
	 * the field unchanged.
	 */
	public void setTotal_Amount(String total_Amount) {
		Total_Amount = total_Amount;
	}

	public String getD_Amount() {
		return D_Amount;
	}

	public void setD_Amount(String d_Amount) {
		D_Amount = d_Amount;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through the result show up in
	 * this bean; it is null until the setter has been called.
	 */
	public List<StoreOlineProductList> getStoreOlineProductList() {
		return StoreOlineProductList;
	}

	public void setStoreOlineProductList(List<StoreOlineProductList> storeOlineProductList) {
		StoreOlineProductList = storeOlineProductList;
	}

	public List<ProductWisdomList> getProductWisdomList() {
		return ProductWisdomList;
	}

	public void setProductWisdomList(List<ProductWisdomList> productWisdomList) {
		ProductWisdomList = productWisdomList;
	}

	public com.belmefen.model.PageModel getPageModel() {
		return PageModel;
	}

	public void setPageModel(com.belmefen.model.PageModel pageModel) {
		PageModel = pageModel;
	}

	/**
	 * A non-static inner class: its constructor takes the enclosing CreatePurchaseBean as a hidden
	 * argument, so a new element is made with bean.new StoreOlineProductList(), and each element
	 * keeps that outer bean reachable.
	 */
	public class StoreOlineProductList {
		private String ImageUrl;
		private String OriginalImageUrl;
		private String DrugsBase_DrugName;
		private String DrugsBase_SimpeCode;
		private String DrugsBase_ProName;
		private String DrugsBase_Manufacturer;
		private String DrugsBase_Specification;
		private String IsKong;

		public String getDrugsBase_Specification() {
			return DrugsBase_Specification;
		}

		public void setDrugsBase_Specification(String drugsBase_Specification) {
			DrugsBase_Specification = drugsBase_Specification;
		}

		public String getImageUrl() {
			return ImageUrl;
		}

		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}

		public String getOriginalImageUrl() {
			return OriginalImageUrl;
		}

		public void setOriginalImageUrl(String originalImageUrl) {
			OriginalImageUrl = originalImageUrl;
		}

		public String getDrugsBase_DrugName() {
			return DrugsBase_DrugName;
		}

		public void setDrugsBase_DrugName(String drugsBase_DrugName) {
			DrugsBase_DrugName = drugsBase_DrugName;
		}

		public String getDrugsBase_SimpeCode() {
			return DrugsBase_SimpeCode;
		}

		public void setDrugsBase_SimpeCode(String drugsBase_SimpeCode) {
			DrugsBase_SimpeCode = drugsBase_SimpeCode;
		}

		public String getDrugsBase_ProName() {
			return DrugsBase_ProName;
		}

		public void setDrugsBase_ProName(String drugsBase_ProName) {
			DrugsBase_ProName = drugsBase_ProName;
		}

		public String getDrugsBase_Manufacturer() {
			return DrugsBase_Manufacturer;
		}

		public void setDrugsBase_Manufacturer(String drugsBase_Manufacturer) {
			DrugsBase_Manufacturer = drugsBase_Manufacturer;
		}

		public String getIsKong() {
			return IsKong;
		}

		public void setIsKong(String isKong) {
			IsKong = isKong;
		}
	}

	/**
	 * Also an inner class, and itself the enclosing class of AddPriceBuy and SpecialPrice, so a
	 * full record takes three steps: outer.new ProductWisdomList(), then record.new SpecialPrice()
	 * or record.new AddPriceBuy(), each attached with its setter.
	 */
	public class ProductWisdomList {
		private String stock;
		private String cuxiaotype;
		private String IsKong;
		private String Product_Pcs;
		private String sellType;
		private String Product_Pcs_Small;
		/**
		 * SpecialPrice and AddPriceBuy each name both a field and a nested type; inside this class
		 * a bare SpecialPrice in an expression means the field, which is null until
		 * setSpecialPrice is called.
		 */
		private SpecialPrice SpecialPrice;
		private AddPriceBuy AddPriceBuy;
		private String DrugsBase_ProName;
		private String ShopPrice;
		private String Pid;
		private String Goods_Unit;
		private String OriginalImageUrl;
		private String DrugsBase_DrugName;
		private String DrugsBase_Manufacturer;
		private String DrugsBase_Specification;
		/**
		 * Held as a string like stock and the piece counts, so a quantity check must parse it and
		 * decide what a null or non-numeric value means.
		 */
		private String MinBuyNum;// 起订量

		/**
		 * 是否局限期
		 */
		private boolean IsJxq;
		/**
		 * 收效日期
		 */
		private String sxrq;
		/**
		 * A primitive boolean, so it reads false until set; its getter is named getIsBuy, while
		 * the other boolean flag uses the isIsJxq form.
		 */
		private boolean isBuy;

		public boolean getIsBuy() {
			return isBuy;
		}

		public void setIsBuy(boolean isBuy) {
			this.isBuy = isBuy;
		}

		public String getStock() {
			return stock;
		}

		public String getGoods_Unit() {
			return Goods_Unit;
		}

		public void setGoods_Unit(String goods_Unit) {
			Goods_Unit = goods_Unit;
		}

		public void setStock(String stock) {
			this.stock = stock;
		}

		public String getMinBuyNum() {
			return MinBuyNum;
		}

		public void setMinBuyNum(String minBuyNum) {
			MinBuyNum = minBuyNum;
		}

		public String getPid() {
			return Pid;
		}

		public void setPid(String pid) {
			Pid = pid;
		}

		public String getShopPrice() {
			return ShopPrice;
		}

		public void setShopPrice(String shopPrice) {
			ShopPrice = shopPrice;
		}

		public String getOriginalImageUrl() {
			return OriginalImageUrl;
		}

		public void setOriginalImageUrl(String originalImageUrl) {
			OriginalImageUrl = originalImageUrl;
		}

		public String getCuxiaotype() {
			return cuxiaotype;
		}

		public void setCuxiaotype(String cuxiaotype) {
			this.cuxiaotype = cuxiaotype;
		}

		public boolean isIsJxq() {
			return IsJxq;
		}

		public void setIsJxq(boolean isJxq) {
			IsJxq = isJxq;
		}

		public String getSxrq() {
			return sxrq;
		}

		public void setSxrq(String sxrq) {
			this.sxrq = sxrq;
		}

		public String getDrugsBase_DrugName() {
			return DrugsBase_DrugName;
		}

		public void setDrugsBase_DrugName(String drugsBase_DrugName) {
			DrugsBase_DrugName = drugsBase_DrugName;
		}

		public String getDrugsBase_Manufacturer() {
			return DrugsBase_Manufacturer;
		}

		public void setDrugsBase_Manufacturer(String drugsBase_Manufacturer) {
			DrugsBase_Manufacturer = drugsBase_Manufacturer;
		}

		public String getDrugsBase_Specification() {
			return DrugsBase_Specification;
		}

		public void setDrugsBase_Specification(String drugsBase_Specification) {
			DrugsBase_Specification = drugsBase_Specification;
		}

		public String getDrugsBase_ProName() {
			return DrugsBase_ProName;
		}

		public String getIsKong() {
			return IsKong;
		}

		public void setIsKong(String isKong) {
			IsKong = isKong;
		}

		public void setDrugsBase_ProName(String drugsBase_ProName) {
			DrugsBase_ProName = drugsBase_ProName;
		}

		public AddPriceBuy getAddPriceBuy() {
			return AddPriceBuy;
		}

		public void setAddPriceBuy(AddPriceBuy addPriceBuy) {
			AddPriceBuy = addPriceBuy;
		}

		public SpecialPrice getSpecialPrice() {
			return SpecialPrice;
		}

		public void setSpecialPrice(SpecialPrice specialPrice) {
			SpecialPrice = specialPrice;
		}

		public String getProduct_Pcs_Small() {
			return Product_Pcs_Small;
		}

		public void setProduct_Pcs_Small(String product_Pcs_Small) {
			Product_Pcs_Small = product_Pcs_Small;
		}

		public String getProduct_Pcs() {
			return Product_Pcs;
		}

		public void setProduct_Pcs(String product_Pcs) {
			Product_Pcs = product_Pcs;
		}

		public String getSellType() {
			return sellType;
		}

		public void setSellType(String sellType) {
			this.sellType = sellType;
		}

		/**
		 * The fields come in first and second groups, and the second* fields mirror the parent
		 * record's DrugsBase_* fields, ShopPrice and sxrq for a second product id, so that
		 * product's details are read from here, not from another ProductWisdomList.
		 */
		public class AddPriceBuy {
			private String firstpid;
			private String secondpid;
			private String name;
			private String addPrice;
			private String firstProudctStartNum;
			private String firstProudctPerNum;
			private String secondProudctNum;
			private String pmid;
			private String secondimage;
			private String addPriceType;
			private String secondDrugsBase_DrugName;
			private String secondDrugsBase_ProName;
			private String secondisHighMargin;
			private String secondDrugsBase_Manufacturer;
			private String secondDrugsBase_Specification;
			private String secondshopprice;
			private String secondsxrq;
			/**
			 * SecondIsJxq is a string while the parent's IsJxq is a boolean, so copying the flag
			 * between them needs an explicit conversion.
			 */
			private String SecondIsJxq;

			public String getFirstpid() {
				return firstpid;
			}

			public void setFirstpid(String firstpid) {
				this.firstpid = firstpid;
			}

			public String getSecondpid() {
				return secondpid;
			}

			public void setSecondpid(String secondpid) {
				this.secondpid = secondpid;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getAddPrice() {
				return addPrice;
			}

			public void setAddPrice(String addPrice) {
				this.addPrice = addPrice;
			}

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

			public String getSecondProudctNum() {
				return secondProudctNum;
			}

			public void setSecondProudctNum(String secondProudctNum) {
				this.secondProudctNum = secondProudctNum;
			}

			public String getPmid() {
				return pmid;
			}

			public void setPmid(String pmid) {
				this.pmid = pmid;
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

			public String getSecondDrugsBase_ProName() {
				return secondDrugsBase_ProName;
			}

			public void setSecondDrugsBase_ProName(String secondDrugsBase_ProName) {
				this.secondDrugsBase_ProName = secondDrugsBase_ProName;
			}

			public String getSecondisHighMargin() {
				return secondisHighMargin;
			}

			public void setSecondisHighMargin(String secondisHighMargin) {
				this.secondisHighMargin = secondisHighMargin;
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

			public String getSecondshopprice() {
				return secondshopprice;
			}

			public void setSecondshopprice(String secondshopprice) {
				this.secondshopprice = secondshopprice;
			}

			public String getSecondsxrq() {
				return secondsxrq;
			}

			public void setSecondsxrq(String secondsxrq) {
				this.secondsxrq = secondsxrq;
			}

			public String getSecondIsJxq() {
				return SecondIsJxq;
			}

			public void setSecondIsJxq(String secondIsJxq) {
				SecondIsJxq = secondIsJxq;
			}

		}

		/**
		 * Holds one special-price entry as strings: ids, a start and end time, the price, a limit
		 * type and number, a state and a buy count. Nothing here compares the times with the clock
		 * or buycount with limitnumber; a caller that needs these checks must parse and compare
		 * the strings itself.
		 */
		public class SpecialPrice {
			private String speid;
			private String pid;
			private String Goods_Unit;
			private String storeid;
			private String starttime;
			private String endtime;
			private String speprice;
			private String limittype;
			private String limitnumber;
			private String state;
			private String buycount;

			public String getSpeid() {
				return speid;
			}

			public void setSpeid(String speid) {
				this.speid = speid;
			}

			public String getPid() {
				return pid;
			}

			public void setPid(String pid) {
				this.pid = pid;
			}

			public String getStoreid() {
				return storeid;
			}

			public void setStoreid(String storeid) {
				this.storeid = storeid;
			}

			public String getStarttime() {
				return starttime;
			}

			public void setStarttime(String starttime) {
				this.starttime = starttime;
			}

			public String getEndtime() {
				return endtime;
			}

			public void setEndtime(String endtime) {
				this.endtime = endtime;
			}

			public String getSpeprice() {
				return speprice;
			}

			public void setSpeprice(String speprice) {
				this.speprice = speprice;
			}

			public String getLimittype() {
				return limittype;
			}

			public void setLimittype(String limittype) {
				this.limittype = limittype;
			}

			public String getLimitnumber() {
				return limitnumber;
			}

			public void setLimitnumber(String limitnumber) {
				this.limitnumber = limitnumber;
			}

			public String getState() {
				return state;
			}

			public void setState(String state) {
				this.state = state;
			}

			public String getBuycount() {
				return buycount;
			}

			public void setBuycount(String buycount) {
				this.buycount = buycount;
			}

		}

	}

}
