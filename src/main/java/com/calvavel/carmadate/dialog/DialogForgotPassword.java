/*
 * Collects an email address in an untitled, non-cancelable dialog and sends it through
 * AsyncForgotPassword once it is non-blank and passes the email check. A reply with any code
 * except 500 closes this dialog and shows the message in a DialogGeneric. Code 500 shows the
 * message as a short toast instead and keeps this dialog open for another try. Cancel simply
 * dismisses.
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
import android.widget.Toast;

import com.calvavel.carmadate.R;
import com.calvavel.carmadate.asynctask.AsyncForgotPassword;
import com.calvavel.carmadate.listeners.EditTextWatcher;
import com.calvavel.carmadate.listeners.ServiceResponseListener;
import com.calvavel.carmadate.modal.ModalGeneric;
import com.calvavel.carmadate.utility.Validator;

public class DialogForgotPassword extends Dialog implements View.OnClickListener {
	private Context context;
	private TextView txtSend, txtCancel, lblEmail, errorEmail;
	private EditText edtEmail;

	/*
	 * CONSTRUCTOR
	 */
	public DialogForgotPassword(Context context) {
		super(context);
		this.context = context;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		setContentView(R.layout.dialog_forgot);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setCancelable(false);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		findViews();
	}

	/*
	 * Find views
	 */
	private void findViews() {
		txtCancel = (TextView) findViewById(R.id.txt_cancel);
		txtSend = (TextView) findViewById(R.id.txt_send);

		edtEmail = (EditText) findViewById(R.id.edt_email);
		lblEmail = (TextView) findViewById(R.id.lbl_email);
		errorEmail = (TextView) findViewById(R.id.error_email);
		edtEmail.addTextChangedListener(new EditTextWatcher(lblEmail));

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
			// The format check runs only when the blank check passes, and both checks write their
			// message into the same error view.
			if (Validator.isValid(context, edtEmail, context.getResources()
					.getString(R.string.can_not_blank), errorEmail) &&
					Validator.isValidEmail(context, edtEmail, context
							.getResources().getString(R.string.valid_email),
							errorEmail)) {
				new AsyncForgotPassword(context, edtEmail.getText().toString(),
						new ServiceResponseListener() {

							@Override
							public void listenerServiceResponse(
									ModalGeneric modalGeneric) {
								// A null reply is ignored and leaves the dialog as it was.
								if (modalGeneric != null) {
									if (modalGeneric.getErrorCode() != 500) {
										// This dialog is dismissed before the result dialog
										// appears. The null listener means the result's OK button
										// only closes the result dialog itself.
										dismiss();
										DialogGeneric dialogGeneric = new DialogGeneric(
												context, modalGeneric
														.getErrorString(), null);
										dialogGeneric.show();
									} else {
										Toast.makeText(context,
												modalGeneric.getErrorString(),
												Toast.LENGTH_SHORT).show();
									}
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
