package com.calvavel.carmadate.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvavel.carmadate.HomeActivity;
import com.calvavel.carmadate.LoginActivity;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.asynctask.AsyncSignin;
import com.calvavel.carmadate.modal.ModalSignIn;
import com.calvavel.carmadate.modal.ModalSignUp;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;
import com.calvavel.carmadate.utility.Validator;

public class ListenerLogin implements View.OnClickListener {

    private LoginActivity context;
    private EditText edtUserName, edtPassword;
    private TextView errUser, errPassword;

    public ListenerLogin(LoginActivity context, EditText edtUserName, EditText edtPassword, TextView errUser,
            TextView errPassword) {
        this.context = context;
        this.edtUserName = edtUserName;
        this.edtPassword = edtPassword;
        this.errUser = errUser;
        this.errPassword = errPassword;
    }

    @Override
    public void onClick(View v) {
        String edtErrorMsg = context.getResources().getString(R.string.can_not_blank);
        if (Validator.isValid(context, edtUserName, edtErrorMsg, errUser)
                && Validator.isValidEmail(context, edtUserName, context.getResources().getString(R.string.valid_email),
                        errUser)
                && Validator.isValid(context, edtPassword, edtErrorMsg, errPassword)) {

            if (!Utils.isNetworkAvailable(context)) {
                Utils.showToast(context, context.getResources().getString(R.string.no_network_avail));
                return;
            }
            Utils.hideSoftKeyboard(context);
            ModalSignIn modal = new ModalSignIn(Utils.getString(edtUserName), Utils.getString(edtPassword));
            new AsyncSignin(context, modal, new GenericInformerListener() {

                @Override
                public void onSuccess(ModalSignUp modalSignUp) {
                    if (modalSignUp == null) {
                        Utils.showToast(context, context.getResources().getString(R.string.no_network_avail));
                    } else if (modalSignUp.getErrorMsg() != null && modalSignUp.getErrorMsg().contains("success")) {
                        SharedManager.getInstance(context).saveInt("user_id",
                                Integer.parseInt(modalSignUp.getUserId()));
                        Utils.goToActivity(context, HomeActivity.class);
                        context.finish();
                    } else {
                        Utils.showToast(context, Utils.setText(modalSignUp.getErrorMsg()));
                    }
                }
            }).execute();
        }
    }
}
