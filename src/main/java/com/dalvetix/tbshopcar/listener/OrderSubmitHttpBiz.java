/*
 * Turns the JSON replies for order submission, white-bar payment and order confirmation into
 * entity beans, and works out amount strings from the parsed values. WhiteBarPayList and
 * handleOrderList first pass the reply through isSuccess, which only checks that the text of
 * "data" is longer than ten characters. handliOrderResultList makes no such check. All three
 * parsers catch JSON errors, log them and return null, so callers must treat null as a failed or
 * empty reply. getbalance reads the first bean that handleOrderList builds and combines
 * OrderAmountAddShip with the balance ceiling and switch set during parsing. Money stays as
 * strings throughout and is formatted to three decimals.
 */
package com.dalvetix.tbshopcar.listener;

import android.util.Log;

import com.dalvetix.tbshopcar.entity.SubmitOrderBean;
import com.dalvetix.tbshopcar.entity.SubmitOrderResultBean;
import com.dalvetix.tbshopcar.entity.WhiteBarPayBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls share no state and may come in any order.
 */
public class OrderSubmitHttpBiz
{

	//处理订单提交事件返回的json数据(success)
	public static List<SubmitOrderResultBean> handliOrderResultList(JSONObject response)
	{
		// On success the list holds exactly one result bean; any exception while parsing replaces
		// it with null.
		List<SubmitOrderResultBean> list = new ArrayList<SubmitOrderResultBean>();
		try
		{
			// The success flag and empty info text are set here and never come from the reply.
			SubmitOrderResultBean info = new SubmitOrderResultBean();
			info.setTitle(response.getString("title"));
			info.setSuccess(true);
			info.setInfo("");
			
			
			 ArrayList<SubmitOrderResultBean.data> datalist = new ArrayList<SubmitOrderResultBean.data>();
	         SubmitOrderResultBean.data datainfo = new SubmitOrderResultBean.data();
	         // "data" must be a JSON object with all three keys below; a missing key or another
	         // type throws, and the catch turns that into a null result.
	         JSONObject json=response.getJSONObject("data");
	         datainfo.setMasterOidList(json.getString("MasterOidList"));
	         datainfo.setMasterOsnList(json.getString("MasterOsnList"));
	         datainfo.setWaitPayMoney(json.getString("WaitPayMoney"));	   
	         
	         // The data list wraps a single entry, mirroring the one "data" object in the reply.
	         datalist.add(datainfo);
	          info.setData(datalist);
			
			
			list.add(info);

		} catch (Exception e)
		{
			Log.v("JSONException", e.getMessage());
			// Null, not an empty list, is the failure signal the caller has to check.
			list = null;
		}
		return list;
	}
	
