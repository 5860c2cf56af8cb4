/*
 * Registers a new account and stores the resulting profile. doInBackground builds the sign-up form
 * from ModalSignUp plus the Facebook id and city coordinates held in static fields of
 * RegistrationActivity, posts it, and parses the reply with SignUpParser into modalSignupResponse.
 * On a success message it saves the raw reply as "user_profile", and from the returned gender it
 * stores the opposite one as "search_gender". onPostExecute hands the parsed result to the
 * listener, or shows a toast when either is missing.
 */
package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.RegistrationActivity;
import com.calvavel.carmadate.listeners.GenericInformerListener;
import com.calvavel.carmadate.modal.ModalSignUp;
import com.calvavel.carmadate.parsers.SignUpParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncSignUp extends AsyncTask<Void, Void, Void> {
    private Context context;
    private ProgressDialog pDialog;
    private String response;
    private String errorMsg;
    private ModalSignUp modalSignupResponse;
    private ModalSignUp modalSignup;
    private GenericInformerListener listener;

    public AsyncSignUp(Context context, ModalSignUp modalSignup, GenericInformerListener listener) {
        this.context = context;
        this.modalSignup = modalSignup;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = Utils.getWaitDialog(context);
        pDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        RequestBody formBody = null;

        if (modalSignup != null) {
            // The Facebook id comes from a static field of RegistrationActivity; null becomes an
            // empty string so the form always carries the key.
            String fbId = RegistrationActivity.FacebookId;
            if (fbId == null) {
                fbId = "";
            }
            formBody = new FormEncodingBuilder().add("email", modalSignup.geteMail())
                    .add("password", modalSignup.getPassword())
                    .add("date_of_birth", modalSignup.getDateOfBirth())
                    .add("current_location", modalSignup.getCurrentLocation())
                    .add("mobile_number", modalSignup.getMobile())
                    .add("facebook_id", fbId)
                    .add("country_code", modalSignup.getCountryCode())
                    .add("method", "signup")
                    .add("gender", modalSignup.getGender())
                    .add("current_latitude", RegistrationActivity.latitudeCity + "")
                    .add("current_longitude", RegistrationActivity.longitudeCity + "")
                    .add("username", modalSignup.getUserName())
                    .add("car_number", modalSignup.getCarNumber())
                    .build();
        }
        response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL, formBody);
        if (response != null) {
            Log.e("RESPONSE_SIGNUP", response);
            try {
                JSONObject jObj = new JSONObject(response);
                int errorCode = jObj.getInt("error_code");
                // A 200 reply with an empty result array ends the task early: modalSignupResponse
                // stays null and onPostExecute shows the toast instead of calling the listener.
                if (errorCode == 200) {
                    JSONArray jArr = jObj.getJSONArray("result");
                    if (jArr.length() == 0) {
                        return null;
                    }
                }
            } catch (Exception e) {
                // JSON errors are only printed; parsing then goes on with SignUpParser on the same
                // text.
                e.printStackTrace();
            }

            modalSignupResponse = SignUpParser.parseResponse(response);
            // "success" is matched as a substring of the parsed message, and the profile is cached
            // only then.
            if (modalSignupResponse.getErrorMsg().contains("success")) {
                SharedManager.getInstance(context).saveString("user_profile", response);
            }
            // Gender "M" maps to search gender "F" and "F" to "M"; any other value leaves
            // search_gender as it was. This runs whether or not the message held "success".
            if (modalSignupResponse.getGender().equals("M")) {
                SharedManager.getInstance(context).saveString("search_gender", "F");
            } else if (modalSignupResponse.getGender().equals("F")) {
                SharedManager.getInstance(context).saveString("search_gender", "M");
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Utils.dismissProgressDialog(pDialog);
        // A missing listener or a missing parsed result both lead to the toast.
        if (listener != null && modalSignupResponse != null) {
            listener.onSuccess(modalSignupResponse);
        }else{
            Utils.showToast(context,"Some problem occur");
        }
    }
}
