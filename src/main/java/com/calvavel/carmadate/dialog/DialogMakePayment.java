/*
 * Asks the user to make a payment in an untitled, non-cancelable dialog whose title text is
 * supplied by the caller. Confirming opens CustomPackageActivity and finishes the chat screen that
 * showed the dialog. Cancelling either hands control to the listener or closes the dialog.
 */
package com.calvavel.carmadate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.calvavel.carmadate.CustomPackageActivity;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.SingleUserChatActivity;
import com.calvavel.carmadate.listeners.ListenerSuccess;

public class DialogMakePayment extends Dialog implements View.OnClickListener {
	private Context context;
	private TextView txtMakePayment, txtCancel;
	private String title;
	private ListenerSuccess listener;
	private TextView txtTitle;

	// Constructor
	public DialogMakePayment(Context context, String title,ListenerSuccess listener) {
		super(context);
		this.context = context;
		this.title = title;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		setContentView(R.layout.dialog_payment_request);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setCancelable(false);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		findViews();
	}

	/**
	 * Find all view
	 */
	private void findViews() {
		txtMakePayment = (TextView) findViewById(R.id.txt_send);
		txtCancel = (TextView) findViewById(R.id.txt_cancel);
		txtTitle = (TextView) findViewById(R.id.title);

		txtCancel.setOnClickListener(this);
		txtTitle.setText(title);
		txtMakePayment.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_send:
			// The cast below means this dialog must be built with a SingleUserChatActivity as its
			// context. Otherwise confirming throws ClassCastException after the new screen has
			// already been started.
			Intent i = new Intent(context, CustomPackageActivity.class);
			context.startActivity(i);
			dismiss();
			((SingleUserChatActivity) context).finish();
			break;
		case R.id.txt_cancel:
			// When a listener is given, the dialog is not dismissed here, and closing it is left
			// to the listener.
			if(listener!=null)
				listener.onSuccess();
			else
			dismiss();
			break;
		}
	}
}