	//处理白条支付接口返回的数据
	public static WhiteBarPayBean   WhiteBarPayList(JSONObject response)
	{
		// Stays null when isSuccess rejects the reply or when a JSONException is caught below.
		WhiteBarPayBean list=null;
		if (isSuccess(response))
		{
			try
			{
				list=new WhiteBarPayBean();
	            JSONObject json=response.getJSONObject("data");
	            list.setWaitPayMoney(json.getString("WaitPayMoney"));
	            //不支持白条的店铺列表
	            ArrayList<WhiteBarPayBean.UnBlankNoteStoreList> unblanknotestorelist=new ArrayList<WhiteBarPayBean.UnBlankNoteStoreList>();
	            // getString returns the raw JSON text of the array, so an empty array "[]" (length
	            // 2) still enters the branch and yields an empty list, while an empty string
	            // yields null; a missing key throws and nulls the whole result.
	            String UnBlankNote=json.getString("UnBlankNoteStoreList");
	            if (UnBlankNote!=null&&UnBlankNote.length()>=1)
				{
	            	JSONArray json1=json.getJSONArray("UnBlankNoteStoreList");
	            	for (int i = 0; i < json1.length(); i++) 
	                {
	                    WhiteBarPayBean.UnBlankNoteStoreList info=new WhiteBarPayBean.UnBlankNoteStoreList();
	                    JSONObject san=json1.getJSONObject(i);
	                    info.setStoreName(san.getString("StoreName"));
	                    unblanknotestorelist.add(info);
	                }
				}
	            else
				{
	            	// A null here means the synthetic group below is skipped, and the bean's
	            	// unsupported-store list is null rather than empty.
	            	unblanknotestorelist=null;
				}
	            
	            //支持白条的订单列表
	            ArrayList<WhiteBarPayBean.BlankNoteStoreList> blanknotestorelist=new ArrayList<WhiteBarPayBean.BlankNoteStoreList>();
	            // Read before the synthetic group is built so that a missing "BlankNoteStoreList"
	            // key aborts parsing the same way as a missing unsupported list.
	            String BlankNote=json.getString("BlankNoteStoreList");
	            
	          //显示不支持白条的店铺的所有的商品都不支持白条
	            if (unblanknotestorelist!=null&&unblanknotestorelist.size()>0)
				{
	            	 // The group reuses the blank-note store type as a display header; only its
	            	 // name and flag are set, so its amount and ship-fee fields stay unset.
	            	 WhiteBarPayBean.BlankNoteStoreList  info1=new WhiteBarPayBean.BlankNoteStoreList();
	            	 info1.setStoreName("\u4e0d\u652f\u6301\u767d\u6761\u7684\u5e97\u94fa\u8ba2\u5355\uff0c\u8bf7\u5728\u5b8c\u6210\u767d\u6761\u652f\u4ed8\u540e\uff0c\u4f7f\u7528\u5176\u4ed6\u7684\u652f\u4ed8\u65b9\u5f0f\u7ed3\u7b97");
	            	 info1.setIswhitebarpay(false);
	            	 ArrayList<WhiteBarPayBean.BlankNoteStoreList.OrderProductList>  goodlist=new ArrayList<WhiteBarPayBean.BlankNoteStoreList.OrderProductList>();
	            	 for (int i = 0; i < unblanknotestorelist.size(); i++) 
					{
	            		 WhiteBarPayBean.BlankNoteStoreList.OrderProductList  san1= new WhiteBarPayBean.BlankNoteStoreList.OrderProductList();
	            		 // Each unsupported store's name is stored as a product name, so one group
	            		 // lists all such stores as its rows.
	            		 san1.setProductName(unblanknotestorelist.get(i).getStoreName());
	            		 goodlist.add(san1);
					}
	            	 info1.setOrderProductList(goodlist);
	            	 blanknotestorelist.add(info1);
				}
	            
	            // Same length test as above: an empty string skips the loop, "[]" enters it with
	            // zero iterations.
	            if (BlankNote!=null&&BlankNote.length()>=1)
				{
	            	JSONArray json1=json.getJSONArray("BlankNoteStoreList");
		            for (int i = 0; i < json1.length(); i++) 
		            {
		            	 WhiteBarPayBean.BlankNoteStoreList  info=new WhiteBarPayBean.BlankNoteStoreList();
	                     JSONObject san=json1.getJSONObject(i);
	                     info.setStoreName(san.getString("StoreName"));
	                     info.setStoreOrderAmount(san.getString("StoreOrderAmount"));
	                     info.setStoreShipFee(san.getString("StoreShipFee"));
	                     // Real stores are flagged true, which tells them apart from the synthetic
	                     // group flagged false.
	                     info.setIswhitebarpay(true); 
	                     ArrayList<WhiteBarPayBean.BlankNoteStoreList.OrderProductList>  goodlist=new ArrayList<WhiteBarPayBean.BlankNoteStoreList.OrderProductList>();
	                     JSONArray json2=san.getJSONArray("OrderProductList");
	                     for (int j = 0; j < json2.length(); j++) 
	                     {
		            		 WhiteBarPayBean.BlankNoteStoreList.OrderProductList  san1= new WhiteBarPayBean.BlankNoteStoreList.OrderProductList();
		            		 JSONObject jsonaddpri1=json2.getJSONObject(j);
		            		 san1.setAddPriceDes(jsonaddpri1.getString("AddPriceDes"));
		            		 // getInt coerces numeric strings, but non-numeric text throws
		            		 // JSONException and nulls the whole result; the same holds for
		            		 // SpelPriceTag.
		            		 san1.setAddPriceTag(jsonaddpri1.getInt("AddPriceTag"));
		            		 san1.setBuyCount(jsonaddpri1.getString("BuyCount"));
		            		 san1.setDiscountPrice(jsonaddpri1.getString("DiscountPrice"));
		            		 san1.setDrugsBase_Specification(jsonaddpri1.getString("DrugsBase_Specification"));
		            		 san1.setProductName(jsonaddpri1.getString("ProductName"));
		            		 san1.setShopPrice(jsonaddpri1.getString("ShopPrice"));
		            		 san1.setSpelPriceTag(jsonaddpri1.getInt("SpelPriceTag"));
		            		 goodlist.add(san1);
						}
	                     info.setOrderProductList(goodlist);
	                     blanknotestorelist.add(info);
		            }
				}
	            
	            // The unsupported list may be null, but the blank-note list is never null here,
	            // only possibly empty.
	            list.setUnBlankNoteStoreList(unblanknotestorelist);
	            list.setBlankNoteStoreList(blanknotestorelist);
				
			}catch(JSONException e)
			{
				 Log.v("JSONException", e.getMessage());
	             list=null;
			}
			
		}
		return  list;
	}
	
