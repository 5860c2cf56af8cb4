/*
 * Answers an incoming request for the stored user by sending the other user's id, the notification
 * id and a status code to the chat endpoint, then shows the server's message in a dialog.
 * doInBackground fills errorMsg and errorCode from the JSON reply, and onPostExecute reads both
 * after dismissing the wait dialog. The caller's listener runs only from that dialog's callback,
 * and only when the code was 200, so a failed or unparsed reply still shows a message but never
 * reports success.
 */
package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.dialog.DialogGeneric;
import com.calvavel.carmadate.listeners.ListenerSuccess;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

import org.json.JSONObject;

public class AsyncRespondSexRequest extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ProgressDialog pDialog;
    private String response;
    private String errorMsg;
    private int errorCode;
    private int status;
    private String toWhome;
    String notiId;
    DialogGeneric dialog;

    private ListenerSuccess listener;

    public AsyncRespondSexRequest(Context context, String toWhome, String notiId, int status,
                                  ListenerSuccess listener) {
        this.context = context;
        this.listener = listener;
        this.toWhome = toWhome;
        this.notiId = notiId;
        this.status = status;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = Utils.getWaitDialog(context);
        pDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Roles are reversed from the sender's view: the logged-in user is the recipient
        // (to_user_id) and toWhome is the original sender (from_user_id).
        RequestBody formBody = new FormEncodingBuilder()
                .add("to_user_id", SharedManager.getInstance(context).getInt("user_id", 0) + "")
                .add("from_user_id", toWhome)
                .add("notification_id", notiId)
                .add("status", status + "")
                .add("method", "update_sex_request_status")
                .build();
        response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL_CHAT, formBody);
        if (response != null) {
            Log.e("RESPONSE", response);
            try {
                JSONObject jObj = new JSONObject(response);
                // error_string is read before error_code, so a reply missing error_code leaves
                // errorMsg set while errorCode stays 0, which keeps the listener from firing.
                errorMsg = jObj.getString("error_string");
                errorCode = jObj.getInt("error_code");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Utils.dismissProgressDialog(pDialog);
        // A null errorMsg (no reply, or a reply without error_string) falls back to a fixed
        // connection-lost text.
        dialog = new DialogGeneric(context, errorMsg != null ? errorMsg : "Server connection lost, Try again", new ListenerSuccess() {
            @Override
            public void onSuccess() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // errorCode stays 0 when no reply or no error_code key was parsed, so only an
                // explicit 200 reaches the caller.
                if (listener != null && errorCode == 200) {
                    listener.onSuccess();
                }
            }
        });
        dialog.show();
    }
}
