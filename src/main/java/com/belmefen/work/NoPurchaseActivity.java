package com.belmefen.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.normerex.sdk.yyaost.FragmentPagest301nobuy2;
import com.normerex.sdk.yyaost.R;

/**
 * 不购买活动
 */
public class NoPurchaseActivity extends BaseActivity{
	private FragmentTransaction ft;
	/**
	 * The fragment manager is taken during field initialisation, before onCreate runs.
	 */
	private FragmentManager fm = getSupportFragmentManager();
	private FragmentPagest301nobuy2 fragmentPagest301nobuy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityu_nopurchase);
		ft = fm.beginTransaction();
		// On a fresh instance this field is always null, so the remove branch only matters if
		// onCreate runs again on the same object.
		if (fragmentPagest301nobuy != null) {
			ft.remove(fragmentPagest301nobuy);
		}
		fragmentPagest301nobuy = new FragmentPagest301nobuy2();
		// Replace, not add: a screen made again (after a rotation) gets its old list back first,
		// and that one is removed, so the frame holds one list.
		ft.replace(R.id.frame, fragmentPagest301nobuy);
		// The transaction is committed right away, so the fragment is attached to R.id.frame after
		// onCreate returns.
		ft.commit();
	}
	/* 重写返回键事件 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down half of the back press is handled, so the matching key-up goes to the
		// default handling. The caller sees result code 3010 with an empty Intent.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
 			Intent intent = new Intent();
			setResult(3010, intent);
			this.finish();
 			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
