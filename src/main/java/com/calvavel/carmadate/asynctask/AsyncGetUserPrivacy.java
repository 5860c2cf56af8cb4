/*
 * Fetches the signed-in user's privacy settings from the main server. It first reads "error_code"
 * from the JSON reply and parses the full settings only when that code is 200. After dismissing
 * the wait dialog, it either passes the settings to the listener or shows a toast. The errorCode
 * field carries that decision from the background thread to onPostExecute.
 */
package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.listeners.ListenerGetUserPrivacyData;
import com.calvavel.carmadate.modal.ModalPrivacy;
import com.calvavel.carmadate.parsers.UserPrivacyDataParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

import org.json.JSONObject;

public class AsyncGetUserPrivacy extends AsyncTask<Void, Void, Void>
{
	private String response, errMsg;
	private ModalPrivacy  modalPrivacy;
	/**
	 * Starts at 0, so every path that never reads a code, such as a null response or invalid JSON,
	 * counts as failure.
	 */
	private int errorCode;
	private ProgressDialog pDialog;
	private Context context;
	private ListenerGetUserPrivacyData listener;
	public AsyncGetUserPrivacy(Context context, ListenerGetUserPrivacyData listener)
	{
		this.context = context;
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
		// The user id comes from preferences, defaulting to 0.
		RequestBody param = new FormEncodingBuilder()
		.add("user_id", ""+SharedManager.getInstance(context).getInt("user_id", 0))
		.add("method", "getprivacyinfo")
		.build();
		response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL, param);
		if(response != null)
		{
			Log.e("RESPONSE", response);	
			// JSON errors are swallowed. If "error_code" was read but "error_string" is missing,
			// errorCode keeps its value, so a reply with code 200 and no message still gets
			// parsed.
			try {
                JSONObject jObj = new JSONObject(response);
                errorCode = jObj.getInt("error_code");
                errMsg = jObj.getString("error_string");
            } catch (Exception e) {
            }			
			// Only a code of exactly 200 triggers the privacy parse; any other code leaves
			// modalPrivacy null.
			if(errorCode == 200)
			{
				modalPrivacy = UserPrivacyDataParser.parsePrivacyData(response);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) 
	{
		super.onPostExecute(result);
		Utils.dismissProgressDialog(pDialog);
		// The listener is called without a null check, so it must be non-null when the code is
		// 200; any other outcome shows the fixed toast instead.
		if(errorCode == 200)
			listener.onSuccessUserprivacyData(modalPrivacy);
		else
			Utils.showToast(context, "Server connection lost, Try again");
	}
	
}
