package com.calvavel.carmadate.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvavel.carmadate.HomeActivity;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.RegistrationActivity;
import com.calvavel.carmadate.asynctask.AsyncSignUp;
import com.calvavel.carmadate.modal.ModalSignUp;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;
import com.calvavel.carmadate.utility.Validator;

public class ListenerSignUp implements View.OnClickListener {

    private RegistrationActivity context;
    private EditText edtEmail, edtMobile, edtUserName, edtPassword, edtCnfrmPassword, edtCarNumber;
    private TextView txtDOB, edtCity, txtCode;
    private TextView errEmail, errMobile, errUser, errPassword, errCnfrmPassword, errDOB, errCity;
    private RadioGroup radioGrpGender;
    private CheckBox chkAgreement;
    private ListenerSuccess listener;

    public ListenerSignUp(RegistrationActivity context, EditText edtEmail, EditText edtMobile, EditText edtUserName,
            EditText edtPassword, EditText edtCnfrmPassword, TextView txtDOB, TextView edtCity,
            RadioGroup radioGrpGender, TextView txtCode, TextView errEmail, TextView errMobile, TextView errUser,
            TextView errPassword, TextView errCnfrmPassword, TextView errDOB, TextView errCity,
            EditText edtCarNumber, CheckBox chkAgreement, ListenerSuccess listener) {
        this.context = context;
        this.edtEmail = edtEmail;
        this.edtMobile = edtMobile;
        this.edtUserName = edtUserName;
        this.edtPassword = edtPassword;
        this.edtCnfrmPassword = edtCnfrmPassword;
        this.txtDOB = txtDOB;
        this.edtCity = edtCity;
        this.radioGrpGender = radioGrpGender;
        this.txtCode = txtCode;
        this.errEmail = errEmail;
        this.errMobile = errMobile;
        this.errUser = errUser;
        this.errPassword = errPassword;
        this.errCnfrmPassword = errCnfrmPassword;
        this.errDOB = errDOB;
        this.errCity = errCity;
        this.edtCarNumber = edtCarNumber;
        this.chkAgreement = chkAgreement;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String edtErrorMsg = context.getResources().getString(R.string.can_not_blank);
        if (!(Validator.isValid(context, edtEmail, edtErrorMsg, errEmail)
                && Validator.isValidEmail(context, edtEmail, context.getResources().getString(R.string.valid_email),
                        errEmail)
                && Validator.isValidMobile(context, edtMobile, edtErrorMsg, errMobile)
                && Validator.isValid(context, edtUserName, edtErrorMsg, errUser)
                && Validator.isValidUserId(context, edtUserName,
                        context.getResources().getString(R.string.valid_user_name), errUser)
                && Validator.isValidPassword(context, edtPassword,
                        context.getResources().getString(R.string.min_chars), errPassword)
                && Validator.isValid(context, edtPassword, edtCnfrmPassword,
                        context.getResources().getString(R.string.password_not_match), errCnfrmPassword)
                && Validator.isValid(context, txtDOB, edtErrorMsg, errDOB)
                && isEighteenPlus()
                && Validator.isValid(context, edtCity, edtErrorMsg, errCity))) {
            return;
        }
        if (!chkAgreement.isChecked()) {
            Utils.showToast(context, context.getResources().getString(R.string.accept_agreement));
            return;
        }
        if (!Utils.isNetworkAvailable(context)) {
            Utils.showToast(context, context.getResources().getString(R.string.no_network_avail));
            return;
        }

        String gender = "M";
        if (radioGrpGender.getCheckedRadioButtonId() == R.id.radio_female) {
            gender = "F";
        }
        String code = Utils.getText(txtCode);
        if (code.startsWith("+")) {
            code = code.substring(1);
        }
        String facebookId = RegistrationActivity.FacebookId == null ? "" : RegistrationActivity.FacebookId;

        ModalSignUp modal = new ModalSignUp(Utils.getString(edtEmail), Utils.getString(edtMobile),
                Utils.getString(edtPassword), Utils.getString(edtUserName), Utils.getText(txtDOB),
                Utils.getText(edtCity), gender, "", facebookId, "", code, Utils.getString(edtCarNumber));

        Utils.hideSoftKeyboard(context);
        new AsyncSignUp(context, modal, new GenericInformerListener() {

            @Override
            public void onSuccess(ModalSignUp modalSignUp) {
                if (modalSignUp.getErrorMsg() != null && modalSignUp.getErrorMsg().contains("success")) {
                    SharedManager.getInstance(context).saveInt("user_id", Integer.parseInt(modalSignUp.getUserId()));
                    Utils.goToActivity(context, HomeActivity.class);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    context.finish();
                } else {
                    Utils.showToast(context, Utils.setText(modalSignUp.getErrorMsg()));
                }
            }
        }).execute();
    }

    // the date of birth is "yyyy-MM-dd"; one in another form is left to the server
    private boolean isEighteenPlus() {
        String[] date = Utils.getText(txtDOB).split("-");
        int year, month, day;
        try {
            year = Integer.parseInt(date[0]);
            month = Integer.parseInt(date[1]) - 1;
            day = Integer.parseInt(date[2]);
        } catch (RuntimeException e) {
            return true;
        }
        return Validator.isEighteenPlus(context, txtDOB, context.getResources().getString(R.string.min_age), errDOB,
                year, month, day);
    }
}
