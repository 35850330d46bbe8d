package com.belmefen.model;

/**
 * One product of the whole site's search: a package as every store sells it, with its price range
 * over the stores (MinShopPrice "-1" when prices are hidden until login), the number of sellers,
 * and Addr_Control "1" once it is in the purchase cart ("0": it can be added). All fields are
 * Strings, as the server sends them.
 */
public class MedicineListBean {
	private String Goods_Package_ID;
	private String ImageUrl;
	private String DrugsBase_DrugName;
	private String DrugsBase_ProName;
	private String DrugsBase_Specification;
	private String DrugsBase_Manufacturer;
	private String Addr_Control;
	private String IsHighMargin;
	/**
	 * Check for the "-1" marker before parsing this as a number. "-1" means the price is hidden
	 * until login, not a negative price.
	 */
	private String MinShopPrice;
	private String MaxShopPrice;
	private String MaxGrossMargin;
	private String SellerCount;
	private String PromotionTypes;
	private String PricePromotionsTypes;

	public String getGoods_Package_ID() {
		return Goods_Package_ID;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getDrugsBase_DrugName() {
		return DrugsBase_DrugName;
	}

	public String getDrugsBase_ProName() {
		return DrugsBase_ProName;
	}

	public String getDrugsBase_Specification() {
		return DrugsBase_Specification;
	}

	public String getDrugsBase_Manufacturer() {
		return DrugsBase_Manufacturer;
	}

	public String getAddr_Control() {
		return Addr_Control;
	}

	/**
	 * Addr_Control is the only field with a setter. That lets a row switch to "1" once its product
	 * is in the purchase cart, without parsing the answer again.
	 */
	public void setAddr_Control(String addr_Control) {
		Addr_Control = addr_Control;
	}

	public String getIsHighMargin() {
		return IsHighMargin;
	}

	public String getMinShopPrice() {
		return MinShopPrice;
	}

	public String getMaxShopPrice() {
		return MaxShopPrice;
	}

	public String getMaxGrossMargin() {
		return MaxGrossMargin;
	}

	public String getSellerCount() {
		return SellerCount;
	}

	public String getPromotionTypes() {
		return PromotionTypes;
	}

	public String getPricePromotionsTypes() {
		return PricePromotionsTypes;
	}
}
