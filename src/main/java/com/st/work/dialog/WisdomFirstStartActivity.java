/*
 * A tap-through guide: each tap on the commit area moves commitb's background to the next guide
 * image, and the tap after the last image closes the screen. It registers itself in
 * MainActivity.activityStack and swallows the back key, so tapping through is the only way out.
 */
package com.st.work.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.belmefen.work.BaseActivity;

/**
 * 引导页
 * 
 * 
 */
public class WisdomFirstStartActivity extends BaseActivity {

	RelativeLayout commit;
	LinearLayout commitb;
	/**
	 * Page counter. 1 stands for the page the layout shows first, and each tap raises it before it
	 * is checked.
	 */
	int first=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.activityStack.add(this);
		setContentView(R.layout.activity_wisdomfirststart);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		commitb = (LinearLayout) findViewById(R.id.commitb);
		commit = (RelativeLayout) findViewById(R.id.commit);
		commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps one to three show images 2, 3 and 4. The fourth tap makes first 5 and
				// finishes, and any later value matches no branch.
				first++;
				if(first == 2){
					commitb.setBackgroundResource(R.drawable.wisdomstart2);
				}else if(first==3){
					commitb.setBackgroundResource(R.drawable.wisdomstart3);
				}else if(first==4){
					commitb.setBackgroundResource(R.drawable.wisdomstart4);
				}else if(first==5){
					finish();
				}
			}
		});
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}
	@Override
	public void onResume() {
		super.onResume();
		
		
	}
}
