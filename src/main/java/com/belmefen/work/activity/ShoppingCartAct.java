/*
 * Shows four order lists as fragments in a ViewPager under a row of four tab labels with a sliding
 * indicator view. initViews measures the screen, builds the pages and tabs, then picks the
 * starting page from the "valueposion" intent extra. Tab taps move the pager, and page changes
 * reach MyOnPageChangeListener, which recolors the labels, moves the indicator and sets the title;
 * previoustv and endPosition carry the last selection between calls. The back button and back key
 * both return to MainActivity.
 */
package com.belmefen.work.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.nostra13.universalimageloader.utils.L;
import com.belmefen.work.BaseActivity;
import com.belmefen.work.fragment.AlltOrderFra;
import com.belmefen.work.fragment.HotOrderFra;
import com.belmefen.work.fragment.PendingPaymentFra;
import com.belmefen.work.fragment.WaitreciveOrderFra;

import java.util.ArrayList;

public class ShoppingCartAct extends BaseActivity implements View.OnClickListener {
	private ArrayList<Fragment> fragments;
	private ViewPager pager;
	private ImageView shopCrtBackbtn;
	private TextView tv_shCartTitle;
	private ShoppingCartAct mShoppingCartAct;
	private LinearLayout mLinearLayout;
	private View mImageView;
	private int mScreenWidth;
	private int item_width;
	private int endPosition = 0;
	private ArrayList<TextView> tvlist = new ArrayList<TextView>();
	private TextView previoustv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoppingcartmain);
		MainActivity.activityStack.add(this);
		initViews();
	}

	public void initViews() {
		mShoppingCartAct = ShoppingCartAct.this;
		// 得到屏幕的宽度
		DisplayMetrics dm = new DisplayMetrics();
		mShoppingCartAct.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mLinearLayout = (LinearLayout) findViewById(R.id.meProductsPager);
		mImageView = findViewById(R.id.meProductsView);
		// Each tab and the indicator get a quarter of the screen, rounded to the nearest pixel:
		// 1080 gives 270, 1082 gives 270.5 + 0.5 = 271.
		item_width = (int) ((double) mScreenWidth / 4 + 0.5);
		mImageView.getLayoutParams().width = item_width;
		pager = (ViewPager) findViewById(R.id.meProductsViewPager);
		shopCrtBackbtn = (ImageView) findViewById(R.id.shopCrtBackbtn);
		tv_shCartTitle = (TextView) findViewById(R.id.tv_shCartTitle);
		shopCrtBackbtn.setOnClickListener(this);
		// The pager and its listener must exist before the tabs are built and a page is chosen
		// below.
		initViewPager();
		initTitle("待付款", 0);
		initTitle("待收货", 1);
		initTitle("冲红", 2);
		initTitle("全部", 3);
		// Current page plus 3 on each side keeps all four fragments alive while switching.
		pager.setOffscreenPageLimit(3);
		// The intent must carry a "valueposion" string; the substrings are tried in this order,
		// and anything else falls to page 0.
		if (getIntent().getStringExtra("valueposion").contains("waitreciveorder")) {
			pager.setCurrentItem(1);
			tv_shCartTitle.setText("待收货");
			previoustv = tvlist.get(1);
			tvlist.get(1).setTextColor(Color.parseColor("#EA5413"));
		} else if (getIntent().getStringExtra("valueposion").contains("hotorder")) {
			pager.setCurrentItem(2);
			tv_shCartTitle.setText("冲红");
			previoustv = tvlist.get(2);
			tvlist.get(2).setTextColor(Color.parseColor("#EA5413"));
		}

		else if (getIntent().getStringExtra("valueposion").contains("allorder")) {
			pager.setCurrentItem(3);
			previoustv = tvlist.get(3);
			tvlist.get(3).setTextColor(Color.parseColor("#EA5413"));
			tv_shCartTitle.setText("全部订单");
		} else {
			// Page 0 is already current, so no page-selected call comes; this branch sets the
			// highlight and previoustv itself.
			pager.setCurrentItem(0);
			previoustv = tvlist.get(0);
			tvlist.get(0).setTextColor(Color.parseColor("#EA5413"));

			tv_shCartTitle.setText("待付款");
		}

	}

	// 添加title
	private void initTitle(String title, int tag) {
		RelativeLayout relativeLayout = new RelativeLayout(this);
		TextView textView = new TextView(this);
		textView.setTextColor(Color.parseColor("#555555"));
		LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		textView.setLayoutParams(params1);
		textView.setText(title);
		textView.setTextSize(14);
		tvlist.add(textView);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(textView, params);
		mLinearLayout.addView(relativeLayout, item_width, 50);
		relativeLayout.setOnClickListener(this);
		relativeLayout.setTag(tag);
	}

	/**
	 * 初始化Viewpager页
	 */
	private void initViewPager() {
		// Fragment order must match the tab order in initViews.
		fragments = new ArrayList<Fragment>();

		fragments.add(new PendingPaymentFra());

		fragments.add(new WaitreciveOrderFra());
		fragments.add(new HotOrderFra());
		fragments.add(new AlltOrderFra());
		// 设置适配器
		MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		pager.setAdapter(fragmentPagerAdapter);
		// 注册事件监听器
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopCrtBackbtn:
			initRestart();
			break;

		default:
			// Tab cells built in initTitle have no id, so they land here and their tag is the page
			// index.
			pager.setCurrentItem((Integer) v.getTag());
			if ((Integer) v.getTag() == 0) {
				tv_shCartTitle.setText("待付款");
			} else if ((Integer) v.getTag() == 1) {
				tv_shCartTitle.setText("待收货");
			} else if ((Integer) v.getTag() == 2) {
				tv_shCartTitle.setText("冲红");
			}

			else {
				tv_shCartTitle.setText("全部订单");
			}
			break;
		}

	}

	/**
	 * REORDER_TO_FRONT brings an existing MainActivity forward rather than stacking a new one; the
	 * "me" flag goes with it.
	 */
	public void initRestart() {
		Intent intent = new Intent(ShoppingCartAct.this, MainActivity.class);
		intent.putExtra("flag", "me");
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After returning to MainActivity, the key still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			initRestart();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int index) {
			// Ignores indexes with no label, so tvlist.get cannot run past the four tabs.
			if (tvlist.size() - 1 >= index) {
				if (previoustv != null) {
					previoustv.setTextColor(Color.parseColor("#555555"));
				}

				tvlist.get(index).setTextColor(Color.parseColor("#EA5413"));
				previoustv = tvlist.get(index);
				// Slides the indicator from its last x to this tab's x; from tab 1 to tab 3 with
				// 270-pixel tabs it moves from 270 to 810, and 810 is stored as the next start.
				Animation animation = new TranslateAnimation(endPosition, item_width * index, 0, 0);
				L.d("endPosition==", endPosition + "");
				endPosition = item_width * index;

				if (animation != null) {
					animation.setFillAfter(true);// True:图片停在动画结束位置
					// Zero duration with fill-after makes the indicator jump and stay at the new
					// tab.
					animation.setDuration(0);
					mImageView.startAnimation(animation);
				}
				if (index == 0) {
					tv_shCartTitle.setText("待付款");
				} else if (index == 1) {
					tv_shCartTitle.setText("待收货");
				} else if (index == 2) {
					tv_shCartTitle.setText("冲红");
				}

				else {
					tv_shCartTitle.setText("全部订单");
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Kept only for setFragments, which removes the old pages through it.
		 */
		private android.support.v4.app.FragmentManager fm;

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		private ArrayList<Fragment> fragments;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// 重写getItemPosition ，防止notifyDataSetChanged 方法无效
			return POSITION_NONE;
		}

		/**
		 * Old pages are removed in one transaction run at once, so they are gone before
		 * notifyDataSetChanged asks for the new ones.
		 */
		public void setFragments(ArrayList<Fragment> fragments) {
			if (this.fragments != null) {
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : this.fragments) {
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
			}
			this.fragments = fragments;
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}

	@Override
	protected void onRestart() {
		try {
			// The flag is read and removed, so a later restart does not act on it again; any
			// exception is caught so super.onRestart still runs.
			String str = getIntent().getStringExtra("flag");
			getIntent().removeExtra("flag");
			if (str != null) {
				if (str.equals("waitpayorder")) {
					// Only "waitpayorder" rebuilds the pages, by creating new fragments and a new
					// adapter. The new adapter sets the page without a page-selected call, so the
					// tab, indicator and title are brought to the page shown.
					initViewPager();
					new MyOnPageChangeListener().onPageSelected(pager.getCurrentItem());
				}
			}
		} catch (Exception e) {
		}
		super.onRestart();
	}
}
