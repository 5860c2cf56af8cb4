package com.calvavel.carmadate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.calvavel.carmadate.R;
import com.calvavel.carmadate.utility.Utils;

public class SearchCarDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private TextView txtSend, txtCancel;
	private EditText edtCarNumber;

	public SearchCarDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		setContentView(R.layout.dialog_search_car);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		edtCarNumber = (EditText) findViewById(R.id.edt_car_number);
		txtSend = (TextView) findViewById(R.id.txt_send);
		txtCancel = (TextView) findViewById(R.id.txt_cancel);
		txtSend.setOnClickListener(this);
		txtCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_send:
			String carNumber = edtCarNumber.getText().toString().trim();
			if (carNumber.length() == 0) {
				Utils.showToast(context, context.getResources().getString(R.string.can_not_blank));
			} else {
				Intent intent = new Intent("fragment_search_car");
				intent.putExtra("car_number", carNumber);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				dismiss();
			}
			break;
		case R.id.txt_cancel:
			dismiss();
			break;
		}
	}
}
