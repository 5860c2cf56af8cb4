/*
 * Shows a non-cancelable dialog for changing the password stored under the preference key
 * key_calc_pass. findViews binds three input fields, each with a watcher on its label, and routes
 * the skip, send and cancel buttons to onClick. Send checks that the old and new fields are not
 * blank and that the confirmation matches. It then compares the old entry with the stored value,
 * falling back to a built-in default when nothing is stored, before saving the new value and
 * showing a success dialog. When the dialog was not opened from the menu, skip, cancel and success
 * all restart HomeActivity as a fresh task; from the menu they only dismiss the dialog.
 */
package com.calvavel.carmadate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.calvavel.carmadate.dialog.DialogGeneric;
import com.calvavel.carmadate.listeners.EditTextWatcher;
import com.calvavel.carmadate.listeners.ListenerSuccess;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Validator;

public class ActivityChangeCalPass extends Dialog implements View.OnClickListener
{

	private EditText edtOldPass;
	private EditText edtNewPass, edtCnfrmPass;
	private TextView lblOldPass;
	private TextView lblNewPass, lblCnfrmPass;
	private TextView errorOldPass;
	private TextView errorNewPass, errorCnfrmPass;
	private TextView txtSend, txtCancel, txtSkip;

	private Context context;
	/**
	 * True when the dialog was opened from the menu; it hides the skip button and stops the
	 * HomeActivity launch when the dialog closes.
	 */
	private boolean isFromMenu = false;

	public ActivityChangeCalPass(Context context, boolean isFromMenu)
	{
		super(context);
		this.context = context;
		this.isFromMenu = isFromMenu;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		setContentView(R.layout.activity_cal_pass_change);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Back presses and outside touches do not close the dialog, so the user leaves only
		// through skip, cancel or a successful send.
		setCancelable(false);
		findViews();
	}

	private void findViews()
	{
		txtCancel = (TextView) findViewById(R.id.txt_cancel);
		txtSend = (TextView) findViewById(R.id.txt_send);
		edtOldPass = (EditText) findViewById(R.id.edt_old_password);
		lblOldPass = (TextView) findViewById(R.id.lbl_old_pass);
		errorOldPass = (TextView) findViewById(R.id.error_old_pass);
		edtOldPass.addTextChangedListener(new EditTextWatcher(lblOldPass));
		edtNewPass = (EditText) findViewById(R.id.edt_new_password);
		lblNewPass = (TextView) findViewById(R.id.lbl_new_pass);
		errorNewPass = (TextView) findViewById(R.id.error_new_pass);
		edtNewPass.addTextChangedListener(new EditTextWatcher(lblNewPass));
		edtCnfrmPass = (EditText) findViewById(R.id.edt_cnfrm_password);
		lblCnfrmPass = (TextView) findViewById(R.id.lbl_cnfrm_pass);
		errorCnfrmPass = (TextView) findViewById(R.id.error_cnfrm_pass);
		edtCnfrmPass.addTextChangedListener(new EditTextWatcher(lblCnfrmPass));
		txtCancel.setOnClickListener(this);
		txtSend.setOnClickListener(this);
		txtSkip = (TextView) findViewById(R.id.txt_skip);
		txtSkip.setOnClickListener(this);
		if (isFromMenu)
		{
			txtSkip.setVisibility(View.GONE);
		}
		else
		{
			txtSkip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.txt_skip:
				if (!isFromMenu)
				{
					Intent i = new Intent(context, HomeActivity.class);
					// Together these flags clear the existing task and start HomeActivity as its
					// new root without animation; NEW_TASK is needed when context is not an
					// Activity.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
				dismiss();

				break;
			case R.id.txt_send:
				// The checks are nested, so each one runs only after the previous one passes, and
				// only the first failing field shows its error.
				if (Validator.isValid(context, edtOldPass, context.getResources().getString(R.string.can_not_blank), errorOldPass))
				{
					if (Validator.isValid(context, edtNewPass, context.getResources().getString(R.string.can_not_blank), errorNewPass))
					{
						// Going by its arguments, this overload compares the new and confirm
						// fields and shows the mismatch message under the confirm field.
						if (Validator.isValid(context, edtNewPass, edtCnfrmPass, context.getResources().getString(R.string.password_not_match),
								errorCnfrmPass))
						{
							// check old password against the stored one
							if (edtOldPass.getText().toString().trim().equals(SharedManager.getInstance(context).getString("key_calc_pass", "0099")))
							{
								SharedManager.getInstance(context).saveString("key_calc_pass", edtNewPass.getText().toString().trim());
								new DialogGeneric(context, context.getResources().getString(R.string.password_success), new ListenerSuccess()
								{

									@Override
									public void onSuccess()
									{
										// The change dialog closes only when the success dialog
										// reports back, not when the password is saved.
										dismiss();
										if (!isFromMenu)
										{
											Intent i = new Intent(context, HomeActivity.class);
											i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
											i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
											i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											context.startActivity(i);
										}

									}
								}).show();

							}
							else
							{
								// A wrong old password leaves the stored value unchanged and marks
								// only the old-password field.
								Validator.inValidPass(context, edtOldPass, context.getResources().getString(R.string.wrong_pasword), errorOldPass);
							}

						}

					}

				}
				break;
			case R.id.txt_cancel:
				if (!isFromMenu)
				{
					Intent i = new Intent(context, HomeActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
				dismiss();
				break;
			default:
				break;
		}
	}

}
