/*
 * Shows a single image in a PhotoView. onCreate registers the activity in
 * MainActivity.activityStack, reads the image URL from the "strUrlimg" extra and hands it to
 * ImageLoaderUtil for display. The back button just finishes the activity.
 */
package com.belmefen.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvetix.tbshopcar.utils.ImageLoaderUtil;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.belmefen.work.BaseActivity;
import com.belmefen.work.view.PhotoView;

public class LockPhotoImgAct extends BaseActivity implements View.OnClickListener{
	private PhotoView mPhotoView;
	private Button iv_imgBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lockphotoimg_lay);
		MainActivity.activityStack.add(this);
		mPhotoView = (PhotoView) findViewById(R.id.iv_photoView);
		iv_imgBack = (Button) findViewById(R.id.iv_imgBack);
		iv_imgBack.setOnClickListener(this);
		
		// If the extra is absent this is null, and that null is passed to the loader unchanged.
		String strurl = getIntent().getStringExtra("strUrlimg");
		ImageLoaderUtil.getInstance().displayImage(strurl, mPhotoView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_imgBack:
			LockPhotoImgAct.this.finish();
			break;

		default:
			break;
		}
	}
}
