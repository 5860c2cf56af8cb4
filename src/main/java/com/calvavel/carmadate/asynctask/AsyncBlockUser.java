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

import org.json.JSONObject;

public class AsyncBlockUser extends AsyncTask<Void, Void, Void>
{
	private Context context;
	private String userId, errMsg;
	private int errorCode;
	private ProgressDialog pDialog;
	private ListenerSuccess listener;

	public AsyncBlockUser(Context context, String userId, ListenerSuccess listener)
	{
		this.context = context;
		this.userId = userId;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		pDialog = Utils.getWaitDialog(context);
		pDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		RequestBody param = new FormEncodingBuilder()
		.add("user_id", "" + SharedManager.getInstance(context).getInt("user_id", 0))
		.add("to_user_id", Utils.setText(userId))
		.add("method", "blockuser")
		.build();
		String response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL, param);
		if (response != null)
		{
			Log.e("RESPONSE", response);
			try {
				JSONObject jObj = new JSONObject(response);
				errorCode = jObj.getInt("error_code");
				errMsg = jObj.optString("error_string");
			} catch (Exception e) {
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		Utils.dismissProgressDialog(pDialog);
		if (errorCode == 200)
		{
			if (listener != null)
				listener.onSuccess();
		}
		else if (errMsg != null && !errMsg.equals(""))
			Utils.showToast(context, errMsg);
		else
			Utils.showToast(context, "Server connection lost, Try again");
	}
}
