/*
 * Loads the signed-in user's like list ("fetchlikelist") from the main server as user profiles and
 * passes them to a listener. A wait dialog is shown before the request and dismissed on the UI
 * thread before the listener runs. Parsed profiles accumulate in listUserProfile, and that same
 * list object is what the listener receives.
 */
package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.listeners.ListenerGetUserProfileSuccess;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.parsers.UserprofileParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class AsyncGetLikedUsersData extends AsyncTask<Void, Void, Void>{
    private String response;
    /**
     * Never reassigned; it stays empty when the server returns no response, so the listener never
     * gets null.
     */
    private List<ModalUserProfile> listUserProfile = new ArrayList<>();
    private ProgressDialog pDialog;
    private Context context;
    private ListenerGetUserProfileSuccess listener;

    public AsyncGetLikedUsersData(Context context, ListenerGetUserProfileSuccess listener) {
        this.context = context;
        this.listener=listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = Utils.getWaitDialog(context);
        pDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The user id comes from stored preferences with 0 as the default, so a missing id is sent
        // as "0".
        RequestBody param = new FormEncodingBuilder()
                .add("user_id", ""+SharedManager.getInstance(context).getInt("user_id", 0))
                .add("method", "fetchlikelist")
                .build();
        response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL, param);
        if(response != null)
        {
            Log.e("RESPONSE", response);
            // An AsyncTask instance can be executed only once, so this list is empty before the
            // append and no clear is needed.
            listUserProfile.addAll(UserprofileParser.parserUserProfileList(response));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        // The dialog is dismissed before the listener is called, so any UI the listener opens is
        // not hidden behind it.
        Utils.dismissProgressDialog(pDialog);
        if(listener != null)
        {
            listener.onuserProfileListSuccess(listUserProfile);
        }
    }
}
