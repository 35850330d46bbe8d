/*
 * Binds a list of medicine search results to list rows, each showing an image, a name, the
 * specification and manufacturer, a seller count, a promotion badge, a price and an add button.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag, then refills every
 * widget from the bean at that position. The add button carries its row position as its tag, so
 * its click listener can find the bean and, when that item's Addr_Control is 0, open
 * DialogOtherStoreActivity from the host Activity. setdata swaps the list without notifying the
 * list view.
 */
package com.dalvetix.tbshopcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetix.tbshopcar.utils.ImageLoaderUtil;
import com.dalvetix.tbshopcar.utils.VolleyTools;
import com.calderia.widgets.DialogPurchaseBuy;
import com.normerex.sdk.yyaost.DialogOtherStoreActivity;
import com.normerex.sdk.yyaost.ExampleApplication;
import com.normerex.sdk.yyaost.R;
import com.belmefen.model.MedicineListBean;

import java.util.List;

public class SearchAddListAdapter extends BaseAdapter{

	private List<MedicineListBean> data;
	private LayoutInflater mInflater;
	private VolleyTools volley;
	public static final class ViewHolder {
		public  TextView pushLogoT;

		public  TextView nameT;
		public  TextView introduceT;
		public  TextView priceT;
		public  TextView cuxiaoT;
		public  ImageView iconI;
		public  ImageView imgaddplay;
		public  View root_r;
	}
	private Context context;
	private DialogPurchaseBuy buyDialog;

	/**
	 * The context must be an Activity, because the add button's click handler casts it to Activity
	 * to start the store dialog.
	 */
	public SearchAddListAdapter(List<MedicineListBean> data, Context context,int tage,VolleyTools  mVolley) {
		this.context=context;
		this.data=data;
		this.volley=mVolley;
		mInflater = LayoutInflater.from(context);
	}
	/**
	 * Only replaces the reference, so the list view shows the new rows only after
	 * notifyDataSetChanged is called.
	 */
	public void setdata(List<MedicineListBean> data){
		
		this.data=data;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across data changes.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return yaoping(convertView,position);
	}
	/**
	 * Each widget is set on every call, on both branches, so a recycled row never keeps values
	 * from an earlier position.
	 */
	private View  yaoping(View convertView, final int position){
		ViewHolder holder;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.adapter_searchadd, null);
			holder = new ViewHolder();
			holder.nameT = (TextView) convertView.findViewById(R.id.product_name_i);
			holder.iconI = (ImageView) convertView.findViewById(R.id.product_icon_i);
			holder.introduceT = (TextView) convertView.findViewById(R.id.product_introduce_t);
			holder.priceT = (TextView) convertView.findViewById(R.id.product_price_t);
			holder.cuxiaoT = (TextView) convertView.findViewById(R.id.product_tilte_t);
			holder.pushLogoT = (TextView) convertView.findViewById(R.id.product_push_t);
			holder.imgaddplay = (ImageView) convertView.findViewById(R.id.imgaddplay);
			holder.root_r = convertView.findViewById(R.id.root_r);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String iamgeURL = data.get(position).getImageUrl();
		if(iamgeURL!=null){
			
			ImageLoaderUtil.getInstance().displayImage(iamgeURL,
					holder.iconI);
		}else{
			// No picture: the loader drops a recycled row's earlier load and shows its placeholder.
			ImageLoaderUtil.getInstance().displayImage(null, holder.iconI);
		}
		String name = data.get(position).getDrugsBase_DrugName();
		String basename = data.get(position).getDrugsBase_ProName();

			// A null or empty product name adds nothing, and any other is put in parentheses. For
			// example, name "A" with product name "B" shows "A(B)".
			if(basename==null){
				basename = "";
			}else if (basename.equals("")) {
				basename = "";
			} else {
				basename = "(" + basename + ")";
			}
			// Addr_Control must parse as an integer, or parseInt throws. A value of 1 shows the
			// already-added icon, and any other value shows the add icon.
			if(Integer.parseInt(data.get(position).getAddr_Control())==1){
				holder.imgaddplay.setImageResource(R.drawable.hasaddplay);
			}else{
				holder.imgaddplay.setImageResource(R.drawable.addplay);
			}
	
