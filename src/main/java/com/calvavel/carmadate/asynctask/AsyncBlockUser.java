package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.listeners.ListenerSuccess;
import com.calvavel.carmadate.modal.ModalGeneric;
import com.calvavel.carmadate.parsers.GenericParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

public class AsyncBlockUser extends AsyncTask<Void, Void, Void>
{
	private Context context;
	private String userId;
	private ModalGeneric modalGeneric;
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
			modalGeneric = GenericParser.parseGeneric(response);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		Utils.dismissProgressDialog(pDialog);
		if (modalGeneric != null && modalGeneric.getErrorCode() == 200)
		{
			if (listener != null)
				listener.onSuccess();
		}
		else if (modalGeneric != null)
			Utils.showToast(context, modalGeneric.getErrorString());
		else
			Utils.showToast(context, "Server connection lost, Try again");
	}
}
