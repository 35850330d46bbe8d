/*
 * Wallet screen that shows one of two fragments in R.id.container, chosen from a two-item popup
 * opened from tv_popup. Picking item 0 puts in the list fragment and item 1 the billing record
 * fragment, each by replace, and the label takes the chosen text. switchContent instead hides and
 * shows fragments and tracks the shown one in mContent. The back button finishes the screen.
 */
package com.belmefen.work.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetix.tbshopcar.utils.HintPopupWindow;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.belmefen.work.BaseActivity;
import com.belmefen.work.fragment.BillingRecordFra;
import com.belmefen.work.fragment.WalletMianListFra;

import java.util.ArrayList;

public class WalletAct extends BaseActivity implements View.OnClickListener {
	private ImageView wallMainBackbtn;
	private TextView tv_popup;
	/**
	 * Both fragments are made once with the activity and reused on every switch.
	 */
	WalletMianListFra mWalletMianListFra = new WalletMianListFra();
	BillingRecordFra mBillingRecordFra = new BillingRecordFra();
	Fragment mContent;
	View view;
	private HintPopupWindow hintPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet);
		MainActivity.activityStack.add(this);
		initViews();
		// The list fragment is put in here as the first content; mContent records it as the
		// one shown for switchContent. Replace, not add: a screen made again (after a rotation)
		// gets its old fragment back first, and that one is removed.
		FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
		// Fade in for the entering fragment, slide out right for the leaving one.
		tran.setCustomAnimations(android.R.anim.fade_in, android.R.anim.slide_out_right);
		tran.replace(R.id.container, mWalletMianListFra).commit();
		mContent = mWalletMianListFra;
	}

	/**
	 * The View argument is not used, so callers may pass null, as the popup does with view.
	 */
	public void setViewFirst(View v) {
		setFragmentView(mWalletMianListFra);
	}

	public void setViewSecond(View v) {
		setFragmentView(mBillingRecordFra);
	}

	/**
	 * Replace removes whatever fragment is in the container, so mContent is not updated and
	 * switchContent may compare against a stale fragment.
	 */
	private void setFragmentView(Fragment fragment) {
		FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
		tran.replace(R.id.container, fragment);
		tran.commit();
	}

	/**
	 * Does nothing when to is already mContent. Otherwise from, which should be the fragment on
	 * screen, is hidden, and to is added the first time and only shown later, keeping its state.
	 */
	public void switchContent(Fragment from, Fragment to) {

		FragmentManager fraManager = getSupportFragmentManager();
		if (mContent != to) {
			mContent = to;
			FragmentTransaction transaction = fraManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.slide_out_right);

			// 先判断是否被add过
			if (!to.isAdded()) {
				transaction.hide(from).add(R.id.container, to).commit();
				// 隐藏当前的fragment，add下一个到Activity中
			} else {

				transaction.hide(from).show(to).commit();
				// 隐藏当前的fragment，显示下一个
			}
		}
	}

	private void initViews() {
		wallMainBackbtn = (ImageView) findViewById(R.id.wallMainBackbtn);
		wallMainBackbtn.setOnClickListener(this);
		tv_popup = (TextView) findViewById(R.id.tv_popupwinodw);
		tv_popup.setOnClickListener(this);

		// Final so the popup subclass can read it; a position indexes both the label text and the
		// switch below.
		final ArrayList<String> strList = new ArrayList<String>();

		strList.add("钱包收支");
		strList.add("账单记录");
		hintPopupWindow = new HintPopupWindow(WalletAct.this, strList) {

			@Override
			public void onItemClick(int position) {
				tv_popup.setText(strList.get(position));
				switch (position) {

				case 0:
					setViewFirst(view);
					break;

				case 1:
					setViewSecond(view);
					break;

				default:
					break;
				}
				// The popup closes after every pick, including positions the switch ignores.
				hintPopupWindow.dismissPopupWindow();
			}
		};

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wallMainBackbtn:
			finish();
			break;

		case R.id.tv_popupwinodw:
			// The popup is anchored to the tapped label.
			hintPopupWindow.showPopupWindow(v);
			break;
		default:
			break;
		}
	}
}
