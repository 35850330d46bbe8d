/*
 * Shows the 白条 application form: four text fields, a clear button beside each one, and a back
 * button. One click listener serves all five buttons. It tells them apart by view id, so each
 * clear button empties only its own field, and back closes the screen.
 */
package com.belmefen.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belmefen.work.BaseActivity;
import com.normerex.sdk.yyaost.R;

/**
 * 白条申请: the form the apply button of the white bar screen opens (pharmacy, name, phone and
 * certificate number, each with its clear button).
 */
public class LousRegistration extends BaseActivity implements View.OnClickListener {

	private Button b_yuan_lousBack;
	/**
	 * Kept as fields because the click handler must reach them later to clear them.
	 */
	private EditText met_yuan_pharmacyName, met_yuan_userName, met_yuan_userPhone, met_yuan_userCertificatesNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lous_registration_lay);
		initViews();
	}

	/**
	 * The four clear buttons are looked up only to attach the listener. They are never stored,
	 * because onClick knows them by id alone.
	 */
	private void initViews() {
		b_yuan_lousBack = (Button) findViewById(R.id.b_yuan_lousBack);
		b_yuan_lousBack.setOnClickListener(this);
		met_yuan_pharmacyName = (EditText) findViewById(R.id.met_yuan_pharmacyName);
		met_yuan_userName = (EditText) findViewById(R.id.met_yuan_userName);
		met_yuan_userPhone = (EditText) findViewById(R.id.met_yuan_userPhone);
		met_yuan_userCertificatesNum = (EditText) findViewById(R.id.met_yuan_userCertificatesNum);
		findViewById(R.id.b_yuan_pharmacyName_claer).setOnClickListener(this);
		findViewById(R.id.b_yuan_userName_claer).setOnClickListener(this);
		findViewById(R.id.b_yuan_userPhone_claer).setOnClickListener(this);
		findViewById(R.id.b_yuan_userCertificatesNum_claer).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. An id with no case does nothing.
		switch (v.getId()) {
		case R.id.b_yuan_lousBack:
			finish();
			break;
		case R.id.b_yuan_pharmacyName_claer:
			met_yuan_pharmacyName.setText("");
			break;
		case R.id.b_yuan_userName_claer:
			met_yuan_userName.setText("");
			break;
		case R.id.b_yuan_userPhone_claer:
			met_yuan_userPhone.setText("");
			break;
		case R.id.b_yuan_userCertificatesNum_claer:
			met_yuan_userCertificatesNum.setText("");
			break;
		}
	}
}
