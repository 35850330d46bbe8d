/*
 * Shows what is to be paid for the given orders and pays it through Alipay. onCreate reads the
 * order ids, numbers and amount from the intent, then initData asks the server for the payment
 * data. The server's answer overwrites the amount and the order numbers, shows them and sets
 * canPay, so the pay button does nothing until that answer arrives. aliPay runs the blocking
 * PayTask on a new thread and hands its result map to handler on the main thread. On success,
 * handler opens the cart screen's waiting-for-receipt tab and closes this page.
 */
package com.st.work.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belmefen.work.BaseActivity;
import com.belmefen.work.activity.ShoppingCartAct;
import com.calderia.widgets.ToastPopupwindows;
import com.dalvetix.network.NetworkController;
import com.dalvetix.tbshopcar.entity.PayonlineBean;
import com.dalvetix.tbshopcar.utils.Urls;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.st.toast.Toast;
import com.st.untill.JsonUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 在线支付: pays the orders of the extra MasterOidList (their numbers MasterOsnList, the amount
 * WaitPayMoney). The amount and numbers shown are the server's (WebApi/GetPayOnline), since a
 * caller with hasotherpay "1" (the white-bar page, after a loan) hands over "0" for both. Paying
 * goes through Alipay; only resultStatus 9000 is a payment.
 */
public class PayOnLineActivity extends BaseActivity implements View.OnClickListener {
	private ImageView waitpayBackbtn;
	private TextView waitpaymoney, orderpsn;
	private LinearLayout zhifubaopay;
	private ToastPopupwindows mToastPopupwindows = null;
	private String WaitPayMoney, MasterOidList, MasterOsnList;
	/**
	 * Stays false until the payment data has been read from the server. A failed or refused answer
	 * leaves it false.
	 */
	private boolean canPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_main);
		// Joins the shared activity stack. Both ways out of this page, back and a successful
		// payment, take it off the stack again before finishing.
		MainActivity.activityStack.add(this);
		WaitPayMoney = getIntent().getStringExtra("WaitPayMoney");
		MasterOidList = getIntent().getStringExtra("MasterOidList");
		MasterOsnList = getIntent().getStringExtra("MasterOsnList");
		initViews();
		initData();
	}

	private void initViews() {
		mToastPopupwindows = ToastPopupwindows.createDialog(PayOnLineActivity.this, 1);
		waitpayBackbtn = (ImageView) findViewById(R.id.waitpayBackbtn);
		waitpaymoney = (TextView) findViewById(R.id.waitpaymoney);
		orderpsn = (TextView) findViewById(R.id.orderpsn);
		zhifubaopay = (LinearLayout) findViewById(R.id.zhifubaopay);
		waitpayBackbtn.setOnClickListener(this);
		zhifubaopay.setOnClickListener(this);
	}

	private void initData() {
		mToastPopupwindows.show();
		// Only the order ids go to the server; the amount and numbers from the intent are replaced
		// by its answer.
		NetworkController.getNoParamObj(Urls.baseUrl + "WebApi/GetPayOnline?masterOid=" + MasterOidList, PayOnlineNetCont);
	}

	StringCallback PayOnlineNetCont = new StringCallback() {
		@Override
		public void onError(Call call, Exception e, int id) {
			mToastPopupwindows.dismiss();
			Toast.makeText(PayOnLineActivity.this, "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(String response, int id) {
			mToastPopupwindows.dismiss();
			try {
				JSONObject json = new JSONObject(response);
				// Only the lowercase "false" counts as a refusal. The server's info is then shown
				// and the page keeps the intent's values.
				if ("false".equals(json.getString("success"))) {
					Toast.makeText(PayOnLineActivity.this, json.getString("info"), Toast.LENGTH_SHORT).show();
					return;
				}
				PayonlineBean entity = JsonUtils.fromJson(json.getString("data"), PayonlineBean.class);
				WaitPayMoney = entity.getWaitPayMoney();
				MasterOsnList = entity.getMasterOsnList();
				waitpaymoney.setText("￥" + WaitPayMoney);
				orderpsn.setText("订单号：" + MasterOsnList);
				canPay = true;
			} catch (Exception e) {
				Toast.makeText(PayOnLineActivity.this, "数据异常，请联系客服", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.waitpayBackbtn:
			MainActivity.activityStack.remove(this);
			finish();
			break;
		case R.id.zhifubaopay:
			if (canPay) {
				aliPay();
			}
			break;
		default:
			break;
		}
	}

	/** 支付宝支付: PayTask blocks, so it runs on its own thread and answers through handler. */
	private void aliPay() {
		// For example, numbers "A1,A2" and amount "25.00" give
		// out_trade_no=A1,A2&total_amount=25.00&subject=药品采购订单.
		final String orderInfo = "out_trade_no=" + MasterOsnList + "&total_amount=" + WaitPayMoney + "&subject=药品采购订单";
		new Thread(new Runnable() {
			@Override
			public void run() {
				// payV2 blocks until the user leaves Alipay, so it has to stay off the main
				// thread. Its result map is sent to handler.
				Map<String, String> result = new PayTask(PayOnLineActivity.this).payV2(orderInfo, true);
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			Map<String, String> result = (Map<String, String>) msg.obj;
			// resultStatus 9000 is the only payment. Any other code, such as a cancel, just shows
			// 支付未完成 and leaves the page open for another try.
			if ("9000".equals(result.get("resultStatus"))) {
				Toast.makeText(PayOnLineActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(PayOnLineActivity.this, ShoppingCartAct.class);
				intent.putExtra("valueposion", "waitreciveorder");
				startActivity(intent);
				MainActivity.activityStack.remove(PayOnLineActivity.this);
				finish();
			} else {
				Toast.makeText(PayOnLineActivity.this, "支付未完成", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