	//处理提交订单返回的数据
	public static List<SubmitOrderBean> handleOrderList(JSONObject response)
	{
		// Stays null when isSuccess fails or parsing throws a JSONException; NumberFormatException
		// from Double.valueOf or Integer.parseInt is not caught here and reaches the caller.
		List<SubmitOrderBean> list = null;
		if (isSuccess(response))
		{
			try
			{
				// "data" must be an object; an array or a plain string throws JSONException.
				JSONObject json=response.getJSONObject("data");
				ArrayList<SubmitOrderBean> infosubmitorder=new ArrayList<SubmitOrderBean>();	
                // The loop runs exactly once, so the result always holds one SubmitOrderBean built
                // from the single "data" object.
                for (int i = 0; i <1; i++) 
                {
                    JSONObject san=json;
                    SubmitOrderBean orderinfo=new SubmitOrderBean();
                    orderinfo.setAllOrderAmount(san.getString("AllOrderAmount"));
                    orderinfo.setAllProductAmount(san.getString("AllProductAmount"));
                    orderinfo.setAllShipFee(san.getString("AllShipFee"));
                    orderinfo.setMaxUseBalance(san.getString("MaxUseBalance"));
                    orderinfo.setCanUseCouponCount(san.getString("CanUseCouponCount"));
                    // Coupon id and usage flag start as fixed defaults rather than values from the
                    // reply.
                    orderinfo.setCouponsid("");
                    orderinfo.setHasusecoupons("0");
                    // The balance switch is on only above 0.001; for example "0.0005" turns it off
                    // and "0.01" turns it on, and non-numeric text throws NumberFormatException.
                    if (Double.valueOf(san.getString("MaxUseBalance"))>0.001) {
						 orderinfo.setBalanceon(true);
					}
                    else
                    {
                    	 orderinfo.setBalanceon(false);
					}
                    orderinfo.setAllFullCut(san.getString("AllFullCut"));
                    // The default address must be an object; if it is absent the whole parse fails
                    // and returns null.
                    JSONObject json1=san.getJSONObject("DefaultShipAddressInfo");
                    ArrayList<SubmitOrderBean.DefaultShipAddressInfo> addresslist=new ArrayList<SubmitOrderBean.DefaultShipAddressInfo>();
                    // Runs once, giving a one-element address list.
                    for (int j = 0; j < 1; j++) 
                     {
                    	SubmitOrderBean.DefaultShipAddressInfo addressinfo=new SubmitOrderBean.DefaultShipAddressInfo();
                    	JSONObject san1=json1;
                    	addressinfo.setAddress(san1.getString("Address"));
                    	addressinfo.setCityName(san1.getString("CityName"));
                    	addressinfo.setConsignee(san1.getString("Consignee"));
                    	addressinfo.setCountyId(san1.getString("CountyId"));
                    	addressinfo.setCountyName(san1.getString("CountyName"));
                    	// SelectedCartItemKeyList is read from the outer data object, not from the
                    	// address object, but is stored on the address bean.
                    	addressinfo.setSelectedCartItemKeyList(san.getString("SelectedCartItemKeyList"));
                    	addressinfo.setMobile(san1.getString("Mobile"));
                    	addressinfo.setProvinceName(san1.getString("ProvinceName"));
                    	addressinfo.setSAId(san1.getString("SAId"));
                    	
                    	addresslist.add(addressinfo);
                    	
                     }
                    orderinfo.setDefaultShipAddressInfo(addresslist);
                    
                    // Placeholder only; it is replaced by whichever store array is read next.
                    JSONArray json2=new JSONArray();
                    ArrayList<SubmitOrderBean.StoreOrderList> storelist=new ArrayList<SubmitOrderBean.StoreOrderList>();
                    
                    //遍历StoreOrderListLous中的店铺商品
                    // The Lous list is optional: optString gives null when the key is absent.
                    if (san.optString("StoreOrderListLous", null)!=null)
					{
                    	// If the key holds something other than an array, this throws and the
                    	// whole parse returns null.
                    	json2=san.getJSONArray("StoreOrderListLous");
                    	// Stores from the Lous array are appended before those from
                    	// StoreOrderList, so they come first in the combined store list.
                    	for (int j = 0; j < json2.length(); j++) 
                    	{
                    		SubmitOrderBean.StoreOrderList storeinfo=new SubmitOrderBean.StoreOrderList();
                    		JSONObject san1=json2.getJSONObject(j);
                    		storeinfo.setName(san1.getString("StoreName"));
                    		storeinfo.setStoreid(san1.getString("StoreId"));
                    		storeinfo.setProductAmount(san1.getString("ProductAmount"));
							// Only the text "false" in any letter case gives false; anything else,
							// such as "0" or "no", counts as true.
							if("false".equals(san1.getString("islous").toLowerCase()))
							{
								storeinfo.setIslous(false);
							}
							else
							{
								storeinfo.setIslous(true) ;
							}
							// Every store group starts collapsed.
							storeinfo.setIsexpandGroup(false);
							JSONArray json3=san1.getJSONArray("OrderProductList");
							ArrayList<SubmitOrderBean.StoreOrderList.OrderProductList> goodlist=new ArrayList<SubmitOrderBean.StoreOrderList.OrderProductList>();
							
							for (int k = 0; k < json3.length(); k++) 
		                    {
								SubmitOrderBean.StoreOrderList.OrderProductList  goodinfo= new SubmitOrderBean.StoreOrderList.OrderProductList();
								JSONObject san2=json3.getJSONObject(k);
								
								goodinfo.setBuyCount(san2.getString("BuyCount"));
								// The discount price is filled from the "ShopPrice" key, not from
								// a discount key.
								goodinfo.setDiscountPrice(san2.getString("ShopPrice"));
								goodinfo.setDrugsBase_Manufacturer(san2.getString("DrugsBase_Manufacturer"));
								goodinfo.setDrugsBase_Specification(san2.getString("DrugsBase_Specification"));
								
								// Pid arrives as text and is parsed to int; non-numeric text
								// throws NumberFormatException, which the JSONException handler
								// does not catch.
								goodinfo.setPid(Integer.parseInt(san2.getString("Pid")));
								goodinfo.setPName(san2.getString("PName"));
								goodinfo.setSmallImageUrl(san2.getString("SmallImageUrl"));
								// Substring match: "true", "TRUE", "1" and "10" all give true,
								// while "0" or "false" give false.
								if (san2.getString("IsSpePrice").toLowerCase().contains("true")||san2.getString("IsSpePrice").toLowerCase().contains("1")) {
									goodinfo.setIsSpePrice(true);
								}else
								{
									goodinfo.setIsSpePrice(false);
								}
								if (san2.getString("IsAddPriceBuy").toLowerCase().contains("true")||san2.getString("IsAddPriceBuy").toLowerCase().contains("1")) 
								{
									goodinfo.setIsAddPriceBuy(true);
								}
								else
								{
									goodinfo.setIsAddPriceBuy(false);
								}
								
								// Length above ten stands in for a present object: "null" or "{}"
								// are skipped and leave the field unset, while longer text must
								// parse as an object or the whole parse fails.
								if (san2.getString("AddPriceProInfo")!=null&&san2.getString("AddPriceProInfo").length()>10) {
									JSONObject jsonadd=san2.getJSONObject("AddPriceProInfo");
									ArrayList<SubmitOrderBean.StoreOrderList.OrderProductList.AddPriceProInfo> addlist=new ArrayList<SubmitOrderBean.StoreOrderList.OrderProductList.AddPriceProInfo>();
									SubmitOrderBean.StoreOrderList.OrderProductList.AddPriceProInfo addinfo=new SubmitOrderBean.StoreOrderList.OrderProductList.AddPriceProInfo();
									addinfo.setAddPrice(jsonadd.getString("addPrice"));
									addinfo.setSecondDrugsBase_DrugName(jsonadd.getString("secondDrugsBase_DrugName"));
									addinfo.setSecondDrugsBase_Manufacturer(jsonadd.getString("secondDrugsBase_Manufacturer"));
									addinfo.setAddPriceType(jsonadd.getString("addPriceType"));
									addinfo.setFirstProudctStartNum(jsonadd.getString("firstProudctStartNum"));
									addinfo.setFirstProudctPerNum(jsonadd.getString("firstProudctPerNum"));
									addinfo.setSecondDrugsBase_Specification(jsonadd.getString("secondDrugsBase_Specification"));
									addinfo.setSecondimage(jsonadd.getString("secondimage"));
									addinfo.setSecondProudctNum(jsonadd.getString("secondProudctNum"));
									addinfo.setSecondGoods_Unit(jsonadd.getString("secondGoods_Unit"));
									// Like Pid, secondpid must be integer text or
									// NumberFormatException escapes this method.
									addinfo.setSecondpid(Integer.parseInt(jsonadd.getString("secondpid")));
									addlist.add(addinfo);
									goodinfo.setAddPriceProInfo(addlist);
								}
								
								// Same length-above-ten test as the add-price block; only
								// "speprice" is copied into a one-element list.
								if (san2.getString("SpePriceProInfo")!=null&&san2.getString("SpePriceProInfo").length()>10) 
								{
									JSONObject jsonSpePrice=san2.getJSONObject("SpePriceProInfo");
									ArrayList<SubmitOrderBean.StoreOrderList.OrderProductList.SpePriceProInfo> SpePricelist=new ArrayList<SubmitOrderBean.StoreOrderList.OrderProductList.SpePriceProInfo>();
									SubmitOrderBean.StoreOrderList.OrderProductList.SpePriceProInfo SpePriceinfo=new SubmitOrderBean.StoreOrderList.OrderProductList.SpePriceProInfo();
									SpePriceinfo.setSpeprice(jsonSpePrice.getString("speprice"));
									SpePricelist.add(SpePriceinfo);
									goodinfo.setSpePriceProInfo(SpePricelist);
								}
								goodlist.add(goodinfo);
		                    }
							storeinfo.setOrderProductList(goodlist);
							
							storelist.add(storeinfo);
                    	}
					}
                  
                    
                    // Unlike the Lous array, StoreOrderList is required; if it is missing the
                    // whole result becomes null.
                    json2=san.getJSONArray("StoreOrderList");
                    // Same per-store and per-product mapping as the Lous loop, appended after
                    // those stores.
                    for (int j = 0; j < json2.length(); j++) {
						
                    	SubmitOrderBean.StoreOrderList storeinfo=new SubmitOrderBean.StoreOrderList();
                    	JSONObject san1=json2.getJSONObject(j);
                    	storeinfo.setName(san1.getString("StoreName"));
                    	storeinfo.setStoreid(san1.getString("StoreId"));
                    	storeinfo.setProductAmount(san1.getString("ProductAmount"));
						if("false".equals(san1.getString("islous").toLowerCase()))
						{
							storeinfo.setIslous(false);
						}
						else
						{
							storeinfo.setIslous(true) ;
						}
						storeinfo.setIsexpandGroup(false);
						JSONArray json3=san1.getJSONArray("OrderProductList");
						ArrayList<SubmitOrderBean.StoreOrderList.OrderProductList> goodlist=new ArrayList<SubmitOrderBean.StoreOrderList.OrderProductList>();
						
						for (int k = 0; k < json3.length(); k++) {
							
							SubmitOrderBean.StoreOrderList.OrderProductList  goodinfo= new SubmitOrderBean.StoreOrderList.OrderProductList();
							JSONObject san2=json3.getJSONObject(k);
							
							goodinfo.setBuyCount(san2.getString("BuyCount"));
							goodinfo.setDiscountPrice(san2.getString("ShopPrice"));
							goodinfo.setDrugsBase_Manufacturer(san2.getString("DrugsBase_Manufacturer"));
							goodinfo.setDrugsBase_Specification(san2.getString("DrugsBase_Specification"));
							
							goodinfo.setPid(Integer.parseInt(san2.getString("Pid")));
							goodinfo.setPName(san2.getString("PName"));
							goodinfo.setSmallImageUrl(san2.getString("SmallImageUrl"));
							if (san2.getString("IsSpePrice").toLowerCase().contains("true")||san2.getString("IsSpePrice").toLowerCase().contains("1")) {
								goodinfo.setIsSpePrice(true);
							}else
							{
								goodinfo.setIsSpePrice(false);
							}
							if (san2.getString("IsAddPriceBuy").toLowerCase().contains("true")||san2.getString("IsAddPriceBuy").toLowerCase().contains("1")) 
							{
								goodinfo.setIsAddPriceBuy(true);
							}
							else
							{
								goodinfo.setIsAddPriceBuy(false);
							}
							
							if (san2.getString("AddPriceProInfo")!=null&&san2.getString("AddPriceProInfo").length()>10) {
								JSONObject jsonadd=san2.getJSONObject("AddPriceProInfo");
								ArrayList<SubmitOrderBean.StoreOrderList.OrderProductList.AddPriceProInfo> addlist=new ArrayList<SubmitOrderBean.StoreOrderList.OrderProductList.AddPriceProInfo>();
								SubmitOrderBean.StoreOrderList.OrderProductList.AddPriceProInfo addinfo=new SubmitOrderBean.StoreOrderList.OrderProductList.AddPriceProInfo();
								addinfo.setAddPrice(jsonadd.getString("addPrice"));
								addinfo.setSecondDrugsBase_DrugName(jsonadd.getString("secondDrugsBase_DrugName"));
								addinfo.setSecondDrugsBase_Manufacturer(jsonadd.getString("secondDrugsBase_Manufacturer"));
								addinfo.setAddPriceType(jsonadd.getString("addPriceType"));
								addinfo.setFirstProudctStartNum(jsonadd.getString("firstProudctStartNum"));
								addinfo.setFirstProudctPerNum(jsonadd.getString("firstProudctPerNum"));
								addinfo.setSecondDrugsBase_Specification(jsonadd.getString("secondDrugsBase_Specification"));
								addinfo.setSecondimage(jsonadd.getString("secondimage"));
								addinfo.setSecondProudctNum(jsonadd.getString("secondProudctNum"));
								addinfo.setSecondGoods_Unit(jsonadd.getString("secondGoods_Unit"));
								addinfo.setSecondpid(Integer.parseInt(jsonadd.getString("secondpid")));
								addlist.add(addinfo);
								goodinfo.setAddPriceProInfo(addlist);
							}
							
							if (san2.getString("SpePriceProInfo")!=null&&san2.getString("SpePriceProInfo").length()>10) 
							{
								JSONObject jsonSpePrice=san2.getJSONObject("SpePriceProInfo");
								ArrayList<SubmitOrderBean.StoreOrderList.OrderProductList.SpePriceProInfo> SpePricelist=new ArrayList<SubmitOrderBean.StoreOrderList.OrderProductList.SpePriceProInfo>();
								SubmitOrderBean.StoreOrderList.OrderProductList.SpePriceProInfo SpePriceinfo=new SubmitOrderBean.StoreOrderList.OrderProductList.SpePriceProInfo();
								SpePriceinfo.setSpeprice(jsonSpePrice.getString("speprice"));
								SpePricelist.add(SpePriceinfo);
								goodinfo.setSpePriceProInfo(SpePricelist);
							}
							goodlist.add(goodinfo);
						}
						storeinfo.setOrderProductList(goodlist);
						
						storelist.add(storeinfo);
					}
                    
                    
                    orderinfo.setStoreOrderList(storelist);
                    
                    infosubmitorder.add(orderinfo);
                }
                
                // Published only after the full bean is built, so a caught failure never returns a
                // half-filled list.
                list=infosubmitorder;
                
				
				
			} catch (JSONException e)
			{
				Log.v("JSONException", e.getMessage());
				list = null;
			}
		}
		return list;
	}