		holder.nameT.setText(name + basename);
		
		
		String specification = data.get(position).getDrugsBase_Specification();
		String manufacturer = data.get(position).getDrugsBase_Manufacturer();
		holder.introduceT.setText(specification + "\n" + manufacturer);
		String  ishigh = data.get(position) .getIsHighMargin();
		String  mini = data.get(position).getMinShopPrice()+"";
		String  max = data.get(position).getMaxShopPrice()+"";
		data.get(position).getMaxGrossMargin().toString();
		data.get(position).getMaxGrossMargin().toString();
		// With a seller count above 1, the count is shown before the geshangj text on a
		// black-outlined background. Otherwise a single space on a white background keeps the
		// label's size.
		if (Integer.parseInt(data.get(position).getSellerCount())>1) {
			holder.pushLogoT.setText(
					data.get(position).getSellerCount()
							+ ExampleApplication.getContext()
									.getResources().getString(R.string.geshangj));
			holder.pushLogoT.setTextColor(context.getResources().getColor(R.color.black));
			holder.pushLogoT.setBackgroundResource(R.drawable.select_but_black);
		} else {
			holder.pushLogoT.setText(" ");
			holder.pushLogoT.setTextColor(context.getResources().getColor(R.color.black));
			holder.pushLogoT.setBackgroundResource(R.drawable.select_but_wite);
		}
		String cuxiaoS = data.get(position).getPromotionTypes();
		String cuxiaoS2 = data.get(position).getPricePromotionsTypes();
		System.out.println(""+cuxiaoS);
		System.out.println(""+cuxiaoS2);
		// Missing promotion fields become "0" so the contains checks below cannot hit null.
		if(cuxiaoS==null){
			cuxiaoS = "0";
		}
		if(cuxiaoS2==null){
			cuxiaoS2 = "0";
		}
		// contains matches substrings, so a promotion value such as "1,3" or "12" also shows the
		// badge.
		if(cuxiaoS.contains("1") ||cuxiaoS2.contains("2")){//有促销 显示
			holder.cuxiaoT.setText(ExampleApplication.getContext()
					.getResources().getString(R.string.cuxiao));
			holder.cuxiaoT.setVisibility(View.VISIBLE);
		}else{
			holder.cuxiaoT.setVisibility(View.GONE);
		}
		// A range shows only when the minimum and maximum differ, the item is not high-margin and
		// there is not exactly one seller. For example, mini 10 and max 12 show "10~12" after the
		// renmb prefix.
		if (!String.valueOf(mini).equals( String.valueOf(max)) && !ishigh.equals("1") && !data.get(position).getSellerCount().equals("1")) {
			holder.priceT.setText(ExampleApplication.getContext().getResources()
					.getString(R.string.renmb)
					+ mini + "~" + max);

		} else {
			holder.priceT.setText(ExampleApplication.getContext().getResources()
					.getString(R.string.renmb)
					+ mini );
		}
	
		// This runs after the price text is set so that a minimum of -1 overrides it with the
		// loginsee text.
		if(mini.equals("-1")) {

			holder.priceT.setText(ExampleApplication.getContext().getResources()
					.getString(R.string.loginsee));
		}

		// The tag is reset on every bind, so a recycled button always reports the position it
		// currently shows.
		holder.imgaddplay.setTag(position);
		holder.imgaddplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View  v) {
				int p = Integer.parseInt(String.valueOf(v.getTag()));
				// Only items not yet added (Addr_Control 0) open the dialog. Clicks on added items
				// do nothing.
				if(Integer.parseInt(data.get(p).getAddr_Control())==0){
					Intent  intent   = new Intent();
					intent.putExtra("Goods_Package_ID", data.get(p).getGoods_Package_ID());
					intent.putExtra("titleType", "0");
					intent.putExtra("searchType", "0");
					intent.putExtra("isGoto", "0");
					// The position is passed as a string so the result handler can tell which row
					// the dialog was opened for.
					intent.putExtra("p", p+"");
					intent.setClass(context, DialogOtherStoreActivity.class);
					((Activity) context).startActivityForResult(intent, 0);
				}
				
			}
		});

		
		return convertView;
		
	}

}
