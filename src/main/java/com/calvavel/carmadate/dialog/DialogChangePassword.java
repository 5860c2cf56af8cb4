/*
 * Shows a full-width, untitled, non-cancelable dialog where the user enters the old password, a
 * new one and a confirmation. On send, the fields are checked in sequence, and the old and new
 * values go to AsyncChangePassword only when every check passes. The reply's message is shown in a
 * DialogGeneric, and the reply's error code decides whether this dialog then closes. The cancel
 * button closes it directly.
 */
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
import com.calvavel.carmadate.asynctask.AsyncChangePassword;
import com.calvavel.carmadate.listeners.EditTextWatcher;
import com.calvavel.carmadate.listeners.ListenerSuccess;
import com.calvavel.carmadate.listeners.ServiceResponseListener;
import com.calvavel.carmadate.modal.ModalGeneric;
import com.calvavel.carmadate.utility.Validator;

public class DialogChangePassword extends Dialog implements View.OnClickListener {
	private Context context;
	private TextView txtSend, txtCancel, lblOldPass, errorOldPass, lblNewPass,
			errorNewPass, lblCnfrmPass, errorCnfrmPass;
	private EditText edtOldPass, edtNewPass, edtCnfrmPass;

	/*
	 * CONSTRUCTOR
	 */
	public DialogChangePassword(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		setContentView(R.layout.dailog_change_password);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Back presses and touches outside the dialog do not close it, so the only ways out are
		// the cancel button and a reply that dismisses it.
		setCancelable(false);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		findViews();
	}

	private void findViews() {
		txtCancel = (TextView) findViewById(R.id.txt_cancel);
		txtSend = (TextView) findViewById(R.id.txt_send);

		// Old Password
		edtOldPass = (EditText) findViewById(R.id.edt_old_password);
		lblOldPass = (TextView) findViewById(R.id.lbl_old_pass);
		errorOldPass = (TextView) findViewById(R.id.error_old_pass);
		edtOldPass.addTextChangedListener(new EditTextWatcher(lblOldPass));

		// New Pass
		edtNewPass = (EditText) findViewById(R.id.edt_new_password);
		lblNewPass = (TextView) findViewById(R.id.lbl_new_pass);
		errorNewPass = (TextView) findViewById(R.id.error_new_pass);
		edtNewPass.addTextChangedListener(new EditTextWatcher(lblNewPass));

		// Confirm Password
		edtCnfrmPass = (EditText) findViewById(R.id.edt_cnfrm_password);
		lblCnfrmPass = (TextView) findViewById(R.id.lbl_cnfrm_pass);
		errorCnfrmPass = (TextView) findViewById(R.id.error_cnfrm_pass);
		edtCnfrmPass.addTextChangedListener(new EditTextWatcher(lblCnfrmPass));

		txtCancel.setOnClickListener(this);
		txtSend.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_send:
			// The && chain short-circuits, so later checks are not called once one returns false.
			// The length rule on the new password runs only after both fields pass the blank
			// check, and the confirmation match runs last.
			if (Validator.isValid(context, edtOldPass, context.getResources()
					.getString(R.string.can_not_blank), errorOldPass)
					&& Validator.isValid(context, edtNewPass, context
							.getResources().getString(R.string.can_not_blank),
							errorNewPass)
					&& Validator.isValidPassword(context, edtNewPass, context
							.getResources().getString(R.string.min_chars),
							errorNewPass)
					&& Validator.isValid(context, edtNewPass, edtCnfrmPass,
							context.getResources().getString(
									R.string.password_not_match),
							errorCnfrmPass)
			)

				new AsyncChangePassword(context, edtOldPass.getText()
						.toString(), edtNewPass.getText().toString(),
						new ServiceResponseListener() {

							@Override
							public void listenerServiceResponse(
									ModalGeneric modalGeneric) {
								// A null reply does nothing and leaves the dialog open.
								if (modalGeneric != null) {
									// Any code other than 500 shows the message with an OK handler
									// that dismisses this dialog. Code 500 shows it with an empty
									// handler, so the user stays here to correct the input and
									// retry.
									if (modalGeneric.getErrorCode() != 500) {

										DialogGeneric dialogGeneric = new DialogGeneric(
												context, modalGeneric
														.getErrorString(),
												new ListenerSuccess() {

													@Override
													public void onSuccess() {
														dismiss();
													}
												});
										dialogGeneric.show();
									} else {
										DialogGeneric dialogGeneric = new DialogGeneric(
												context, modalGeneric
														.getErrorString(),
												new ListenerSuccess() {

													@Override
													public void onSuccess() {
													}
												});
										dialogGeneric.show();
									}
								}
							}
						}).execute();
			break;
		case R.id.txt_cancel:
			dismiss();
			break;

		}
	}
}