	//判断返回的data字段是否有效（长度大于10）
	public static boolean isSuccess(JSONObject response)
	{
		// False unless "data" is present and long enough.
		boolean flag = false;
		String data;
		try
		{
			// getString coerces objects and arrays to their JSON text, so the length test below
			// measures serialized JSON; a missing key returns false.
			data = response.getString("data");
		} catch (JSONException e)
		{
			return false;
		}
		// For example "{}" (2 chars) or "[]" fails, while any data text of 11 or more characters
		// passes; the type of the value is not checked.
		if (data.length() > 10)
		{
			flag = true;
		}
		return flag;
	}
	
	
	 /**
     * 订单商品价格加运费再减去满减
     */
    public static  String OrderAmountAddShip(String  amount, String ship,String  AllFullCut)
    {

        // Three fixed decimals with a point in any locale, since callers parse the result back;
        // e.g. 100 + 8 - 10 gives "98.000". Inputs must be numeric strings or Double.valueOf throws.
        DecimalFormat df = new DecimalFormat("######0.000", new DecimalFormatSymbols(Locale.US));

        // Double arithmetic is rounded by the format's default half-even rounding; for example 0.1
        // + 0.2 prints as "0.300".
        return df.format(Double.valueOf(amount) + Double.valueOf(ship)-Double.valueOf(AllFullCut));
    }
   
