/*
 * Requests the signed-in user's notification list from the chat endpoint and hands the parsed list
 * to a listener. A wait dialog is shown before the request and dismissed on the UI thread before
 * the listener runs. The listener is called whether or not a response arrived.
 */
package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.listeners.ListenerNotificationSuccess;
import com.calvavel.carmadate.modal.ModalNotification;
import com.calvavel.carmadate.parsers.NotificationDataparser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

import java.util.List;

public class AsyncGetNotifications extends AsyncTask<Void, Void, Void>
{
	private String response, errorMsg, userId;
	/**
	 * Assigned only when a response is parsed, so the listener receives null when the server gave
	 * nothing back.
	 */
	private List<ModalNotification> list;
	private boolean isPersonalUser;
	private ProgressDialog pDialog;
	private Context context;
	private ListenerNotificationSuccess listener;
	public AsyncGetNotifications(Context context, ListenerNotificationSuccess listener)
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
		// The userId field is filled here from preferences, defaulting to 0, so a missing id is
		// sent as "0".
		userId = ""+SharedManager.getInstance(context).getInt("user_id", 0);
		RequestBody param = new FormEncodingBuilder()
		.add("method", "getnotificationlist")
		.add("user_id", userId)
		.build();
		response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL_CHAT, param);
		if(response != null)
		{
			Log.e("RESPONSE", response);

			// The parser's list is stored as returned, not copied into a new list.
			list = NotificationDataparser.parseNotificationData(response);
		}	
		return null;
	}

	@Override
	protected void onPostExecute(Void result) 
	{
		super.onPostExecute(result);
		// The dialog is dismissed before the callback so the listener runs with the screen
		// uncovered.
		Utils.dismissProgressDialog(pDialog);
		if(listener != null)
			listener.onNotificationSuccess(list);
	}
	
}
