/*
 * Shows a message in an untitled, non-cancelable dialog with a confirm button and a cancel button.
 * Confirm runs the optional listener and then closes the dialog, while cancel only closes it.
 */
package com.calvavel.carmadate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.calvavel.carmadate.R;
import com.calvavel.carmadate.listeners.ListenerSuccess;

public class DialogGeneric extends Dialog implements View.OnClickListener {

	private Context context;
	private TextView txtSend, txtCancel;
	private String title;
	private ListenerSuccess listener;
	private TextView txtTitle;

	// Constructor
	public DialogGeneric(Context context, String title, ListenerSuccess listener) {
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
		setContentView(R.layout.dialog_generic);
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
		txtSend = (TextView) findViewById(R.id.txt_send);
		txtCancel = (TextView) findViewById(R.id.txt_cancel);
		txtTitle = (TextView) findViewById(R.id.title);

		txtSend.setOnClickListener(this);
		txtTitle.setText(title);
		txtCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_send:
			// The listener runs before dismiss, so it acts while this dialog is still showing.
			// With no listener, confirm behaves like cancel.
			if (listener != null) {
				listener.onSuccess();
				dismiss();
			} else
				dismiss();
			break;
		case R.id.txt_cancel:
			dismiss();
			break;
		}
	}

	/**
	 * Show and hide Cancel button
	 * 
	 * @param b
	 */
	public void showCancelButton(boolean b) {
		// txtCancel is assigned in findViews, which onCreate runs when the dialog is first shown.
		// Call this only after show(), because before then the field is null.
		if (b)
			txtCancel.setVisibility(View.VISIBLE);
		else
			txtCancel.setVisibility(View.GONE);
	}

	/**
	 * Change button title
	 */
	public void changeButtons() {
		// This follows the same ordering rule as showCancelButton: both views exist only after
		// onCreate has run.
		txtSend.setText("Yes");
		txtCancel.setText("No");
	}

}