    /**
     * Same as the three-argument form but with no full-cut deduction; "12.5" and "6" give
     * "18.500".
     */
    public static String OrderAmountAddShip(String  amount, String ship)
    {
        DecimalFormat df = new DecimalFormat("######0.000", new DecimalFormatSymbols(Locale.US));
        return df.format(Double.valueOf(amount) + Double.valueOf(ship));
    }
    
    /**
     * 实际支付的费用
     */
    public static String RealPay(double acount,String Balance)
    {
        // Same fixed three-decimal, point-separated format, so the result parses back with
        // Double.valueOf.
        DecimalFormat df = new DecimalFormat("######0.000", new DecimalFormatSymbols(Locale.US));
        // No floor at zero: an account of 50 with balance "60" gives "-10.000".
        return df.format(acount - Double.valueOf(Balance));
    }
	//获取当前可用的余额
	public static String getbalance(List<SubmitOrderBean>  list)
	{
		// Returned unchanged for a null or empty list.
		String balancestr="0";
		if (list!=null&&list.size()>0) 
		{
	    	 // Only the first bean is read, which matches the single bean that handleOrderList
	    	 // produces.
	    	 String amount=list.get(0).getAllProductAmount();
	    	 String ship=list.get(0).getAllShipFee();
	    	 String AllFullCut=list.get(0).getAllFullCut();
	    	
	    	 // Starts from product amount plus ship fee minus full cut, formatted to three
	    	 // decimals.
	    	 balancestr=OrderAmountAddShip(amount,ship,AllFullCut);
	    	 
	    	 // isBalanceon is set during parsing when MaxUseBalance exceeds 0.001.
	    	 if (list.get(0).isBalanceon()) 
	    	 {
	    		 // Caps the balance at the ceiling: a total of 98.000 with MaxUseBalance "50"
	    		 // returns "50" unformatted, while a total of 30 returns "30.000".
	    		 if (Double.valueOf(balancestr)>Double.valueOf(list.get(0).getMaxUseBalance())) 
				{
					balancestr=list.get(0).getMaxUseBalance();
				} 
			} 
	    	 else
			{
	    		 // With the switch off no balance is usable, whatever the order total.
	    		 balancestr="0";
			}
		}
		 return balancestr;
	}
	
	
	public static int GetStoreSumNum(List<SubmitOrderBean.StoreOrderList.OrderProductList> list)
	{
		// The count is the list size; a null list throws NullPointerException.
		return list.size();
		
	}
}
