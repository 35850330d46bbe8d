/*
 * Backs a two-level expandable purchase list. The groups are the stores in the first element of
 * mListGoods1, and the children are each store's products. The store name picks the child layout:
 * names containing 智慧采购 get price, promotion, quantity-check and ERP-style lines, while other
 * stores get a compact card whose button opens DialogOtherStoreActivity. Row widgets carry
 * "group,child" string tags that the shared click listener decodes; when selectnum is 1 or 2,
 * edits go to mListGoods2 at the store index given by getGroup(). After model changes
 * setSettleInfo pushes recomputed totals to the change listener, and background threads post
 * quantity, selection, expand and delete changes to the barUrl resource using the first bean's
 * cookie.
 */
package com.belmefen.work.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.dalvetix.tbshopcar.entity.WisdomBean303;
import com.dalvetix.tbshopcar.entity.WisdomBean303.StoreList;
import com.dalvetix.tbshopcar.entity.WisdomBean303Not;
import com.dalvetix.tbshopcar.listener.OnWisdomChangeListener;
import com.dalvetix.tbshopcar.listener.ShoppingCartBiz;
import com.dalvetix.tbshopcar.utils.DecimalUtil;
import com.dalvetix.tbshopcar.view.SelectNumDialog303;
import com.dalvetix.tbshopcar.view.UIAlertView;
import com.normerex.sdk.yyaost.CustomDialog;
import com.normerex.sdk.yyaost.DialogOtherStoreActivity;
import com.normerex.sdk.yyaost.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.st.toast.Toast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter keeps no copy of the model: each getter reads through
 * mListGoods1.get(0).getStoreList() on every call, so changes made to that list appear after the
 * next notifyDataSetChanged.
 */
public class SearchAda extends BaseExpandableListAdapter {
	private Context mContext;
	/**
	 * Only element 0 is read here, and its store list supplies the groups. setList stores the
	 * caller's reference, so mutations made elsewhere are visible to this adapter.
	 */
	private List<WisdomBean303> mListGoods1 = new ArrayList<WisdomBean303>();
	/**
	 * Edited in place of mListGoods1 while selectnum is 1 or 2. A displayed store's getGroup()
	 * value is used as the store index into this list, and setSettleInfo then totals this list
	 * instead.
	 */
	private List<WisdomBean303> mListGoods2 = new ArrayList<WisdomBean303>();
	private OnWisdomChangeListener mChangeListener;
	String mCurrentTouchedIndex = "";
	/**
	 * Quantity dialog from the most recent numaddmore301 click; each click replaces it, and
	 * setshowhide dismisses only this latest one.
	 */
	private SelectNumDialog303 popwindow;
	/**
	 * Display mode. Values 1 and 2 filter rows in getChildView by store order thresholds and send
	 * edits and totals to mListGoods2; any other value leaves each 智慧采购 row visible.
	 */
	private int selectnum = 0;

	public SearchAda(Context context) {

		mContext = context;
		// Initialises the process-wide ImageLoader singleton, so every new adapter re-runs that
		// setup with the same options.
		configImageLoader();
	}

	/**
	 * Replaces the displayed data and pushes totals at once. Set the change listener first,
	 * because setSettleInfo calls onchangeNotBuy on it without a null check. No
	 * notifyDataSetChanged is issued here.
	 */
	public void setList(List<WisdomBean303> mListGoods) {
		this.mListGoods1 = mListGoods;
		setSettleInfo();
	}

	/**
	 * Only stores the reference. Totals built from it are pushed on the next setSettleInfo while
	 * selectnum is 1 or 2.
	 */
	public void setList1(List<WisdomBean303> mListGoods) {
		this.mListGoods2 = mListGoods;
	}

	public void setshowhide() {
		if (popwindow != null) {
			popwindow.dismiss();
		}
	}

	/**
	 * Switching mode re-binds all rows, which re-applies the row filters in getChildView and the
	 * list choice in the click handlers.
	 */
	public void setselect(int num) {
		this.selectnum = num;
		notifyDataSetChanged();
	}

	/**
	 * 设置购物车视图改变监听器
	 *
	 * @param changeListener
	 */
	public void setOnWisdom301ChangeListener(OnWisdomChangeListener changeListener) {
		this.mChangeListener = changeListener;
	}

	/**
	 * Hands out the same listener the rows use, so other views can reach the storeimg303,
	 * tvStoreName303 and tvchoudan cases; their tags must be a plain group index string.
	 */
	public View.OnClickListener getAdapterListener() {
		return listener;
	}

	/**
	 * 按钮点击事件需要的Tag封装
	 */
	private class SelectNumAndText {
		/**
		 * The product the row shows and its quantity TextView. This pair is stored as
		 * numaddmore301's tag and refreshed on each bind, so a recycled row points at its current
		 * product.
		 */
		StoreList.ProductsList good;
		TextView tvnum;
	}

	@Override
	public int getGroupCount() {
		// The group count is the size of the first bean's store list; a null or empty outer list
		// gives 0.
		return (mListGoods1 == null || mListGoods1.size() == 0) ? 0 : mListGoods1.get(0).getStoreList().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Returns 0 instead of throwing when the position is past the store list, for example
		// groupPosition 3 with 3 stores.
		return (mListGoods1 != null && mListGoods1.size() > 0
				&& mListGoods1.get(0).getStoreList() != null
				&& mListGoods1.get(0).getStoreList().size() > groupPosition) ? mListGoods1
				.get(0).getStoreList().get(groupPosition).getProductsList()
				.size() : 0;

	}

	@Override
	public Object getGroup(int groupPosition) {
		// Falls back to the Integer 0 when the list is empty or the lookup throws, such as for an
		// out-of-range position, so callers must check the type before casting to StoreList.
		try {
			return ((mListGoods1 != null && mListGoods1.size() > 0
					&& mListGoods1.get(0) != null
					&& mListGoods1.get(0).getStoreList() != null && mListGoods1
					.get(0).getStoreList().size() > 0)) ? mListGoods1.get(0)
					.getStoreList().get(groupPosition) : 0;
		} catch (Exception e) {
			return 0;

		}

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Unguarded: the indexes must be valid positions in the current store and product lists.
		return mListGoods1.get(0).getStoreList().get(groupPosition)
				.getProductsList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, which is allowed because hasStableIds reports false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Views of one group row, found once at inflate and reused through the view tag.
	 */
	static class GroupViewHolder {
		LinearLayout whoGroGro;
		TextView tv_wallGroNam;
		TextView tv_dide;
	}

	static int grouppos1 = 0;
	static int childpos1 = 0;

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = View.inflate(mContext,
					R.layout.wallet_main_groitems, null);
			holder.whoGroGro = (LinearLayout) convertView
					.findViewById(R.id.whoGroGro);
			holder.tv_wallGroNam = (TextView) convertView
					.findViewById(R.id.tv_wallGroNam);
			holder.tv_dide = (TextView) convertView.findViewById(R.id.tv_dide);
			convertView.setTag(holder);

		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Each bind resets tv_dide and the background because the view may be recycled from
		// another group. A store with no products keeps its row but hides the name.
		holder.tv_dide.setVisibility(View.GONE);
		holder.whoGroGro.setBackgroundColor(Color.parseColor("#FAFAFA"));
		if(mListGoods1.get(0).getStoreList().get(groupPosition).getProductsList().size()<1){
			holder.tv_wallGroNam.setVisibility(View.GONE);

		}else{
			holder.tv_wallGroNam.setVisibility(View.VISIBLE);
			holder.tv_wallGroNam.setText(mListGoods1.get(0).getStoreList()
					.get(groupPosition).getstore_Name());

		}



		return convertView;
	}

	/**
	 * Points at the quantity area of child (0,0) once that row is bound, and until then at the
	 * first row bound at all. The field is public, so it can be read from outside.
	 */
	public View goodview;
	public View shopView;
	/**
	 * The static fields below are shared by every adapter instance and thread. The quantity
	 * dialog's confirm button rewrites postnum, postpid and minnum on each use.
	 */
	static Double postnum;
	/**
	 * Unit text of the last child bound in the 智慧采购 branch. GetErrorMsg appends it to its
	 * messages, so getChildView sets it before calling GetErrorMsg for the same row.
	 */
	static String guige;

	static int poststate = 0;

	static String postpid = "";
	static String minnum;
	static int iskeyinput = 0;
	static int isinput = 0;

