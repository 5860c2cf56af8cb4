package com.calvavel.carmadate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.calvavel.carmadate.R;
import com.calvavel.carmadate.asynctask.AsyncSexRequest;
import com.calvavel.carmadate.listeners.ListenerSuccess;
import com.calvavel.carmadate.utility.Utils;

public class DialogSexRequest extends Dialog implements View.OnClickListener {
	private Context context;
	private ListenerSuccess listener;
	private String toUserId;
	private TextView txtSend, txtCancel;
	private EditText edtMsg;

	public DialogSexRequest(Context context, ListenerSuccess listener, String toUserId) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.toUserId = toUserId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		setContentView(R.layout.dialog_sex_request);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		edtMsg = (EditText) findViewById(R.id.edt_msg);
		txtSend = (TextView) findViewById(R.id.txt_send);
		txtCancel = (TextView) findViewById(R.id.txt_cancel);
		txtSend.setOnClickListener(this);
		txtCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_send:
			String msg = edtMsg.getText().toString().trim();
			if (msg.length() == 0) {
				Utils.showToast(context, context.getResources().getString(R.string.please_enter_msg));
			} else {
				new AsyncSexRequest(context, toUserId, msg, new ListenerSuccess() {

					@Override
					public void onSuccess() {
						dismiss();
						if (listener != null) {
							listener.onSuccess();
						}
					}
				}).execute();
			}
			break;
		case R.id.txt_cancel:
			dismiss();
			break;
		}
	}
}
