/*
 * Shows an application status screen chosen by the intent's typePos extra, with a pulsing image
 * and buttons to go back, to apply, or to read the introduction page in WhatsWhiteBarActivity.
 */
package com.st.work.whitebar;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetix.tbshopcar.utils.Urls;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ScreenUtils;
import com.normerex.sdk.yyaost.SystemStatusManager;
import com.belmefen.work.BaseActivity;
import com.belmefen.work.activity.LousRegistration;

public class WhiteBarAplayActivity extends BaseActivity implements View.OnClickListener {

	private Button b_lousBtn,b_yuan_lousRet;//提交申请
	private TextView  tv_lous_tastText,tv_lous_BtnText;
	private ImageView iv_yuan_alpha;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whitebaraplay);
		setTranslucentStatus();
		MainActivity.activityStack.add(this);
		initViews();
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			win.setAttributes(winParams);

			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.statusBarRed);

			// Padding this layout by the status bar height keeps it below the translucent,
			// red-tinted bar.
			View layoutAll = findViewById(R.id.lous_lay_two);
			layoutAll.setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0); 
		}

	}

	private void initViews() {

		b_yuan_lousRet = (Button) findViewById(R.id.b_yuan_lousRet);
		b_yuan_lousRet.setOnClickListener(this);

		b_lousBtn = (Button) findViewById(R.id.b_lousBtn);
		b_lousBtn.setOnClickListener(this);
		tv_lous_BtnText = (TextView) findViewById(R.id.tv_lous_BtnText);
		tv_lous_BtnText.setOnClickListener(this);
		tv_lous_tastText = (TextView) findViewById(R.id.tv_lous_tastText);
		//设置白条类型和信息 
		
		iv_yuan_alpha = (ImageView) findViewById(R.id.iv_yuan_alpha);
		// Alpha runs from 1 down to 0.1 over 2000 ms and then back up, so with INFINITE repeats
		// the image fades out and in once every 4 seconds.
		Animation alphaAnimation = new AlphaAnimation(1,0.1f);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		alphaAnimation.setDuration(2000);
		iv_yuan_alpha.startAnimation(alphaAnimation);
		
		String typePos = getIntent().getStringExtra("typePos");
		// "3".equals is null-safe. "3" means under review and hides the apply button, "2" means
		// rejected and keeps the button so the user can reapply, and any other value, null
		// included, clears the text and shows the button.
		if ("3".equals(typePos)) {
			tv_lous_tastText.setVisibility(View.VISIBLE);
			b_lousBtn.setVisibility(View.GONE);
			tv_lous_tastText.setText("您的资质正在审核，请您耐心等待！");
		}else if ("2".equals(typePos)) {
			tv_lous_tastText.setVisibility(View.VISIBLE);
			b_lousBtn.setVisibility(View.VISIBLE);
			tv_lous_tastText.setText("很抱歉，您的账号未能通过审核， \n建议您严格按照要求提交信息，再申请！");
		}else {
			tv_lous_tastText.setText("");
			b_lousBtn.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b_yuan_lousRet:
			finish();
			break;
		case R.id.b_lousBtn:
			// Opens the registration form; this screen stays underneath it on the back stack.
			Intent rIntent = new Intent(this,LousRegistration.class);
			startActivity(rIntent);
			break;
		case R.id.tv_lous_BtnText:
			Intent intent = new Intent(this,WhatsWhiteBarActivity.class);
			// The intro URL is built on Urls.baseUrl, which WhatsWhiteBarActivity requires before
			// it will load a page.
			intent.putExtra("url", Urls.baseUrl+"BlankNote/BlankNote_Introduce");
			intent.putExtra("typeId",getIntent().getStringExtra("typePos"));
			startActivity(intent);
			break;
		}
	}
}
