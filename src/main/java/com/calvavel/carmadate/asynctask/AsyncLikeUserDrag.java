/*
 * Posts a "likeprofile" request from the signed-in user to the given user id on the main server,
 * with no progress dialog. The response body is only logged, not parsed. The listener is notified
 * when any response comes back at all.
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

public class AsyncLikeUserDrag extends AsyncTask<Void, Void, Void> {
	private String response, errorMsg, toWhomeLike;
	private ProgressDialog pDialog;
	private Context context;
	private ListenerSuccess listener;

	public AsyncLikeUserDrag(Context context, String toWhomeLike,
			ListenerSuccess listener) {
		this.context = context;
		this.listener = listener;
		this.toWhomeLike = toWhomeLike;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(Void... params) {

		// The liker comes from preferences, defaulting to 0, and the liked user is the id passed
		// to the constructor.
		RequestBody param = new FormEncodingBuilder()
		.add("user_id", ""+SharedManager.getInstance(context).getInt("user_id", 0))
		.add("liked_to", toWhomeLike)
		.add("method", "likeprofile").build();
		response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL, param);
		if (response != null) {
			Log.e("RESPONSE", response);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Success means only that the response is non-null; its content is not checked. The
		// listener is called without a null check, so it must be non-null.
		if (response != null)
			listener.onSuccess();
	}
}