	/**
	 * Counts quantity updates posted by addproducts that have not yet been answered, and is
	 * mirrored into the first bean with setishasfinish. A failed ChangeSelect or addproducts
	 * request resets it to 0.
	 */
	static int ishasfinish = 0;

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		// Binds one product row. Rows are recycled, so the branches set visibility and text again
		// on the views they use. Binding also writes promotion prices back into the product and
		// calls setSettleInfo, so totals depend on rows having been bound.
		ChildViewHolder holder;
		if (convertView == null) {
			// The view lookups run only when a new row is inflated; after that the holder in the
			// view tag supplies them.
			holder = new ChildViewHolder();
			convertView = View.inflate(mContext,
					R.layout.item_wisdombuy_child_test, null);
			holder.st30goodname303 = (TextView) convertView
					.findViewById(R.id.st30goodname303);
			holder.st30productnum303 = (TextView) convertView
					.findViewById(R.id.st30productnum303);
			holder.st30changjia303 = (TextView) convertView
					.findViewById(R.id.st30changjia303);
			holder.st30xiaoqi303 = (TextView) convertView
					.findViewById(R.id.st30xiaoqi303);
			holder.goodacount303 = (TextView) convertView
					.findViewById(R.id.goodacount303);
			holder.st30goodnobuy303 = (TextView) convertView
					.findViewById(R.id.st30goodnobuy303);
			holder.hideXIAOQI = (TextView) convertView
					.findViewById(R.id.hideXIAOQI);
			holder.hideXIAOQI2 = (TextView) convertView
					.findViewById(R.id.hideXIAOQI2);
			holder.st30rl1303 = (RelativeLayout) convertView
					.findViewById(R.id.st30rl1303);
			holder.numaddmore301 = (RelativeLayout) convertView
					.findViewById(R.id.numaddmore301);
			holder.selectgood303 = (CheckBox) convertView
					.findViewById(R.id.selectgood303);
			holder.goselect = (RelativeLayout) convertView
					.findViewById(R.id.goselect);
			holder.st30ll = (RelativeLayout) convertView
					.findViewById(R.id.st30ll);
			holder.cuoxiaotag = (TextView) convertView
					.findViewById(R.id.cuoxiaotag);
			holder.goodacount303old = (TextView) convertView
					.findViewById(R.id.goodacount303old);
			//加价购提示
			holder.st30goodinfoadd=(RelativeLayout) convertView
					.findViewById(R.id.st30goodinfoadd);
			holder.lineadd=(RelativeLayout) convertView
					.findViewById(R.id.lineadd);
			holder.addnum=(TextView)convertView
					.findViewById(R.id.addnum);
			holder.st30goodname303add=(TextView) convertView
					.findViewById(R.id.st30goodname303add);
			holder.st30changjia303add=(TextView) convertView
					.findViewById(R.id.st30changjia303add);
			holder.st30guige303add=(TextView) convertView
					.findViewById(R.id.st30guige303add);
			holder.st30xiaoqi303add=(TextView) convertView
					.findViewById(R.id.st30xiaoqi303add);
			//商品信息
			holder.childitem=(RelativeLayout) convertView.findViewById(R.id.childitem);
			//手动添加商品
			holder.shoudongtianjia=(TextView)convertView.findViewById(R.id.shoudongtianjia);

			//erp信息
			holder.erpkucuntv=(TextView)convertView.findViewById(R.id.erpkucuntv);
			holder.erpyuexiao=(TextView)convertView.findViewById(R.id.erpyuexiao);
			holder.erphistoryprice=(TextView)convertView.findViewById(R.id.erphistoryprice);
			holder.erpzuijincaigou=(TextView)convertView.findViewById(R.id.erpzuijincaigou);
			holder.errormsg = (RelativeLayout)convertView.findViewById(R.id.errormsg);
			holder.errormsgtv=(TextView)convertView.findViewById(R.id.errormsgtv);
			holder.myinfo=(LinearLayout)convertView.findViewById(R.id.myinfo);
			holder.tejia=(TextView)convertView.findViewById(R.id.tejia);
			holder.st30kucun303=(TextView)convertView.findViewById(R.id.st30kucun303) ;

			//yuan商品
			holder.tv_yuan_storeName=(TextView)convertView.findViewById(R.id.tv_yuan_storeName);//商品名称
			holder.tv_yuan_Specifications=(TextView)convertView.findViewById(R.id.tv_yuan_Specifications);//商品规格
			holder.tv_yuan_companyName=(TextView)convertView.findViewById(R.id.tv_yuan_companyName);//商品厂名
			holder.tv_yuan_periodOfValidity=(TextView)convertView.findViewById(R.id.tv_yuan_periodOfValidity);//商品有效期

			holder.tv_yuan_storeStockNum=(TextView)convertView.findViewById(R.id.tv_yuan_storeStockNum);//门店库存
			holder.tv_yuan_Price=(TextView)convertView.findViewById(R.id.tv_yuan_Price);//商品售价

			holder.tv_yuan_monthlySales=(TextView)convertView.findViewById(R.id.tv_yuan_monthlySales);//商品月销量
			holder.tv_yuan_meStockNum=(TextView)convertView.findViewById(R.id.tv_yuan_meStockNum);//我的门店库存
			holder.tv_yuan_referencePrice=(TextView)convertView.findViewById(R.id.tv_yuan_referencePrice);//商品参考进价
			holder.tv_yuan_LatestPurchaseDate=(TextView)convertView.findViewById(R.id.tv_yuan_LatestPurchaseDate);//商品最新采购日期

			holder.but_yuan_addplannobuy=(Button)convertView.findViewById(R.id.but_yuan_addplannobuy);//加购计划无货按钮

			holder.ll_yuan_lay=(LinearLayout)convertView.findViewById(R.id.ll_yuan_lay);//yuan商品布局
			holder.ll_yuan_hideOrshow=(LinearLayout)convertView.findViewById(R.id.ll_yuan_hideOrshow);//参考购货价到最新采购日期的隐藏布局
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// The first row bound claims goodview, but row (0,0) takes it over whenever it is bound.
		if (childPosition == 0&&groupPosition==0) {
			goodview = holder.numaddmore301;
		}else{
			if(goodview==null){
				goodview=holder.numaddmore301;
			}
		}

		//智慧采购信息
		if(mListGoods1.get(0).getStoreList().get(groupPosition).getstore_Name().contains("智慧采购")){
			holder.ll_yuan_lay.setVisibility(View.GONE);
			holder.childitem.setVisibility(View.VISIBLE);
			holder.st30goodname303.setText(mListGoods1.get(0).getStoreList()
					.get(groupPosition).getProductsList().get(childPosition)
					.getDrugsBase_DrugName());

			guige = mListGoods1.get(0).getStoreList().get(groupPosition)
					.getProductsList().get(childPosition).getGoods_Unit();

			holder.st30changjia303.setText(mListGoods1.get(0).getStoreList()
					.get(groupPosition).getProductsList().get(childPosition)
					.getDrugsBase_Specification()
					+ " | "
					+ mListGoods1.get(0).getStoreList().get(groupPosition)
					.getProductsList().get(childPosition)
					.getDrugsBase_Manufacturer());

			// The quantity text is buyCount passed through getnumfromdouble, the same formatter
			// used for the other numeric fields.
			holder.st30productnum303.setText(ShoppingCartBiz
					.getnumfromdouble(mListGoods1.get(0).getStoreList()
							.get(groupPosition).getProductsList()
							.get(childPosition).getbuyCount()));

			// Signed day count between the validity date sxrq and today. Only its magnitude is
			// used below, so dates within 365 days on either side of today are highlighted.
			int day = ShoppingCartBiz.daysBetween(mListGoods1.get(0)
					.getStoreList().get(groupPosition).getProductsList()
					.get(childPosition).getsxrq(), ShoppingCartBiz.toDays());

			holder.hideXIAOQI.setVisibility(View.VISIBLE);
			// A date string longer than two characters is shown as it is: orange-red when within
			// 365 days (for example day = -120) and grey otherwise. A null or shorter sxrq falls
			// back to the IsJxq flag.
			if (mListGoods1.get(0).getStoreList().get(groupPosition)
					.getProductsList().get(childPosition).getsxrq() != null
					&& mListGoods1.get(0).getStoreList().get(groupPosition)
					.getProductsList().get(childPosition).getsxrq()
					.length() > 2) {
				if (Math.abs(day) < 365) {
					holder.st30xiaoqi303.setTextColor(Color.rgb(234, 84, 19));
				} else {
					holder.st30xiaoqi303.setTextColor(Color.rgb(119, 119, 119));
				}
				holder.st30xiaoqi303.setText(mListGoods1.get(0).getStoreList()
						.get(groupPosition).getProductsList().get(childPosition)
						.getsxrq() + "");
			} else {

				String isjxq = mListGoods1.get(0).getStoreList()
						.get(groupPosition).getProductsList().get(childPosition)
						.getIsJxq();
				// IsJxq counts as set when it contains "true" in any letter case or contains "1",
				// so both "1" and "True" show the 近效期 label and hide hideXIAOQI.
				if (isjxq != null
						&& (isjxq.toLowerCase().contains("true") || isjxq
						.contains("1"))) {
					holder.hideXIAOQI.setVisibility(View.GONE);
					holder.st30xiaoqi303.setText("近效期");
					holder.st30xiaoqi303.setTextColor(Color.rgb(234, 84, 19));

				} else {

					holder.st30xiaoqi303.setText("----");
					holder.st30xiaoqi303.setTextColor(Color.rgb(119, 119, 119));

				}

			}
			ArrayList<StoreList.ProductsList> productlist = mListGoods1
					.get(0).getStoreList().get(groupPosition)
					.getProductsList();

			// Computed before the promotion branches, so the message reflects only the quantity
			// rules. An empty string means the quantity passed every check.
			String errormsg = GetErrorMsg(productlist, childPosition);

			holder.st30productnum303.setTextColor(Color.BLACK);

			holder.st30goodnobuy303.setTextColor(Color.parseColor("#555555"));

			// 重置数据
			holder.goodacount303old.setVisibility(View.GONE);
			holder.goodacount303old.setText("");
			// Clearing the paint flags removes a strike-through left by a special-price row that
			// used this recycled view before.
			holder.goodacount303old.getPaint().setFlags(0);
			holder.st30goodinfoadd.setVisibility(View.GONE);
			holder.lineadd.setVisibility(View.GONE);

			holder.goselect.setVisibility(View.GONE);
			holder.st30rl1303.setVisibility(View.GONE);
			holder.st30goodnobuy303.setVisibility(View.VISIBLE);
			// Shows the product's current price; the special-price branches below may overwrite
			// both the model price and this text.
			holder.goodacount303.setText("￥"
					+ ShoppingCartBiz.getnumfromdouble(productlist.get(
					childPosition).getPrice()));

			holder.st30kucun303.setText(ShoppingCartBiz.getnumfromdouble(productlist.get(childPosition).getstock()));

			DecimalFormat format = new DecimalFormat(
					"######0.00");

			//ERP信息
			if (productlist.get(childPosition).getSource() == 0) {
				holder.myinfo.setVisibility(View.VISIBLE);
				holder.shoudongtianjia.setVisibility(View.GONE);

				holder.erpkucuntv.setText(ShoppingCartBiz.getnumfromdouble(productlist.get(childPosition).getMyStock()));
				holder.erpyuexiao.setText(ShoppingCartBiz.getnumfromdouble(productlist.get(childPosition).getSalesVolume()));
				holder.erphistoryprice.setText("￥" + ShoppingCartBiz.getnumfromdouble(productlist.get(childPosition).getHistoryPrice()));
				// The last purchase time counts as missing when it is null, empty or the literal
				// text "null" in any case; for example "NULL" shows dashes.
				if(productlist.get(childPosition).getLastTimeString()==null||"null".equals(productlist.get(childPosition).getLastTimeString().toLowerCase())||productlist.get(childPosition).getLastTimeString().length()==0){
					holder.erpzuijincaigou.setText("--------");
				}else{
					holder.erpzuijincaigou.setText(productlist.get(childPosition).getLastTimeString());

				}
			} else {
				holder.shoudongtianjia.setVisibility(View.VISIBLE);

				holder.erpkucuntv.setText("--");
				holder.erpyuexiao.setText("--");
				holder.erphistoryprice.setText("----");
				holder.erpzuijincaigou.setText("--------");
				holder.myinfo.setVisibility(View.GONE);

			}
			// A message longer than one character shows the error panel and paints the quantity
			// red. In both branches the promotion tag and the go-select button start hidden, and
			// the branches below may show them again.
			if (errormsg.length() > 1) {// 购买数量不符合要求
				holder.errormsg.setVisibility(View.VISIBLE);
				holder.errormsgtv.setText(errormsg);
				holder.st30goodnobuy303.setText(errormsg);
				holder.st30rl1303.setVisibility(View.GONE);
				holder.st30productnum303.setTextColor(0xFFFF4444);
				holder.cuoxiaotag.setVisibility(View.GONE);
				holder.goselect.setVisibility(View.GONE);

			} else {
				holder.errormsg.setVisibility(View.GONE);
				holder.st30goodnobuy303.setText(errormsg);
				holder.st30rl1303.setVisibility(View.GONE);
				holder.st30productnum303.setTextColor(Color.BLACK);
				holder.cuoxiaotag.setVisibility(View.GONE);
				holder.goselect.setVisibility(View.GONE);

			}


			// Price promotions (getPricePromotionsTypes 1) are checked first, and the add-price
			// branch runs only when there is none. Each branch reads the first or the pmid-matched
			// entry of its promotion list, so that list must be non-empty.
			holder.tejia.setVisibility(View.GONE);
			// 特价限购

			if (productlist.get(childPosition).getPricePromotionsTypes() == 1) {// 特价限购
				holder.cuoxiaotag
						.setBackgroundResource(R.drawable.shapebtn_bg_qifa);
				holder.cuoxiaotag.setTextColor(mContext.getResources().getColor(
						R.color.white));
				holder.st30rl1303.setVisibility(View.VISIBLE);
				holder.cuoxiaotag.setText(" 特价限购 ");
				holder.cuoxiaotag.setVisibility(View.VISIBLE);
				holder.goselect.setVisibility(View.GONE);
				holder.st30goodnobuy303.setVisibility(View.GONE);
				// Only the first special-price promotion is consulted. limittype 0 applies the
				// special price with no limit, while 1 and 2 compare the buy count with the
				// remaining quota.
				int limittype = productlist.get(childPosition)
						.getpurchasetSpecialPricePromotions().get(0)
						.getlimittype();
				if (limittype == 0) {// 商品没有限购
					holder.cuoxiaotag
							.setBackgroundResource(R.drawable.shapedel303);
					holder.cuoxiaotag.setTextColor(mContext.getResources()
							.getColor(R.color.orange));
					holder.cuoxiaotag.setText("  特价  ");
					holder.tejia.setVisibility(View.VISIBLE);
					holder.st30rl1303.setVisibility(View.GONE);
					// The special price is written into the product itself, so GetStoreAcount and
					// later binds use it; setSettleInfo then republishes the totals with the new
					// price.
					productlist
							.get(childPosition)
							.setPrice(
									productlist
											.get(childPosition)
											.getpurchasetSpecialPricePromotions()
											.get(0).getspeprice());

					holder.goodacount303.setText("￥"
							+ ShoppingCartBiz.getnumfromdouble(productlist.get(
							childPosition).getPrice()));
					holder.goodacount303old.setText("￥"
							+ ShoppingCartBiz
							.getnumfromdouble(productlist
									.get(childPosition)
									.getpurchasetSpecialPricePromotions()
									.get(0).getshopprice()));
					holder.goodacount303old.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
					holder.goodacount303old.setVisibility(View.VISIBLE);
					holder.st30goodnobuy303.setVisibility(View.GONE);
					setSettleInfo();
				} else if (limittype == 1) {// 不累计
					holder.st30goodnobuy303.setVisibility(View.VISIBLE);
					holder.st30goodnobuy303.setText(productlist
							.get(childPosition)
							.getpurchasetSpecialPricePromotions().get(0)
							.getname());
					// The remaining quota here is limitnumber minus TotalNumber. For example,
					// limit 10, total 4 and buyCount 8 give 6 < 8, so the whole line reverts to
					// the shop price; buyCount 6 keeps the special price.
					if (Double.valueOf(productlist.get(childPosition)
							.getpurchasetSpecialPricePromotions().get(0)
							.getlimitnumber())
							- Double.valueOf(productlist.get(childPosition)
							.getpurchasetSpecialPricePromotions().get(0)
							.getTotalNumber()) < Double
							.valueOf(productlist.get(childPosition)
									.getbuyCount())) {// 购买量超出剩余限购量
						productlist
								.get(childPosition)
								.setPrice(
										productlist
												.get(childPosition)
												.getpurchasetSpecialPricePromotions()
												.get(0).getshopprice());

						// The remainder shown is limitnumber minus TodayNumber. When that is not
						// above 0.001, the message names the full limit instead; for example limit
						// 10 with today 10 prints 10.
						String specialnum = ShoppingCartBiz
								.getnumfromdouble(""+ (Double
										.valueOf(productlist
												.get(childPosition)
												.getpurchasetSpecialPricePromotions()
												.get(0).getlimitnumber())
										- Double
										.valueOf(productlist
												.get(childPosition)
												.getpurchasetSpecialPricePromotions()
												.get(0).getTodayNumber())));
						if (Double.valueOf(specialnum) > 0.001) {
							holder.st30goodnobuy303.setText("超出限购数量"
									+ specialnum + ",将按原价结算");
							holder.st30goodnobuy303.setTextColor(0xFFFF4444);
						} else {
							holder.st30goodnobuy303
									.setText("超出限购数量"
											+ ShoppingCartBiz
											.getnumfromdouble(Double
													.valueOf(productlist
															.get(childPosition)
															.getpurchasetSpecialPricePromotions()
															.get(0)
															.getlimitnumber())
													+ "")
											+ ",将按原价结算");
							holder.st30goodnobuy303.setTextColor(0xFFFF4444);
						}
						holder.goodacount303.setText("￥"
								+ ShoppingCartBiz.getnumfromdouble(productlist
								.get(childPosition).getPrice()));
						setSettleInfo();
					} else {
						// Within the quota the special price is stored and shown, with the shop
						// price struck through beside it.
						productlist
								.get(childPosition)
								.setPrice(
										productlist
												.get(childPosition)
												.getpurchasetSpecialPricePromotions()
												.get(0).getspeprice());
						holder.goodacount303.setText("￥"
								+ ShoppingCartBiz.getnumfromdouble(productlist
								.get(childPosition)
								.getpurchasetSpecialPricePromotions().get(0)
								.getspeprice()));
						holder.goodacount303old.setText("￥"
								+ ShoppingCartBiz
								.getnumfromdouble(productlist
										.get(childPosition)
										.getpurchasetSpecialPricePromotions()
										.get(0).getshopprice()));
						holder.goodacount303old.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
						holder.goodacount303old.setVisibility(View.VISIBLE);
						setSettleInfo();

					}

				} else if (limittype == 2) {// 结算总累计
					holder.st30goodnobuy303.setVisibility(View.VISIBLE);
					holder.st30goodnobuy303.setText(productlist
							.get(childPosition)
							.getpurchasetSpecialPricePromotions().get(0)
							.getname());
					// Same scheme as limittype 1, except that the quota test subtracts TodayNumber
					// and the remainder shown subtracts TotalNumber.
					if (Double.valueOf(productlist.get(childPosition)
							.getpurchasetSpecialPricePromotions().get(0)
							.getlimitnumber())
							- Double.valueOf(productlist.get(childPosition)
							.getpurchasetSpecialPricePromotions().get(0)
							.getTodayNumber()) < Double
							.valueOf(productlist.get(childPosition)
									.getbuyCount())) {
						productlist
								.get(childPosition)
								.setPrice(
										productlist
												.get(childPosition)
												.getpurchasetSpecialPricePromotions()
												.get(0).getshopprice());
						String specialnum = ShoppingCartBiz
								.getnumfromdouble(""
										+ (Double
										.valueOf(productlist
												.get(childPosition)
												.getpurchasetSpecialPricePromotions()
												.get(0).getlimitnumber())
										- Double
										.valueOf(productlist
												.get(childPosition)
												.getpurchasetSpecialPricePromotions()
												.get(0).getTotalNumber())));
						if (Double.valueOf(specialnum) > 0.001) {
							holder.st30goodnobuy303.setText("超出限购数量"
									+ specialnum + ",将按原价结算");
							holder.st30goodnobuy303.setTextColor(0xFFFF4444);
						} else {
							holder.st30goodnobuy303
									.setText("超出限购数量"
											+ ShoppingCartBiz
											.getnumfromdouble(Double
													.valueOf(productlist
															.get(childPosition)
															.getpurchasetSpecialPricePromotions()
															.get(0)
															.getlimitnumber())
													+ "")
											+ ",将按原价结算");
							holder.st30goodnobuy303.setTextColor(0xFFFF4444);
						}
						holder.goodacount303.setText("￥"
								+ ShoppingCartBiz.getnumfromdouble(productlist
								.get(childPosition).getPrice()));
						setSettleInfo();
					} else {
						productlist
								.get(childPosition)
								.setPrice(
										productlist
												.get(childPosition)
												.getpurchasetSpecialPricePromotions()
												.get(0).getspeprice());
						holder.goodacount303.setText("￥"
								+ ShoppingCartBiz.getnumfromdouble(productlist
								.get(childPosition)
								.getpurchasetSpecialPricePromotions().get(0)
								.getspeprice()));
						holder.goodacount303old.setText("￥"
								+ ShoppingCartBiz
								.getnumfromdouble(productlist
										.get(childPosition)
										.getpurchasetSpecialPricePromotions()
										.get(0).getshopprice()));
						holder.goodacount303old.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
						holder.goodacount303old.setVisibility(View.VISIBLE);
						setSettleInfo();

					}

				}

			}

			else if (productlist.get(childPosition).getPromotionTypes() == 1) {// 加价购

				// Add-price purchase. This branch shows the promotion tag and the go-select
				// button, then decides whether the add-on product panel can be shown.
				holder.st30rl1303.setVisibility(View.VISIBLE);
				holder.cuoxiaotag.setText(" 加价购 ");
				holder.cuoxiaotag.setVisibility(View.VISIBLE);
				holder.goselect.setVisibility(View.VISIBLE);

				// pmid names the chosen add-on promotion and the loop finds its index. A pmid of 0
				// or a pmid with no match keeps index 0, the first promotion.
				int pmid = productlist.get(childPosition).getpmid();
				int addposition = 0;
				if (pmid > 0) {
					for (int i = 0; i < productlist.get(childPosition)
							.getpurchasetAddPricePromotionsList().size(); i++) {
						if (pmid == productlist.get(childPosition)
								.getpurchasetAddPricePromotionsList().get(i)
								.getpmid()) {
							addposition = i;
							break;
						}
					}
				}
				// Stock of the add-on item and of the main product, parsed from strings; a
				// non-numeric value throws out of getChildView.
				double addstock = Double.valueOf(productlist
						.get(childPosition).getpurchasetAddPricePromotionsList()
						.get(addposition).getstock());
				double stock = Double.valueOf(productlist.get(childPosition)
						.getstock());

				double firstProudctStartNum = 0;
				double firstProudctPerNum = 0;
				// addPriceType 0 sets a one-off threshold from firstProudctStartNum; any other
				// type uses the per-unit firstProudctPerNum. The threshold below is therefore
				// whichever of the two is non-zero.
				if (productlist.get(childPosition)
						.getpurchasetAddPricePromotionsList().get(addposition)
						.getaddPriceType() == 0) {

					firstProudctStartNum = Double.valueOf(productlist
							.get(childPosition)
							.getpurchasetAddPricePromotionsList()
							.get(addposition).getfirstProudctStartNum());
					firstProudctPerNum = 0;
				} else {
					firstProudctStartNum = 0;
					firstProudctPerNum = Double.valueOf(productlist.get(
							childPosition).getpurchasetAddPricePromotionsList()
							.get(addposition).getfirstProudctPerNum());

				}
				double secondProudctNum = Double.valueOf(productlist.get(
						childPosition).getpurchasetAddPricePromotionsList()
						.get(addposition).getsecondProudctNum());
				// 购买价格可获得加价购一件
				String addpriceinfo = ShoppingCartBiz.GetAddPriceInfo303(
						productlist, childPosition, addposition);

				String addproductnuminfo = ShoppingCartBiz
						.Getaddproductnuminfo303(productlist, childPosition,
								addposition);
				double loweraddnum = secondProudctNum;

				// The promotion description and the add-on quantity text both come from
				// ShoppingCartBiz with the same addposition, so they describe the same promotion.
				holder.st30goodnobuy303.setText(addpriceinfo);
				holder.addnum.setText(addproductnuminfo);
				// The row qualifies when buyCount and stock both reach the threshold and the
				// add-on stock exceeds secondProudctNum. For example, type 0 with start 5,
				// buyCount 6, stock 20, add-on stock 3 and second 1 passes; add-on stock 1 fails.
				if (Double.valueOf(productlist.get(childPosition).getbuyCount()) >= firstProudctStartNum
						+ firstProudctPerNum
						&& addstock > loweraddnum
						&& stock >= firstProudctStartNum + firstProudctPerNum) {
					holder.goselect.setVisibility(View.VISIBLE);

					// The add-on panel is filled and shown only once a promotion is chosen (pmid >
					// 0) and the main product is selected; otherwise it stays hidden from the
					// reset above.
					if (pmid > 0
							&& productlist.get(childPosition).getisselected()) {
						holder.st30goodname303add.setText(productlist
								.get(childPosition)
								.getpurchasetAddPricePromotionsList()
								.get(addposition).getDrugsBase_DrugName()+"");
						//替代厂名
						holder.st30guige303add.setText(productlist.get(childPosition)
								.getpurchasetAddPricePromotionsList().get(addposition).getDrugsBase_Manufacturer());

						//替代规格
						holder.st30changjia303add.setText(productlist.get(childPosition)
								.getpurchasetAddPricePromotionsList().get(addposition).getDrugsBase_Specification());
						holder.st30xiaoqi303add.setText(productlist.get(childPosition)
								.getpurchasetAddPricePromotionsList().get(addposition)
								.getsxrq());

						// getsxrq().length() is called before any null check, so the add-on sxrq
						// must be non-null here. When it is longer than one character, only the
						// text before the first space is shown at first.
						if (productlist.get(childPosition)
								.getpurchasetAddPricePromotionsList()
								.get(addposition).getsxrq().length() > 1) {
							holder.st30xiaoqi303add
									.setText(productlist
											.get(childPosition)
											.getpurchasetAddPricePromotionsList()
											.get(addposition).getsxrq()
											.split(" ")[0]);

						int  days = ShoppingCartBiz
								.daysBetween(
										productlist
												.get(childPosition)
												.getpurchasetAddPricePromotionsList()
												.get(addposition).getsxrq(),
										ShoppingCartBiz.toDays()
								);
						holder.hideXIAOQI2.setVisibility(View.VISIBLE);
						// Same date and IsJxq rules as the main product, applied to the add-on's
						// sxrq and to hideXIAOQI2.
						if (productlist.get(childPosition)
								.getpurchasetAddPricePromotionsList()
								.get(addposition).getsxrq() != null
								&& productlist.get(childPosition)
								.getpurchasetAddPricePromotionsList()
								.get(addposition).getsxrq().length() > 2) {
							if (Math.abs(days) < 365) {
								holder.st30xiaoqi303add.setTextColor(Color
										.rgb(234, 84, 19));
							} else {
								holder.st30xiaoqi303add.setTextColor(Color
										.rgb(119, 119, 119));
							}
							holder.st30xiaoqi303add
									.setText(productlist
											.get(childPosition)
											.getpurchasetAddPricePromotionsList()
											.get(addposition).getsxrq() + "");
						} else {

							String isjxq = productlist
									.get(childPosition)
									.getpurchasetAddPricePromotionsList()
									.get(addposition).getIsJxq();
							if (isjxq != null
									&& (isjxq.toLowerCase().contains("true") || isjxq
									.contains("1"))) {
								holder.hideXIAOQI2.setVisibility(View.GONE);
								holder.st30xiaoqi303add.setText("近效期");
								holder.st30xiaoqi303add.setTextColor(Color
										.rgb(234, 84, 19));

							} else {

								holder.st30xiaoqi303add.setText("----");
								holder.st30xiaoqi303add.setTextColor(Color
										.rgb(119, 119, 119));

							}
						}

					} else{
							holder.st30xiaoqi303add
									.setText(productlist
											.get(childPosition)
											.getpurchasetAddPricePromotionsList()
											.get(addposition).getsxrq()
											.split(" ")[0]);
							int  days = ShoppingCartBiz
									.daysBetween(
											productlist
													.get(childPosition)
													.getpurchasetAddPricePromotionsList()
													.get(addposition).getsxrq(),
											ShoppingCartBiz.toDays()
									);

							holder.hideXIAOQI2.setVisibility(View.VISIBLE);
							if (productlist.get(childPosition)
									.getpurchasetAddPricePromotionsList()
									.get(addposition).getsxrq() != null
									&& productlist.get(childPosition)
									.getpurchasetAddPricePromotionsList()
									.get(addposition).getsxrq().length() > 2) {
								if (Math.abs(days) < 365) {
									holder.st30xiaoqi303add.setTextColor(Color
											.rgb(234, 84, 19));
								} else {
									holder.st30xiaoqi303add.setTextColor(Color
											.rgb(119, 119, 119));
								}
								holder.st30xiaoqi303add
										.setText(productlist
												.get(childPosition)
												.getpurchasetAddPricePromotionsList()
												.get(addposition).getsxrq() + "");
							} else {

								String isjxq = productlist
										.get(childPosition)
										.getpurchasetAddPricePromotionsList()
										.get(addposition).getIsJxq();
								if (isjxq != null
										&& (isjxq.toLowerCase().contains("true") || isjxq
										.contains("1"))) {
									holder.hideXIAOQI2.setVisibility(View.GONE);
									holder.st30xiaoqi303add.setText("近效期");
									holder.st30xiaoqi303add.setTextColor(Color
											.rgb(234, 84, 19));

								} else {

									holder.st30xiaoqi303add.setText("----");
									holder.st30xiaoqi303add.setTextColor(Color
											.rgb(119, 119, 119));

								}
							}
						}
						//展示加价购
						holder.st30goodinfoadd.setVisibility(View.VISIBLE);
						holder.lineadd.setVisibility(View.VISIBLE);


						}

				}  else {
					// Below the threshold the go-select button stays visible while the add-on
					// panel stays hidden.
					holder.goselect.setVisibility(View.VISIBLE);
				}

			} else {
				holder.st30rl1303.setVisibility(View.GONE);
			}

			// Tags are "group,child" positions in this list. The click handlers map them to
			// mListGoods2 with getGroup() when selectnum is 1 or 2.
			holder.st30productnum303.setTag(groupPosition + "," + childPosition);
			holder.st30productnum303.setOnClickListener(listener);
			holder.goselect.setTag(groupPosition + "," + childPosition);
			holder.goselect.setOnClickListener(listener);

			holder.numaddmore301.setOnClickListener(listener);

			// 携带文本前往库存不足弹窗
			if (holder.numaddmore301.getTag() != null) {
				// The tag object is reused and its fields reassigned, so it always names the
				// product of the current bind.
				SelectNumAndText tag = (SelectNumAndText) holder.numaddmore301.getTag();
				tag.tvnum = holder.st30productnum303;
				tag.good = mListGoods1.get(0).getStoreList().get(groupPosition).getProductsList().get(childPosition);
				holder.numaddmore301.setTag(tag);
			} else {
				SelectNumAndText tag = new SelectNumAndText();
				tag.tvnum = holder.st30productnum303;
				tag.good = mListGoods1.get(0).getStoreList().get(groupPosition).getProductsList().get(childPosition);
				holder.numaddmore301.setTag(tag);
			}


			// The checkbox mirrors getisselected on each bind; the click handler toggles the model
			// and then re-binds or refreshes the title.
			if (mListGoods1.get(0).getStoreList().get(groupPosition)
					.getProductsList().get(childPosition).getisselected() == true) {
				holder.selectgood303.setChecked(true);
			} else {
				holder.selectgood303.setChecked(false);
			}

			holder.selectgood303.setTag(groupPosition + "," + childPosition);
			holder.selectgood303.setOnClickListener(listener);
			// The store's order value from GetStoreAcount (selected lines plus add-price
			// surcharges) is compared with MoneySend and MoneyFreePostage to filter rows in modes
			// 1 and 2.
			double storeacount = GetStoreAcount(mListGoods1
					.get(0).getStoreList().get(groupPosition)
					.getProductsList());
			double MoneySend = Double.valueOf(mListGoods1.get(0)
					.getStoreList().get(groupPosition).getMoneySend());
			double MoneyFreePostage = Double.valueOf(mListGoods1.get(0)
					.getStoreList().get(groupPosition).getMoneyFreePostage());
			// Mode 1 shows rows of stores with a storegoodscount above 0 whose total is still
			// below MoneySend. For example, total 80 with MoneySend 100 shows the row, and total
			// 120 hides it.
			if (selectnum == 1) {
				int storegoodscount = ShoppingCartBiz
						.getstoreseletedcount(mListGoods1
								.get(0).getStoreList().get(groupPosition)
								.getProductsList());
				if (storeacount < MoneySend && storegoodscount > 0) {
					holder.childitem.setVisibility(View.VISIBLE);
				} else {
					holder.childitem.setVisibility(View.GONE);
				}
			} else if (selectnum == 2) {
				// Mode 2 widens the test to stores below either MoneyFreePostage or MoneySend, and
				// still requires storegoodscount above 0. For example, total 150 with free postage
				// 200 and MoneySend 100 shows the row.
				int storegoodscount = ShoppingCartBiz
						.getstoreseletedcount(mListGoods1
								.get(0).getStoreList().get(groupPosition)
								.getProductsList());
				if (storeacount < MoneyFreePostage || storeacount < MoneySend) {
					if (storegoodscount > 0) {
						holder.childitem.setVisibility(View.VISIBLE);
					} else {

						holder.childitem.setVisibility(View.GONE);

					}
				} else {
					holder.childitem.setVisibility(View.GONE);
				}

			} else {
				holder.childitem.setVisibility(View.VISIBLE);
			}



		} else{
			//非智慧采购其他厂商的订货

			holder.ll_yuan_lay.setVisibility(View.VISIBLE);
			// Other stores get the compact card, and childitem is hidden so the two layouts never
			// show at once.
			holder.childitem.setVisibility(View.GONE);
			holder.ll_yuan_lay.setOnClickListener(listener);
			// US symbols keep '.' as the decimal separator whatever the device locale; for example
			// 3.5 formats as "3.50" before getnumfromdouble formats it further.
			DecimalFormat df = new DecimalFormat("######0.00", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
			//商品名称
			holder.tv_yuan_storeName.setText(mListGoods1.get(0).getStoreList()
					.get(groupPosition).getProductsList().get(childPosition)
					.getDrugsBase_DrugName());
			//商品规格
			holder.tv_yuan_Specifications.setText(mListGoods1.get(0).getStoreList()
					.get(groupPosition).getProductsList().get(childPosition)
					.getDrugsBase_Specification());

			//公司名称
			holder.tv_yuan_companyName.setText(mListGoods1.get(0).getStoreList()
					.get(groupPosition).getProductsList().get(childPosition)
					.getDrugsBase_Manufacturer());
			//月销量
			holder.tv_yuan_monthlySales.setText(ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(DecimalUtil.multiply(mListGoods1.get(0).getStoreList()
					.get(groupPosition).getProductsList().get(childPosition)
					.getSalesVolume(), "1")))));
			//我的门店库存
			holder.tv_yuan_meStockNum.setText(ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(DecimalUtil.multiply(mListGoods1.get(0).getStoreList()
					.get(groupPosition).getProductsList().get(childPosition)
					.getMyStock(), "1")))));
			//参考购货价
			holder.tv_yuan_referencePrice.setText("￥" + mListGoods1.get(0).getStoreList()
					.get(groupPosition).getProductsList().get(childPosition)
					.getHistoryPrice());
			// A Goods_Package_ID of 0 hides the block from reference price to last purchase date.
			// The add-plan button checks the same value and refuses with a toast.
			if(mListGoods1.get(0).getStoreList().get(groupPosition).getProductsList().get(childPosition).getGoods_Package_ID()==0){
				holder.ll_yuan_hideOrshow.setVisibility(View.GONE);
			}else{
				holder.ll_yuan_hideOrshow.setVisibility(View.VISIBLE);
			}
			//最新采购日期
			String setTime=mListGoods1.get(0).getStoreList()
					.get(groupPosition).getProductsList().get(childPosition)
					.getLastTimeString();
			// An empty last purchase time shows a dash placeholder. The value must be non-null,
			// because equals is called on it first.
			if(setTime.equals("")||setTime==""||setTime.length()<1){
				holder.tv_yuan_LatestPurchaseDate.setText("----------");
			}else{
				holder.tv_yuan_LatestPurchaseDate.setText(mListGoods1.get(0).getStoreList()
						.get(groupPosition).getProductsList().get(childPosition)
						.getLastTimeString());
			}
			//加购计划无货按钮

			holder.but_yuan_addplannobuy.setTag(groupPosition + "," + childPosition);
			holder.but_yuan_addplannobuy.setOnClickListener(listener);

		}
		return convertView;
	}

	/**
	 * Sums buyCount × price over the selected products of one store, then adds add-price-purchase
	 * surcharges, from the promotion whose pmid the row selected (the first when none matches).
	 */
	public double GetStoreAcount(
			ArrayList<StoreList.ProductsList> productlist) {
		// The running total is kept as a double; the FormatDecimal round trip at the end returns
		// the rounded value.
		double storeacount = 0;
		for (int i = 0; i < productlist.size(); i++) {
			if (productlist.get(i).getisselected() == true) {
				storeacount = storeacount
						+ (Double.valueOf(productlist.get(i).getbuyCount()) * Double
						.valueOf(productlist.get(i).getPrice()));
				String price = productlist.get(i).getPrice();
				String num = productlist.get(i).getbuyCount();
				if (productlist.get(i).getpmid() > 0
						&& productlist.get(i)
						.getpurchasetAddPricePromotionsList() != null
						&& productlist.get(i)
						.getpurchasetAddPricePromotionsList().size() > 0) {
					int addposition = 0;
					for (int j = 0; j < productlist.get(i)
							.getpurchasetAddPricePromotionsList().size(); j++) {
						if (productlist.get(i).getpmid() == productlist.get(i)
								.getpurchasetAddPricePromotionsList().get(j).getpmid()) {
							addposition = j;
							break;
						}
					}
					int addpricetype = productlist.get(i)
							.getpurchasetAddPricePromotionsList().get(addposition)
							.getaddPriceType();
					String addprice = productlist.get(i)
							.getpurchasetAddPricePromotionsList().get(addposition)
							.getaddPrice();
					// Type 0 adds addPrice once, and other types add it once per completed block
					// of firstProudctPerNum. For example, buyCount 10 at price 2.5 gives 25; a
					// per-unit promotion with firstProudctPerNum 4 and addPrice 3 adds (int)(10/4)
					// = 2 times 3, giving 31.
					if (addpricetype == 0) {
						// DecimalUtil adds the surcharge as string decimals, and the result is
						// parsed back to a double for the running total.
						storeacount = Double.valueOf(DecimalUtil.add(String
								.valueOf(storeacount), addprice));
					} else {
						double addpernum = Double.valueOf(productlist.get(i)
								.getpurchasetAddPricePromotionsList().get(addposition)
								.getfirstProudctPerNum());
						storeacount = Double.valueOf(DecimalUtil.add(String
								.valueOf(storeacount), DecimalUtil.multiply(
								addprice, (int) (Double.valueOf(num)
										/ addpernum) + "")));
					}
				}

			}
		}

		storeacount = Double.valueOf(ShoppingCartBiz.FormatDecimal(String
				.valueOf(storeacount)));
		return storeacount;
	}

	/**
	 * Returns the first rule the row's quantity breaks, or an empty string. The minimum buy is
	 * checked first, then the pack multiple for sellType 2 or 3, and only if those pass, the stock
	 * ceiling. Messages end with the static guige, the unit of the row bound last.
	 */
	public String GetErrorMsg(
			ArrayList<StoreList.ProductsList> productlist, int childPosition) {
		double minbuy = Double.valueOf(productlist.get(childPosition)
				.getminBuy());
		double buycount = Double.valueOf(productlist.get(childPosition)
				.getbuyCount());
		int sellertype = Integer.parseInt(productlist.get(childPosition)
				.getsellType());
		double Product_Pcs_Small = Double.valueOf(productlist
				.get(childPosition).getProduct_Pcs_Small());
		double Product_Pcs = Double.valueOf(productlist.get(childPosition)
				.getProduct_Pcs());
		double stock = Double.valueOf(productlist.get(childPosition).getstock());
		String msg = "";
		// For example, minBuy 10 with buyCount 5 yields the minimum-quantity message and skips the
		// pack and stock checks.
		if (minbuy > buycount) {


			msg = "不满最低采购数量，最低采购数量为"
					+ ShoppingCartBiz.getnumfromdouble(minbuy
					+ "")
					+ guige;

		} else if (sellertype == 2) {
			// Floating-point remainder with a 0.001 tolerance. For example, Product_Pcs_Small 12
			// and buyCount 30 leave 6, so the message names 12; buyCount 36 leaves 0 and passes.
			if (buycount % Product_Pcs_Small > 0.001) {// 不是中包装的整数倍
				msg = "购买数量不符合中包装"
						+ ShoppingCartBiz
						.getnumfromdouble(Product_Pcs_Small + "")
						+ "的整数倍";
			}
		} else if (sellertype == 3) {
			if (buycount % Product_Pcs > 0.001) {// 不是件装的整数倍

				msg = "购买数量不符合件装"
						+ ShoppingCartBiz
						.getnumfromdouble(Product_Pcs + "") + "的整数倍";

			}
		}
		if (msg.length() < 1) {

			// For example, buyCount 50 with stock 40 reports 40 as the most that can be bought.
			if (buycount > stock) {
				msg = "购买数量超库存，最大可购买数量为"
						+ ShoppingCartBiz.getnumfromdouble(stock
						+ "")
						+ guige;
			}
		}
		return msg;
	}

	/**
	 * Converts dp to pixels with integer maths, and needs mContext to be an Activity. For example,
	 * 10 dp at 480 dpi gives 10 * 480 / 160 = 30 px; any remainder is truncated.
	 */
	public int getPixelsFromDp(int size) {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		return size * metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable as list items; interaction goes through the per-widget
		// click listener.
		return false;
	}

	/**
	 * Holds the views of both child layouts, since one inflated row contains both and getChildView
	 * hides the one not in use.
	 */
	static class ChildViewHolder {
		// 智慧采购的商品信息

		TextView st30productnum303;
		ImageView st30numadd303;
		ImageView st30numreduce303;
		TextView st30changjia303;
		TextView st30xiaoqi303;
		TextView goodacount303;
		TextView st30goodname303;
		TextView st30goodnobuy303;
		TextView hideXIAOQI;
		TextView hideXIAOQI2;
		RelativeLayout st30rl1303;
		RelativeLayout numaddmore301;
		CheckBox selectgood303;
		RelativeLayout goselect;
		RelativeLayout st30ll;
		TextView cuoxiaotag;
		TextView goodacount303old;
		//加价购
		RelativeLayout st30goodinfoadd;
		RelativeLayout lineadd;
		TextView addnum;
		TextView st30goodname303add;
		TextView st30changjia303add;
		TextView st30guige303add;
		TextView st30xiaoqi303add;
		//手动商品添加

		TextView shoudongtianjia;

		RelativeLayout childitem;
		//erp数据
		LinearLayout myinfo;
		TextView erpkucuntv;
		TextView erpyuexiao;
		TextView erphistoryprice;
		TextView erpzuijincaigou;
		RelativeLayout errormsg;
		TextView errormsgtv;
		TextView tejia;
		TextView st30kucun303;
		//yuan
		TextView tv_yuan_storeName;//商品名称
		TextView tv_yuan_Specifications;//商品规格
		TextView tv_yuan_companyName;//商品厂名
		TextView tv_yuan_periodOfValidity;//商品有效期

		TextView tv_yuan_storeStockNum;//门店库存
		TextView tv_yuan_Price;//商品售价

		TextView tv_yuan_monthlySales;//商品月销量
		TextView tv_yuan_meStockNum;//我的门店库存
		TextView tv_yuan_referencePrice;//商品参考进价
		TextView tv_yuan_LatestPurchaseDate;//商品最新采购日期

		Button but_yuan_addplannobuy;//加购计划无货按钮

		LinearLayout ll_yuan_lay;//yuan商品布局
		LinearLayout ll_yuan_hideOrshow;//参考购货价到最新采购日期的隐藏布局

	}

	/**
	 * 产品逻辑控制集合
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// Dispatches on the clicked view's id and reads positions from the view's tag.
			// getChildView writes tags as "group,child"; the store-level cases expect a single
			// group index.
			switch (v.getId()) {
				case R.id.selectgood303:// 选中商品
					String taggoodselect = String.valueOf(v.getTag());
					// Tags without a comma are ignored.
					if (taggoodselect.contains(",")) {
						String[] s = taggoodselect.split(",");
						int groupPosition = Integer.parseInt(s[0]);
						int childPosition = Integer.parseInt(s[1]);

						// In modes 1 and 2 the toggle is applied to mListGoods2 at the store's
						// getGroup() index with the same child position. The title is then
						// refreshed through the listener instead of re-binding here.
						if (selectnum == 1 || selectnum == 2) {
							int g = mListGoods1.get(0).getStoreList()
									.get(groupPosition).getGroup();
							ShoppingCartBiz.selectOne303(mListGoods2, g,
									childPosition);
							setSettleInfo();
							// The URL carries the product ID and the selection state after the
							// toggle, so it must be built after selectOne303.
							ChangeSelect("//webapi/ChangeSelect?id="
									+ mListGoods2.get(0).getStoreList()
									.get(g).getProductsList()
									.get(childPosition).getID()
									+ "&isSelect="
									+ mListGoods2.get(0).getStoreList()
									.get(g).getProductsList()
									.get(childPosition).getisselected()
									+ "&forCart=1");
							mChangeListener.onChangeTitle();
						} else {
							ShoppingCartBiz.selectOne303(mListGoods1,
									groupPosition, childPosition);
							setSettleInfo();
							notifyDataSetChanged();
							ChangeSelect("//webapi/ChangeSelect?id="
									+ mListGoods1.get(0).getStoreList().get(groupPosition)
									.getProductsList().get(childPosition).getID()
									+ "&isSelect="
									+ mListGoods1.get(0).getStoreList()
									.get(groupPosition).getProductsList()
									.get(childPosition).getisselected()
									+ "&forCart=1");
						}

					}
					break;

				case R.id.goselect:// 去跳转

					String taggoselect = String.valueOf(v.getTag());
					if (taggoselect.contains(",")) {
						String[] s = taggoselect.split(",");
						int group = Integer.parseInt(s[0]);
						int child = Integer.parseInt(s[1]);
						if (selectnum == 1 || selectnum == 2) {
							// In modes 1 and 2 the group is translated to its mListGoods2 index
							// before onHideItem; the child index is passed unchanged.
							group = mListGoods1.get(0).getStoreList()
									.get(group).getGroup();
						}
						mChangeListener.onHideItem(group, child);
					}
					break;
				case R.id.st30productnum303:
					String tagchanenum = String.valueOf(v.getTag());

					// Finds the quantity TextView through the clicked view's parent and hands it
					// to inputwisdom together with the position tag.
					final TextView tvnum = (TextView) ((View) v.getParent())
							.findViewById(R.id.st30productnum303);
					inputwisdom(tagchanenum,tvnum);

					break;
				case R.id.numaddmore301:

					// The window location of the clicked area is passed to show(v, location) to
					// place the quantity popup.
					int[] location = new int[2];
					v.getLocationInWindow(location);
					SelectNumAndText selectNumAndText = (SelectNumAndText) v.getTag();
					// Source 0 products count as ERP items; any other source marks a manually
					// added product, and the dialog receives true for it.
					boolean isshoudongadd = false;
					//true 就是手动添加商品
					if (selectNumAndText.good.getSource() == 0) {
						isshoudongadd = false;
					} else {
						isshoudongadd = true;
					}
					popwindow = new SelectNumDialog303(mContext, selectNumAndText.good, isshoudongadd, new SelectNumDialog303.OnClickListener() {
						@Override
						public void getNum(String num) {
							// In modes 1 and 2 each store of mListGoods2 is scanned for the pid
							// and its buyCount updated. break leaves only the inner loop, so a pid
							// listed in several stores is updated in each. The server update is
							// sent once, after the scan.
							if (selectnum == 1 || selectnum == 2) {
								for (int i = 0; i < mListGoods2.get(0)
										.getStoreList().size(); i++) {
									for (int j = 0; j < mListGoods2.get(0).getStoreList().get(i).getProductsList().size(); j++) {
										int pid = Integer.parseInt(mListGoods2.get(0)
												.getStoreList().get(i).getProductsList()
												.get(j).getpid());
										if (pid == Integer
												.parseInt(selectNumAndText.good.getpid())) {
											mListGoods2.get(0).getStoreList().get(i)
													.getProductsList().get(j)
													.setbuyCount(num);
											setSettleInfo();
											mChangeListener.onChangeTitle();
											break;
										}
									}
								}
								addproducts(Integer.parseInt(selectNumAndText.good.getpid()), Double.valueOf(num), 0);
							} else {
								// Normal mode writes the quantity straight into the tagged product
								// and its TextView, then re-binds so promotion prices and error
								// messages are recomputed.
								selectNumAndText.tvnum.setText(num);
								// 设置选中的数量文本
								selectNumAndText.good.setbuyCount(num);
								setSettleInfo();
								notifyDataSetChanged();

								addproducts(Integer.parseInt(selectNumAndText.good.getpid()), Double.valueOf(num), 0);

							}
						}

						@Override
						public void GoOtherStore() {//前往别的门店
							// Finds the pid's "group,child" position, translating groups through
							// getGroup() in modes 1 and 2. Since break exits only the inner loop,
							// the last store containing the pid wins, and "0,0" is sent when none
							// does. Parse errors inside the search are swallowed and nothing
							// opens.
							int pid = Integer.parseInt(selectNumAndText.good.getpid());
							String tagselectstore = "0,0";
							try {
								if (pid > 0) {
									for (int i = 0; i < mListGoods1.get(0)
											.getStoreList().size(); i++) {
										for (int j = 0; j < mListGoods1.get(0).getStoreList().get(i).getProductsList().size(); j++) {
											String goodid = mListGoods1.get(0)
													.getStoreList().get(i).getProductsList()
													.get(j).getpid();
											if (Integer.parseInt(goodid) == pid) {
												tagselectstore = i + ","
														+ j;
												if (selectnum == 1 || selectnum == 2) {

													tagselectstore =
															"" + mListGoods1.get(0).getStoreList().get(i).getGroup() + "," + j;

												}
												break;
											}
										}
									}
									mChangeListener.onOpenActivity(tagselectstore);
								}
							} catch (Exception ex) {

							}

						}

						@Override
						public void deletgood() {
							// Stops at the first store containing the pid and opens the delete
							// dialog for it. Modes 1 and 2 use showDelDialog1 with the store's
							// getGroup() index.
							for (int i = 0; i < mListGoods1.get(0)
									.getStoreList().size(); i++) {
								int child = -1;
								for (int j = 0; j < mListGoods1.get(0)
										.getStoreList().get(i).getProductsList().size(); j++) {
									if (Integer
											.parseInt(selectNumAndText.good
													.getpid()) == Integer
											.parseInt(mListGoods1
													.get(0)
													.getStoreList()
													.get(i)
													.getProductsList()
													.get(j)
													.getpid())) {
										child = j;
										break;
									}
								}
								if (child >= 0) {
									if (selectnum == 1 || selectnum == 2) {
										showDelDialog1(
												mListGoods1.get(0).getStoreList().get(i).getGroup(),
												child);
											return;
									} else {
										showDelDialog(i, child);
											return;
									}

								}
							}
						}
					});
					popwindow.show(v, location);
					break;
				case R.id.but_yuan_addplannobuy:
					//加购计划 自己的订货按钮
					String taggoodselectAdd = String.valueOf(v.getTag());
					// The tag is "group,child". A product whose Goods_Package_ID is 0 gets the
					// off-shelf toast, and no activity is started.
					String[] s = taggoodselectAdd.split(",");
					int groupPosition = Integer.parseInt(s[0]);
					int childPosition = Integer.parseInt(s[1]);
					if( mListGoods1.get(0).getStoreList()
							.get(groupPosition).getProductsList().get(childPosition).getGoods_Package_ID()==0){
						Toast.makeText(mContext, "此商品已下架", Toast.LENGTH_SHORT).show();
						return;
					}

					Intent intent = new Intent(mContext, DialogOtherStoreActivity.class);
					// The whole list goes to the activity through a static field rather than the
					// intent. Group and child travel as strings, and the result returns to the
					// Activity mContext with request code 0.
					DialogOtherStoreActivity.mWisdomGoods = mListGoods1;//传递数据
					intent.putExtra("titleType", "0");
					intent.putExtra("isGoto", "1");
					intent.putExtra("Goods_Package_ID",  mListGoods1.get(0).getStoreList()
							.get(groupPosition).getProductsList().get(childPosition).getGoods_Package_ID());
					intent.putExtra("psn",  mListGoods1.get(0)
							.getStoreList().get(groupPosition).getProductsList().get(childPosition).getPsn());
					intent.putExtra("pos", "");
					intent.putExtra("searchType", "1");
					intent.putExtra("group", groupPosition+"");
					intent.putExtra("child", childPosition+"");
					((Activity) mContext).startActivityForResult(intent, 0);
					break;
				case R.id.storeimg303:// 店铺选中
					String tagstoreselect = String.valueOf(v.getTag());

					// The tag here is a single group index, such as "2", and parses directly.
					int group = Integer.parseInt(tagstoreselect);

					// selectGroup303 is applied to the store. ChangeSelect then sends the ids from
					// GetIdStr with the store's resulting getisselected value.
					if (selectnum == 1 || selectnum == 2) {
						int g = mListGoods1.get(0).getStoreList().get(group)
								.getGroup();
						ShoppingCartBiz.selectGroup303(mListGoods2, g);
						ChangeSelect("//webapi/ChangeSelect?id="
								+ ShoppingCartBiz.GetIdStr(mListGoods2.get(0)
								.getStoreList().get(g))
								+ "&isSelect="
								+ mListGoods2.get(0).getStoreList().get(g)
								.getisselected() + "&forCart=1");
						setSettleInfo();
						mChangeListener.onChangeTitle();
					} else {
						ShoppingCartBiz.selectGroup303(mListGoods1,
								Integer.parseInt(tagstoreselect));
						ChangeSelect("//webapi/ChangeSelect?id="
								+ ShoppingCartBiz.GetIdStr(mListGoods1.get(0)
								.getStoreList().get(group))
								+ "&isSelect="
								+ mListGoods1.get(0).getStoreList().get(group)
								.getisselected() + "&forCart=1");
						setSettleInfo();
						notifyDataSetChanged();
					}


					break;

				case R.id.tvStoreName303:// 门店跳转
					String tagstorename = String.valueOf(v.getTag());

					// The store id opened is the tag itself, or its getGroup() translation in
					// modes 1 and 2.
					if (selectnum == 1 || selectnum == 2) {
						group = mListGoods1.get(0).getStoreList().get(Integer.parseInt(tagstorename)).getGroup();
						tagstorename = group + "";
					}
					mChangeListener.onOpenStore(tagstorename);

					break;

				case R.id.tvchoudan:// 门店跳转选单

					String tagstorename1 = String.valueOf(v.getTag());
					String storeid1 = tagstorename1;

					if (selectnum == 1 || selectnum == 2) {
						group = mListGoods1.get(0).getStoreList().get(Integer.parseInt(tagstorename1)).getGroup();
						storeid1 = group + "";
					}


					// The full list's index goes out in filtered modes, as for tvStoreName303.
					mChangeListener.onOpenStore(storeid1);

					break;
				default:
					break;
			}
		}
	};

	/**
	 * Toggles the store's expand flag and posts the new value with the store id. It then asks the
	 * listener to refresh through the three-argument onHideItem with child 0.
	 */
	public void SetexpandGroup(int groupPosition) {
		mListGoods1.get(0).getStoreList().get(groupPosition)
				.setIsexpand(!mListGoods1.get(0).getStoreList().get(groupPosition).isIsexpand());


		ExpandChange("WebApi/PurchaseCartExpandChange?storeid="
				+ mListGoods1.get(0).getStoreList().get(groupPosition)
				.getstore_Id() + "&Expand="
				+ mListGoods1.get(0).getStoreList().get(groupPosition).isIsexpand());
		mChangeListener.onHideItem(groupPosition, 0, false);

	}

	/**
	 * 设置购物车视图改变监听器
	 *
	 * @param changeListener
	 */
	public void setOnWisdom303ChangeListener(
			OnWisdomChangeListener changeListener) {
		// Writes the same field as setOnWisdom301ChangeListener, so whichever setter is called
		// last wins.
		this.mChangeListener = changeListener;
	}

	/**
	 * 设置结算信息
	 */

	private void setSettleInfo() {

		// getWisdomCount must yield at least six entries, which are passed in order to
		// onDataChange; the not-buy list goes to onchangeNotBuy. Modes 1 and 2 total mListGoods2,
		// and other modes total mListGoods1.
		if (selectnum == 1 || selectnum == 2) {
			String[] infos = ShoppingCartBiz
					.getWisdomCount(mListGoods2);
			ArrayList<WisdomBean303Not> mlist=ShoppingCartBiz.getWisdomlist(mListGoods2);
			if (mChangeListener != null && infos != null) {
				mChangeListener.onDataChange(infos[0], infos[1], infos[2],
						infos[3], infos[4], infos[5]);
			}
			mChangeListener.onchangeNotBuy(mlist);
		} else {

			String[] infos = ShoppingCartBiz.getWisdomCount(mListGoods1);
			ArrayList<WisdomBean303Not> mlist=ShoppingCartBiz.getWisdomlist(mListGoods1);

			if (mChangeListener != null && infos != null) {
				mChangeListener.onDataChange(infos[0], infos[1], infos[2],
						infos[3], infos[4], infos[5]);
			}
			mChangeListener.onchangeNotBuy(mlist);
		}
	}





	/**
	 * 修改购物车中某件商品数量
	 */
	public void addproducts(  final int pid, final double buyCount,final int addpricebuystate) {

		/**
		 *
		 * 更新对应的接口数据
		 *
		 */
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Sends the pid and the new count as query parameters. The request
							// carries the first bean's cookie, so mListGoods1 must be non-empty
							// when the thread runs.
							String sturl = mContext.getResources().getString(R.string.barUrl);
							java.net.URL url = new URL(sturl
									+ "/webapi/ChangePurchaseCount?pid="+pid+"&num="+buyCount);
							HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection( url.openConnection());
							conn.setRequestProperty("Cookie",
									mListGoods1.get(0).getoldCookie());
							conn.setRequestMethod("POST");
							// Incremented before the request completes. On HTTP 200 it is clamped
							// to at least 1 and then decremented, so it never goes below 0. Any
							// exception resets it to 0. The update threads change it one at a time.
							synchronized (SearchAda.class) {
								ishasfinish++;
								mListGoods1.get(0).setishasfinish(ishasfinish);
							}

							// getResponseCode sends the request and waits for the reply. Only a
							// 200 reply decrements the counter and disconnects.
							if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
								synchronized (SearchAda.class) {
									if (ishasfinish < 1) {
										ishasfinish = 1;
									}
									ishasfinish--;
									mListGoods1.get(0).setishasfinish(ishasfinish);
								}
								conn.disconnect();
							}
						} catch (Exception e) {
							synchronized (SearchAda.class) {
								ishasfinish = 0;
							}
							Log.e("sss", e.toString());
						}
					}

				});
				thread.start();

	}


	/***
	 * 选择或去除选择
	 */
	public void ChangeSelect(final String urls) {

		/**
		 *
		 * 修改选中的状态
		 *
		 */
			Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The caller's urls is appended to barUrl unchanged, so it supplies its own
					// path and query.
					String sturl = mContext.getResources().getString(R.string.barUrl);
					java.net.URL url = new URL(sturl + urls);
					HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection( url.openConnection());
					conn.setRequestProperty("Cookie",
							mListGoods1.get(0).getoldCookie());
					conn.setRequestMethod("POST");
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						conn.disconnect();
					}
				} catch (Exception e) {
					// A failed selection request also resets the shared addproducts counter.
					synchronized (SearchAda.class) {
						ishasfinish = 0;
					}
					Log.e("sss", e.toString());
				}
			}

		});
		thread.start();
	}


	// expand 状态更改

	public void ExpandChange(final String urls) {

		/**
		 *
		 * 修改展开的状态
		 *
		 */
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Same request pattern as ChangeSelect, but it leaves ishasfinish alone;
					// failures are only logged.
					String sturl = mContext.getResources().getString(R.string.barUrl);
					java.net.URL url = new URL(sturl + urls);
					HttpURLConnection conn = (HttpURLConnection)HttpInstrumentation.openConnection( url.openConnection());
					conn.setRequestProperty("Cookie",
							mListGoods1.get(0).getoldCookie());
					conn.setRequestMethod("POST");
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						conn.disconnect();
					}
				} catch (Exception e) {
					Log.e("sss", e.toString());
				}
			}

		});
		thread.start();
	}

	public void selectstoreproduct(final String recordid, final String isselect) {
		/**
		 *
		 * 更新对应的接口数据
		 *
		 */
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String sturl = mContext.getResources().getString(R.string.barUrl);

					// Reports the checked state for one record id. The response code is read only
					// so that the request is sent.
					java.net.URL url = new URL(sturl
							+ "webapi/ChangeProducChecked?recordid="
							+ recordid + "&Checked="+isselect);
					HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection( url.openConnection());
					conn.setRequestProperty("Cookie",
							mListGoods1.get(0).getoldCookie());
					conn.setRequestMethod("POST");
					conn.getResponseCode();
				} catch (Exception e) {
					Log.e("sss", e.toString());
				}
			}

		});
		thread.start();
	}

	public void deleteproduct(final String pid) {
		/**
		 *
		 * 更新对应的接口数据
		 *
		 */
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String sturl = mContext.getResources().getString(R.string.barUrl);

					// Deletes by pid with a GET; as with the other senders, the result is not
					// checked beyond sending.
					java.net.URL url = new URL(sturl
							+ "/webapi/DeletePurchaseForPid?pid=" + pid);
					HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection( url.openConnection());
					conn.setRequestProperty("Cookie",
							mListGoods1.get(0).getoldCookie());
					conn.setRequestMethod("GET");
					conn.getResponseCode();
				} catch (Exception e) {
					Log.e("sss", e.toString());
				}
			}

		});
		thread.start();
	}

	public void deleteproduct(final String pid,final boolean isDel) {
		/**
		 *
		 * 更新对应的接口数据
		 *
		 */
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String sturl = mContext.getResources().getString(R.string.barUrl);
					String values="";
					// isDel true selects DeletePurchase and false selects DeletePurchaseEliminate;
					// both are keyed by id.
					if(isDel){
						values="webapi/DeletePurchase?id=";
					}else{
						values="webapi/DeletePurchaseEliminate?id=";
					}
					java.net.URL url = new URL(sturl
							+ values + pid);
					System.out.println("URL   ====  dele "+url);
					HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection( url.openConnection());
					conn.setRequestProperty("Cookie",
							mListGoods1.get(0).getoldCookie());
					conn.setRequestMethod("GET");
					conn.getResponseCode();
				} catch (Exception e) {
					Log.e("sss", e.toString());
				}
			}

		});
		thread.start();
	}

	private void configImageLoader() {
		// 初始化ImageLoader
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.nopic).showImageForEmptyUri(R.drawable.nopic) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.nopic) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.build(); // 创建配置过得DisplayImageOption对象
		// Configures the global loader: nopic for missing or failed images, memory and disk
		// caching, MD5-named disk files, a lowered thread priority and last-in-first-out loading.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				mContext.getApplicationContext())
				.defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}
	private void inputwisdom(final String groupChildTag, final TextView tvnum) {
		// Opens the quantity dialog for the row at groupChildTag, a "group,child" position in
		// mListGoods1. The minus and plus buttons adjust the text through ShoppingCartBiz. The
		// button labelled 确定 validates and applies the entry, and the one labelled 取消 only
		// dismisses.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
		customBuilder.setTitle("数量选择")
				.setNegativeButton("确定")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		final CustomDialog dialog = customBuilder.create();
		Button btnNegative = (Button) dialog.findViewById(R.id.negativeButton);
		final ImageView alertreduce = (ImageView) dialog
				.findViewById(R.id.alertreduce);
		final ImageView alertadd = (ImageView) dialog.findViewById(R.id.alertadd);
		final EditText etContent = (EditText) dialog
				.findViewById(R.id.et_content);
		final TextView stork = (TextView) dialog.findViewById(R.id.stork);

		String[] s1 = groupChildTag.split(",");
		int groupP = Integer.parseInt(s1[0]);
		int childP = Integer.parseInt(s1[1]);
		// The header shows the stock and the minimum buy from GetMinBuyNum303 for the same row.
		stork.setText("库存"
				+ ShoppingCartBiz
				.getnumfromdouble(mListGoods1.get(0)
						.getStoreList().get(groupP)
						.getProductsList().get(childP)
						.getstock()) + "   最低购买数"
				+ ShoppingCartBiz.GetMinBuyNum303(mListGoods1,
				groupP, childP));

		etContent
				.setText(ShoppingCartBiz.getnumfromdouble(mListGoods1
						.get(0).getStoreList().get(groupP)
						.getProductsList().get(childP).getbuyCount()));
		// Moving the cursor to the end and then selecting all lets typing replace the current
		// quantity.
		etContent.setSelection(etContent.length());
		etContent.selectAll();

		alertreduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					 // Parsing first rejects non-numeric text: the exception reaches the catch,
					 // which shows the invalid-input toast before any change.
					 Double.valueOf(etContent.getText()
							.toString());
					String[] s = groupChildTag.split(",");
					int groupPosition = Integer.parseInt(s[0]);
					int childPosition = Integer.parseInt(s[1]);
					ShoppingCartBiz.AlertAddOrReduceGoodsNumWisdom(
							false, mListGoods1.get(0).getStoreList()
									.get(groupPosition).getProductsList().get(childPosition),
							etContent);

					etContent.setSelection(etContent.length());

				} catch (Exception e) {

					Toast.makeText(mContext, "输入数量无效",
							Toast.LENGTH_SHORT).show();

				}
			}
		});
		alertadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Double.valueOf(etContent.getText().toString());

					String[] s = groupChildTag.split(",");
					int groupPosition = Integer.parseInt(s[0]);
					int childPosition = Integer.parseInt(s[1]);
					ShoppingCartBiz.AlertAddOrReduceGoodsNumWisdom(
							true, mListGoods1.get(0).getStoreList()
									.get(groupPosition).getProductsList().get(childPosition),
							etContent);
					etContent.setSelection(etContent.length());

				} catch (Exception e) {

					Toast.makeText(mContext, "输入数量无效",
							Toast.LENGTH_SHORT).show();

				}
			}
		});
		btnNegative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm handler. isdismiss true marks a rejected entry and keeps the dialog
				// open; an accepted change updates the model, posts it through addproducts and
				// closes the dialog.
				String inputName = etContent.getText().toString();
				String[] s = groupChildTag.split(",");
				int groupPosition = Integer.parseInt(s[0]);
				int childPosition = Integer.parseInt(s[1]);
				int SellType = Integer.valueOf( mListGoods1
						.get(0).getStoreList().get(groupPosition)
						.getProductsList().get(childPosition)
						.getsellType());
				double thisstock=Double.valueOf(mListGoods1
						.get(0).getStoreList().get(groupPosition)
						.getProductsList().get(childPosition)
						.getstock());

				// minnum starts as minBuy and is replaced by the pack size for sellType 2
				// (Product_Pcs_Small) or 3 (Product_Pcs). That pack size then also becomes the
				// step addminnum.
				minnum = mListGoods1.get(0).getStoreList()
						.get(groupPosition).getProductsList()
						.get(childPosition).getminBuy();
				postpid = mListGoods1.get(0).getStoreList()
						.get(groupPosition).getProductsList()
						.get(childPosition).getpid();
				double addminnum = 1;
				String oldnum = mListGoods1.get(0).getStoreList()
						.get(groupPosition).getProductsList()
						.get(childPosition).getbuyCount();
				boolean isdismiss = false;
				if (SellType == 2) {
					minnum = mListGoods1.get(0).getStoreList()
							.get(groupPosition).getProductsList()
							.get(childPosition).getProduct_Pcs_Small();
					addminnum = Double.valueOf(minnum);
				} else if (SellType == 3) {
					minnum = mListGoods1.get(0).getStoreList()
							.get(groupPosition).getProductsList()
							.get(childPosition).getProduct_Pcs();
					addminnum = Double.valueOf(minnum);

				}

				try {
					if (inputName.length()>0) {// 输入不为空

						// A change smaller than 0.001 in either direction counts as unchanged, and
						// the dialog just closes.
						if (Double.valueOf(inputName) - Double.valueOf(oldnum) > 0.001||Double.valueOf(oldnum) - Double.valueOf(inputName)>0.001) {// 数量有变动

							if (SellType == 2) {
								// The pack rule is enforced only for entries within stock, leaving
								// larger ones to the stock check. For example, with pack 6, old
								// count 6 and stock 100, entry 10 fails IsDobuleDivided, so the
								// multiple toast appears and the dialog stays open; entry 200 hits
								// the stock message instead.
								if (!ShoppingCartBiz.IsDobuleDivided(
										Double.valueOf(inputName),
										Double.valueOf(minnum))&&Double.valueOf(inputName)<=thisstock) {
									Toast.makeText(mContext,
											"输入数量必须是中包装"
													+ minnum + "的整数倍",
											Toast.LENGTH_SHORT).show();
									inputName = oldnum;
									isdismiss = true;
								}
							} else if (SellType == 3) {
								if (!ShoppingCartBiz.IsDobuleDivided(
										Double.valueOf(inputName),
										Double.valueOf(minnum))&&Double.valueOf(inputName)<=thisstock) {
									Toast.makeText(mContext,
											"输入数量必须是件装"
													+ minnum + "的整数倍",
											Toast.LENGTH_SHORT).show();
									inputName = oldnum;
									isdismiss = true;
								}
							} else {

								// For the default sell type, the entry must be at least minBuy and
								// must pass IsDobuleDivided with addminnum 1. For example, minBuy
								// 3 rejects 2, and 4.5 fails the step test.
								if (Double.valueOf(inputName) < Double
										.valueOf(minnum)&&Double.valueOf(inputName)<=thisstock) {// 小于最小输入数字
									Toast.makeText(mContext,
											"输入数量必须大于最小销售数量" + minnum,
											Toast.LENGTH_SHORT).show();
									inputName = oldnum;
									isdismiss = true;
								}
								if (!ShoppingCartBiz.IsDobuleDivided(
										Double.valueOf(inputName),
										addminnum)&&Double.valueOf(inputName)<=thisstock) {
									Toast.makeText(mContext,
											"输入数量必须是1的整数倍",
											Toast.LENGTH_SHORT).show();
									inputName = oldnum;
									isdismiss = true;
								}
							}
							// Entries that start with 0 and are not positive, such as "0" or
							// "0.0", revert to the old count; "0.5" passes this test.
							if (inputName.substring(0, 1).equals("0")) { //首位判断不可输入0；
								try {
									if (Double.valueOf(inputName) <= 0) {
										inputName = oldnum;
										Toast.makeText(mContext,
												"输入数量必须大于最小购买数" + minnum,
												Toast.LENGTH_SHORT).show();
										isdismiss = true;
									}
								} catch (Exception ex) {
									dialog.dismiss();
								}
							}


							// The stock check comes last: for example, stock 40 and entry 50
							// revert with a toast. Otherwise postnum keeps the parsed entry, and a
							// non-positive value falls back to the old count, which is then sent.
							if (thisstock<Double.valueOf(inputName)) {// 判断库存是否足够
								Toast.makeText(mContext,
										"库存不足，当前库存为" + thisstock,
										Toast.LENGTH_SHORT).show();
								inputName = oldnum;
								isdismiss = true;
							} else {
								postnum = Double.valueOf(inputName);
								if (postnum <= 0) {
									inputName = oldnum;
								}
							}

							if (!isdismiss) {
								// Modes 1 and 2 write to mListGoods2 at the store's getGroup()
								// index with the same child position, then refresh the title.
								// Normal mode also updates the row's TextView and re-binds.
								if (selectnum == 1 || selectnum == 2) {
									int g = mListGoods1.get(0).getStoreList()
											.get(groupPosition).getGroup();
									mListGoods2.get(0).getStoreList().get(g)
											.getProductsList().get(childPosition)
											.setbuyCount(inputName);

									addproducts(Integer.parseInt(postpid),Double.valueOf(inputName),poststate);
									setSettleInfo();
									mChangeListener.onChangeTitle();
								} else {
									mListGoods1.get(0).getStoreList()
											.get(groupPosition).getProductsList()
											.get(childPosition)
											.setbuyCount(inputName);
									addproducts(Integer.parseInt(postpid),Double.valueOf(inputName),poststate);
									tvnum.setText(inputName);
									setSettleInfo();
									notifyDataSetChanged();
								}
								dialog.dismiss();

							}
						}

					} else {
						// Empty input restores the old count and closes the dialog without sending
						// anything.
						inputName = oldnum;
						tvnum.setText(inputName);
						dialog.dismiss();
					}

					// Covers the unchanged-quantity path; rejected entries keep the dialog open.
					if (!isdismiss) {
						dialog.dismiss();
					}

				} catch (Exception e) {

					Toast.makeText(mContext, "输入数量无效",
							Toast.LENGTH_SHORT).show();

				}
			}

		});

		dialog.show();

		// The keyboard is requested 300 ms after show() so that the dialog window exists when
		// focus is requested; on the UI thread, the only one that may touch the views.
		etContent.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 将手机键盘显示

				if (etContent != null) {
					try {
						etContent.setFocusable(true);
						etContent.setFocusableInTouchMode(true);
						etContent.requestFocus();
						InputMethodManager inputManager = (InputMethodManager) etContent
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(etContent, 0);
					} catch (Exception ex) {
						System.out.print("========" + ex.getMessage());
					}
				}
			}

		}, 300);
	}

	/**
	 * Source 0 products get the elimination wording and other products the plain delete question.
	 * Confirming only calls onDeleteGood with the positions and closes the dialog.
	 */
	private void showDelDialog(final int groupPosition,final int childPosition) {
		final UIAlertView delDialog;
		if(mListGoods1.get(0).getStoreList()
				.get(groupPosition).getProductsList()
				.get(childPosition).getSource()==0) {
			delDialog = new UIAlertView(mContext, "温馨提示",
					"淘汰后商品将不再出现在采购清单中\n手动恢复请进入淘汰商品清单中加入采购清单",
					"取消", "确定");

		}else{
			delDialog = new UIAlertView(mContext, "温馨提示",
					"是否删除此商品？", "取消", "确定");
		}

		delDialog.show();
		delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
			@Override
			public void doLeft() {
				delDialog.dismiss();
			}

			@Override
			public void doRight() {

					mChangeListener.onDeleteGood(groupPosition, childPosition);
					delDialog.dismiss();
			}

		});
	}
	/**
	 * Same as showDelDialog, except that the message is chosen from mListGoods2, using positions
	 * already translated through getGroup().
	 */
	private void showDelDialog1(final int groupPosition,final int childPosition) {

		final UIAlertView delDialog;
		if(mListGoods2
				.get(0).getStoreList()
				.get(groupPosition).getProductsList()
				.get(childPosition).getSource()==0) {
			delDialog = new UIAlertView(mContext, "温馨提示",
					"淘汰后商品将不再出现在采购清单中\n手动恢复请进入淘汰商品清单中加入采购清单",
					"取消", "确定");

		}else{
			delDialog = new UIAlertView(mContext, "温馨提示",
					"是否删除此商品？", "取消", "确定");
		}

		delDialog.show();

		delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
			@Override
			public void doLeft() {
				delDialog.dismiss();
			}

			@Override
			public void doRight() {
				mChangeListener.onDeleteGood(groupPosition, childPosition);
				delDialog.dismiss();
			}

		});
	}

}
