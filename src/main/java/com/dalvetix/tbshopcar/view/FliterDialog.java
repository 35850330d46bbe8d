/*
 * Shows a screen-wide popup grid of filter labels, marks the entry at index fliter as chosen, and
 * passes the tapped label to a listener before closing. The constructor builds the content view
 * and adapter straight away, show places the popup under an anchor view, and onItemClick reports
 * the choice through OnClickListener.getNum.
 */
package com.dalvetix.tbshopcar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normerex.sdk.yyaost.R;

import java.util.List;

/**
 * 筛选条件选择弹窗
 */
public class FliterDialog extends PopupWindow implements AdapterView.OnItemClickListener{

	private Context context;
	private List<String> list;
	private GridView gridView;
	private OnClickListener listener;
	/**
	 * Index of the chosen entry. It is fixed at construction, so showing a different choice needs
	 * a new dialog.
	 */
	private int  fliter=0;
	public FliterDialog(Context context, List<String> list,
			int fliter, com.dalvetix.tbshopcar.view.FliterDialog.OnClickListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		this.fliter = fliter;
		this.list = list;
		init();
	}

	
   
	private void init() {
		View view = View.inflate(context,R.layout.view_selectnum_dialog301, null); 
		this.setContentView(view);
		// The inflated layout must contain a GridView with the id gridview, or the calls below
		// fail on null.
		gridView = (GridView)this.getContentView().findViewById(R.id.gridview);
		gridView.setAdapter(new SelectNumAdapter(list));
		// A transparent selector keeps the pressed highlight from covering the per-row backgrounds
		// set in getView.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		WindowManager wm =  (WindowManager)context.getSystemService(Context.WINDOW_SERVICE); 
		 
		// Width of the default display in pixels, so the popup spans the whole screen width.
		int width = wm.getDefaultDisplay().getWidth(); 
		 		this.setWidth(width);
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
	    this.setBackgroundDrawable(new BitmapDrawable());
	    this.setOutsideTouchable(false);
		gridView.setOnItemClickListener(this);
	  
	}
	/**
	 * 在view下方显示popupwindow
	 * @param view 
	 * @param location
	 */
	public void show(View view,int[] location){
		// location[0] and location[1] are the anchor's left and top. Example: {500, 300} with a
		// 100-pixel-tall anchor places the popup at (280, 400), just below the anchor and 220
		// pixels to its left.
		showAtLocation(view, Gravity.NO_GRAVITY, location[0]-220, location[1]+view.getHeight());
	}
	
	
	/**
	 * Receives the label text of the tapped entry, not its index.
	 */
	public interface OnClickListener{
		public void getNum(String num);
	}
	/**
	 * 筛选列表的adapter
	 */
	private class SelectNumAdapter extends BaseAdapter{
		private List<String> list;
		
		public SelectNumAdapter(List<String> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list shows an empty grid instead of throwing.
			return list!=null?list.size():0;
		}

		@Override
		public Object getItem(int position) {
			// Always returns null, so onItemClick reads the label from the list by position
			// instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int postion, View view, ViewGroup parent) {
			
			// A new row is inflated every time and the passed-in view is ignored, so each row is
			// built from scratch.
			view = View.inflate(context,R.layout.item_fliter_tv, null);
			RelativeLayout rlfliter=(RelativeLayout) view.findViewById(R.id.rlfliter);
			ImageView selectedimg=(ImageView) view.findViewById(R.id.selectedimg);
			TextView tx = (TextView) view.findViewById(R.id.textView) ;
			tx.setText(list.get(postion));
			// Only the row at index fliter gets the check image, the highlight color and the
			// selected background; the other rows get the plain style.
			if(fliter==postion){
				selectedimg.setVisibility(View.VISIBLE);
                tx.setTextColor(context.getResources().getColor(R.color.shoutuise));
				rlfliter.setBackgroundResource(R.drawable.select_fliter_background);
			}else{
				selectedimg.setVisibility(View.GONE);
				tx.setTextColor(context.getResources().getColor(R.color.color_333333));
				rlfliter.setBackgroundResource(R.drawable.select_num_background);
			}
			return view;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
		// With no listener a tap does nothing, and the popup stays open because dismiss is inside
		// this check.
		if(listener!=null){
			listener.getNum(list.get(postion));
			this.dismiss();
		}				
	}

	
}
