/*
 * Builds the wallet screen from three parts: a balance line fetched once, a row of three tab
 * titles with a sliding indicator, and a ViewPager over three record fragments. Titles are made in
 * code and indexed in tvlist by position, which is also the pager page and the tag onClick reads.
 * Selecting a page changes the title colors and moves the indicator. The tab fragments are held in
 * fragments and added to the activity's FragmentManager, and onDestroyView takes them out.
 */
package com.belmefen.work.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dalvetix.network.NetworkController;
import com.dalvetix.tbshopcar.utils.Urls;
import com.normerex.sdk.yyaost.R;
import com.st.untill.JsonUtils;
import com.belmefen.work.bean.WallWholeFBean;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 钱包收支: the wallet balance over three tabs of the wallet records, 全部 / 收入 / 支出
 * (WalletWholeFra1-3, request type 0 / 1 / 2).
 */
public class WalletMianListFra extends Fragment implements View.OnClickListener {
	private TextView userMon;
	private ViewPager pager;
	private LinearLayout mLinearLayout;
	private View mImageView;
	/**
	 * The three tab fragments in tab order; the pager adapter serves them by position.
	 */
	private ArrayList<Fragment> fragments;
	private ArrayList<TextView> tvlist = new ArrayList<TextView>();
	/**
	 * The highlighted title, turned back to grey when another page is selected.
	 */
	private TextView previoustv;
	private int mScreenWidth;
	private int item_width;
	/**
	 * The indicator's current x offset, which is where its next move starts.
	 */
	private int endPosition = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wallet_main, null);
		userMon = (TextView) view.findViewById(R.id.userMon);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mLinearLayout = (LinearLayout) view.findViewById(R.id.meProductsPager);
		mImageView = view.findViewById(R.id.meProductsView);
		// 三个标签各占三分之一
		item_width = (int) ((double) mScreenWidth / 3 + 0.5);
		mImageView.getLayoutParams().width = item_width;
		pager = (ViewPager) view.findViewById(R.id.meProductsViewPager);
		// The fields outlive the view, so a new view of the same fragment must drop the old titles
		// and offset first.
		tvlist.clear();
		endPosition = 0;
		initTitle("全部", 0);
		initTitle("收入", 1);
		initTitle("支出", 2);
		initViewPager();
		// The first tab starts selected, so it is colored here and becomes the title to grey out
		// on the first page change.
		previoustv = tvlist.get(0);
		tvlist.get(0).setTextColor(Color.parseColor("#EA5413"));
		initBalance();
		return view;
	}

	// 添加title
	private void initTitle(String title, int tag) {
		RelativeLayout relativeLayout = new RelativeLayout(getActivity());
		TextView textView = new TextView(getActivity());
		textView.setTextColor(Color.parseColor("#555555"));
		textView.setText(title);
		textView.setTextSize(14);
		tvlist.add(textView);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(textView, params);
		// Each tab is item_width wide and 50 pixels high; its tag is the page index that onClick
		// moves to.
		mLinearLayout.addView(relativeLayout, item_width, 50);
		relativeLayout.setOnClickListener(this);
		relativeLayout.setTag(tag);
	}

	/**
	 * The tabs live in the activity's FragmentManager (this support library has no child
	 * manager), so each new view of this fragment gets new tab fragments and onDestroyView takes
	 * them out again; the pager keeps no state of its own for the same reason. All three stay
	 * alive while switching, as their lists load only once. A screen made again (after a
	 * rotation) keeps them: the activity's manager brings them back, and the pager finds them
	 * by their tags.
	 */
	private void initViewPager() {
		pager.setSaveEnabled(false);
		fragments = new ArrayList<Fragment>();
		fragments.add(new WalletWholeFra1());
		fragments.add(new WalletWholeFra2());
		fragments.add(new WalletWholeFra3());
		pager.setAdapter(new WallPagerAdapter(getActivity().getSupportFragmentManager()));
		pager.setOffscreenPageLimit(2);
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		pager.setCurrentItem(0);
	}

	/** 余额: the balance after the newest record. */
	private void initBalance() {
		// An error or an unreadable answer leaves the balance text as the layout sets it.
		NetworkController.getNoParamObj(Urls.WALLWHOL + "pageindex=1&type=0", new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
			}

			@Override
			public void onResponse(String response, int id) {
				try {
					WallWholeFBean entity = JsonUtils.fromJson(response, WallWholeFBean.class);
					// An empty record list has no balance to show, so zero is written.
					if (entity.getBalance_list().size() > 0) {
						userMon.setText("￥" + entity.getBalance_list().get(0).getBalance());
					} else {
						userMon.setText("￥0.00");
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		// Tabs are removed only when the screen stays; a finishing activity drops them with its
		// manager, and a configuration change keeps them to be restored.
		if (fragments != null && !getActivity().isFinishing() && !getActivity().isChangingConfigurations()) {
			FragmentTransaction tran = getActivity().getSupportFragmentManager().beginTransaction();
			for (Fragment fragment : fragments) {
				if (fragment.isAdded()) {
					tran.remove(fragment);
				}
			}
			// Allowing state loss lets the removal go through even when the activity's state was
			// already saved.
			tran.commitAllowingStateLoss();
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer that initTitle set.
		pager.setCurrentItem((Integer) v.getTag());
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int index) {
			previoustv.setTextColor(Color.parseColor("#555555"));
			tvlist.get(index).setTextColor(Color.parseColor("#EA5413"));
			previoustv = tvlist.get(index);
			// Example: with a tab width of 360, going from page 0 to page 2 moves the indicator
			// from 0 to 720; the animation never moves the view itself, so endPosition has to
			// remember where it was left.
			Animation animation = new TranslateAnimation(endPosition, item_width * index, 0, 0);
			endPosition = item_width * index;
			animation.setFillAfter(true);
			// Zero duration with fill after makes the indicator jump to its place and stay there.
			animation.setDuration(0);
			mImageView.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	private class WallPagerAdapter extends FragmentPagerAdapter {

		public WallPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when its manager holds no fragment under the
			// page's tag, so restored fragments take the place of the new ones in the list.
			return fragments.get(position);
		}
	}
}
