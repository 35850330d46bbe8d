package com.dalvetix.tbshopcar.utils;

import com.normerex.sdk.yyaost.ExampleApplication;
import com.normerex.sdk.yyaost.R;

/**
 * The shop server's addresses. baseUrl is the one base-URL setting R.string.barUrl; each other
 * constant is a path on it that ends where its callers append to it.
 */
public class Urls {
	/**
	 * Read once, when the class first loads. ExampleApplication must already hold its context, and
	 * later changes to barUrl are not seen. barUrl must end in "/", since each path is appended
	 * directly. Each path ends in "?", "=" or nothing, and callers append text that matches that
	 * ending.
	 */
	public static final String baseUrl = ExampleApplication.getContext().getString(R.string.barUrl);

	/** Message centre: + "type=..&pageIndex=.." */
	public static final String GETMESSAGEBOXLIST = baseUrl + "WebApi/GetMessageBoxList?";
	/** A store's products: + storeid + "&StorekeyWords=.." */
	public static final String SearchProductNew = baseUrl + "WebApi/SearchProductNew?storeid=";
	/** Name suggestions: + keyword + "&storeid=.." */
	public static final String mquery = baseUrl + "WebApi/MQuery?keyWords=";
	/** Scanned code: + code; answers with a redirect whose query carries keyWords=. */
	public static final String barcode = baseUrl + "WebApi/Barcode?code=";
	/** The cart's products: + "keyWord=.." */
	public static final String PURCHASECARSEARCH = baseUrl + "WebApi/PurchaseCarSearch?";
	/** The products moved out of the cart. */
	public static final String ELIMINATELIST = baseUrl + "WebApi/GetEliminateList";
	/** The whole site's search (全站搜索): + keyword */
	public static final String SEARCHALLPRODUCT = baseUrl + "WebApi/SearchAllProduct?keyWords=";
	/** Orders of a tab: + "tab=..&pageindex=.." */
	public static final String GETORDERSLIST = baseUrl + "WebApi/GetOrdersList?";
	/** Unpaid orders: + "pageindex=.." */
	public static final String GETORDERNOPAY = baseUrl + "WebApi/GetOrderNoPay?";
	/** Pay an order: + "masterOid=.." */
	public static final String APPPAY = baseUrl + "WebApi/AppPay?";
	/** Cancel an order: + "parentid=.." */
	public static final String CANCELORDER = baseUrl + "WebApi/CancelOrder?";
	/** Buy the products of an order again: + "oid=.." */
	public static final String ADDPRODUCTSFORAPP = baseUrl + "WebApi/AddProductsForApp?";
	/** The logistics page of an order: + "oid=.." */
	public static final String SHIINFO = baseUrl + "Order/ShiInfo?";
	/** Wallet records: + "pageindex=..&type=.." */
	public static final String WALLWHOL = baseUrl + "WebApi/GetWalletList?";
	/** A wallet record's detail: + "id=.." */
	public static final String BILLINGRDETAILS = baseUrl + "WebApi/GetBillingDetails?";
	/** A product's page: + pid */
	public static final String ProductBuy = baseUrl + "Product/Buy?pid=";
}
