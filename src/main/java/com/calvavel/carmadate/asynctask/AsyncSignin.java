/*
 * Signs in with email and password and caches the user's data for later screens. doInBackground
 * posts the credentials, then parses the same reply twice. UserprofileParser gives the profile
 * (city coordinates, location name, gender), and SignUpParser gives the status message. Only when
 * that message contains "success" does it save the city values, the raw reply as "user_profile"
 * and the opposite gender as "search_gender". onPostExecute dismisses the dialog and passes the
 * SignUpParser result to the listener.
 */
package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.listeners.GenericInformerListener;
import com.calvavel.carmadate.modal.ModalSignIn;
import com.calvavel.carmadate.modal.ModalSignUp;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.parsers.SignUpParser;
import com.calvavel.carmadate.parsers.UserprofileParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

public class AsyncSignin extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ModalSignIn modalSignin;
    private ProgressDialog pDialog;
    private String response;
    private String errorMsg;
    private GenericInformerListener listener;
    private ModalSignUp modalResult;

    public AsyncSignin(Context context, ModalSignIn modalSignin, GenericInformerListener listener) {
        this.context = context;
        this.modalSignin = modalSignin;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = Utils.getWaitDialog(context, R.string.signing_in);
        pDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        RequestBody formBody = null;

        if (modalSignin != null) {
            formBody = new FormEncodingBuilder().add("email", modalSignin.geteMail())
                    .add("password", modalSignin.getPassword())
                    .add("method", "signin")
                    .build();
        }
        response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL, formBody);
        if (response != null) {
            Log.e("RESPONSE", response);
            // Both parsers read the same raw JSON; the profile only feeds the cached fields, while
            // modalResult is what the caller receives.
            ModalUserProfile modalUser = UserprofileParser.parserUserProfile(response);
            modalResult = SignUpParser.parseResponse(response);
            // Saves happen only on success, so a failed sign-in leaves any earlier cached values
            // in place.
            if (modalResult.getErrorMsg().contains("success")) {
                SharedManager.getInstance(context).saveString("city_lat", modalUser.getLatCity());
                SharedManager.getInstance(context).saveString("city_long", modalUser.getLngCity());
                SharedManager.getInstance(context).saveString("city_name", modalUser.getLocation());
                SharedManager.getInstance(context).saveString("user_profile", response);
                // "M" maps to search gender "F" and "F" to "M"; any other gender leaves
                // search_gender unchanged.
                if (modalUser.getGender().equals("M")) {
                    SharedManager.getInstance(context).saveString("search_gender", "F");
                } else if (modalUser.getGender().equals("F")) {
                    SharedManager.getInstance(context).saveString("search_gender", "M");
                }
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Utils.dismissProgressDialog(pDialog);
        if(listener!=null){
            // Called whether or not a reply came; modalResult is null when the server sent
            // nothing.
            listener.onSuccess(modalResult);
        }

    }
}
