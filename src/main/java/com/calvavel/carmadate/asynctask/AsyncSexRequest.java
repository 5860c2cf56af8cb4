/*
 * Sends a request with a message from the stored user to another user over the chat endpoint.
 * doInBackground records error_code and error_string from the JSON reply. onPostExecute dismisses
 * the wait dialog and, on code 200, shows the server message in a dialog whose callback calls the
 * listener; any other code shows a toast instead.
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

public class AsyncSexRequest extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ProgressDialog pDialog;
    private String response;
    private String toUserId, msg;
    private int resultCode;
    private String errMsg;
    private ListenerSuccess listener;

    public AsyncSexRequest(Context context, String toUserId, String msg, ListenerSuccess listener) {
        this.context = context;
        this.toUserId = toUserId;
        this.msg = msg;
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

        RequestBody formBody = new FormEncodingBuilder()
                .add("from_user_id", SharedManager.getInstance(context).getInt("user_id", 0) + "")
                .add("to_user_id", toUserId)
                .add("message", "" + msg)
                .add("method", "sex_request")
                .build();
        response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL_CHAT, formBody);
        if (response != null) {
            Log.e("RESPONSE_SEX", response);
            try {
                JSONObject jObj = new JSONObject(response);
                // error_code is read before error_string, so a reply missing error_string can
                // still give resultCode 200 with a null errMsg.
                resultCode = jObj.getInt("error_code");
                errMsg = jObj.getString("error_string");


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
        // resultCode stays 0 without a reply, so failures take the toast branch, which falls back
        // to a fixed text when errMsg is null.
        if (resultCode == 200) {
            new DialogGeneric(context, errMsg, new ListenerSuccess() {
                @Override
                public void onSuccess() {
                    listener.onSuccess();
                }
            }).show();

        } else {
            Utils.showToast(context, errMsg != null ? errMsg : "Server connection lost, Try again");
        }
    }
}
