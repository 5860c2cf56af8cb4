/*
 * Posts a "like" from the stored user to another user's profile and calls back once the server
 * answers. onPreExecute shows a wait dialog on the UI thread, doInBackground builds a form with
 * the saved user id, the target id and the method name, posts it to the base URL and keeps the raw
 * reply in a field. onPostExecute, back on the UI thread, dismisses the dialog and fires the
 * listener when a reply arrived; the reply body is never read.
 */
package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.listeners.ListenerSuccess;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

public class AsyncLikeUserProfile extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ProgressDialog pDialog;
    private String response;
    private String errorMsg;
    private String toWhomeLike;
    private ListenerSuccess listener;

    public AsyncLikeUserProfile(Context context, String toWhomeLike, ListenerSuccess listener) {
        this.context = context;
        this.listener = listener;
        this.toWhomeLike = toWhomeLike;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created before the background step, so onPostExecute has a dialog to
        // dismiss.
        pDialog = Utils.getWaitDialog(context);
        pDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {

        // A missing saved user id falls back to 0, so the request then goes out as user "0".
        RequestBody formBody = new FormEncodingBuilder()
                .add("user_id", SharedManager.getInstance(context).getInt("user_id", 0) + "")
                .add("liked_to", toWhomeLike)
                .add("method", "likeprofile")
                .build();
        response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL, formBody);
        if (response != null) {
            Log.e("RESPONSE", response);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Utils.dismissProgressDialog(pDialog);

        // A null response skips the callback; any non-null body triggers it, whatever it contains.
        if (response != null)
            listener.onSuccess();
    }
}
