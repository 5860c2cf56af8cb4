/*
 * Fetches the signed-in user's chat list from the chat endpoint on a background thread and hands
 * the parsed entries to a listener on the UI thread. onPreExecute shows a wait dialog,
 * doInBackground posts the request and fills listChatUsers, and onPostExecute dismisses the dialog
 * and delivers the list. AsyncTask runs these three steps in that order, so the list is complete
 * before the listener sees it.
 */
package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.listeners.ListenerGetChatListSuccess;
import com.calvavel.carmadate.modal.ModalChatUserList;
import com.calvavel.carmadate.parsers.ChatListParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class AsyncGetChatList extends AsyncTask<Void, Void, Void>
{
	private String response;
	/**
	 * Written on the background thread and read on the UI thread; if the response is null it stays
	 * empty, so the listener gets an empty list rather than null.
	 */
	private List<ModalChatUserList> listChatUsers = new ArrayList<ModalChatUserList>();
	private ProgressDialog pDialog;
	private Context context;
	private ListenerGetChatListSuccess listener;
	public AsyncGetChatList(Context context, ListenerGetChatListSuccess listener)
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
		// The user id is read from stored preferences with 0 as the default, so a missing id is
		// sent as "0".
		RequestBody param = new FormEncodingBuilder()
		.add("user_id", ""+SharedManager.getInstance(context).getInt("user_id", 0))
		.add("method", "getchatlist")
		.build();
		response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL_CHAT, param);
		if(response != null)
		{
			Log.e("RESPONSE", response);
			// Clearing first leaves only the entries from this response in the list.
			listChatUsers.clear();
			listChatUsers.addAll(ChatListParser.parseChatUsersList(response));
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) 
	{
		super.onPostExecute(result);
		Utils.dismissProgressDialog(pDialog);
		if(listener != null)
			listener.onSuccessChatList(listChatUsers);
	}
	
}
