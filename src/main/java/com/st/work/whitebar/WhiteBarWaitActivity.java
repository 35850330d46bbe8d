/*
 * Shows a waiting screen with a back button and a link that opens the introduction page in
 * WhatsWhiteBarActivity. The translucent status bar setup runs after setContentView because it
 * pads the lous_lay_one view.
 */
package com.st.work.whitebar;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetix.tbshopcar.utils.Urls;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ScreenUtils;
import com.normerex.sdk.yyaost.SystemStatusManager;
import com.belmefen.work.BaseActivity;

public class WhiteBarWaitActivity extends BaseActivity implements View.OnClickListener{

	private ImageView whitebarback;
	private TextView whatwhitebar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		MainActivity.activityStack.add(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_whitebarwait);
		// Must come after setContentView, since it looks up lous_lay_one to pad it below the
		// status bar.
		setTranslucentStatus();
		init();
	}

	private void init() {
		whitebarback = (ImageView) findViewById(R.id.whitebarback);
		whatwhitebar = (TextView) findViewById(R.id.whatwhitebar);
		whitebarback.setOnClickListener(this);
		whatwhitebar.setOnClickListener(this);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
	private void setTranslucentStatus() {
		// Below KitKat the translucent flag is not available, so the screen keeps the normal
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			win.setAttributes(winParams);

			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.drawable.chat_title_bg_repeat);

			View layoutAll = findViewById(R.id.lous_lay_one);
			layoutAll.setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0); 
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.whatwhitebar:
			Intent intent = new Intent(this,WhatsWhiteBarActivity.class);
			// Built on Urls.baseUrl so that WhatsWhiteBarActivity's prefix check lets the page
			// load.
			intent.putExtra("url", Urls.baseUrl + "BlankNote/BlankNote_Introduce");
			startActivity(intent);
			break;
		case R.id.whitebarback:
			finish();
			break;

		}
	}

	/**
	 * Any result delivered to this screen is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
