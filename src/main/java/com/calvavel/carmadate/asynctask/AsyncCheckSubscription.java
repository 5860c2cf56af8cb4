package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.dialog.DialogMakePayment;
import com.calvavel.carmadate.listeners.ListenerSuccess;
import com.calvavel.carmadate.listeners.ListenerValiditySuccess;
import com.calvavel.carmadate.modal.ModalConversationDetails;
import com.calvavel.carmadate.modal.ModalGeneric;
import com.calvavel.carmadate.parsers.GenericParser;
import com.calvavel.carmadate.parsers.ParseConversationValidity;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

public class AsyncCheckSubscription extends AsyncTask<Void, Void, Void>
{
	private Context context;
	private String userId;
	private ModalGeneric modalGeneric;
	private ModalConversationDetails details;
	private ProgressDialog pDialog;
	private ListenerValiditySuccess listener;

	public AsyncCheckSubscription(Context context, String userId, ListenerValiditySuccess listener)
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
		.add("from_user_id", "" + SharedManager.getInstance(context).getInt("user_id", 0))
		.add("to_user_id", Utils.setText(userId))
		.add("method", "checkvalidity")
		.build();
		String response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL_CHAT, param);
		if (response != null)
		{
			Log.e("RESPONSE", response);
			modalGeneric = GenericParser.parseGeneric(response);
			details = ParseConversationValidity.parseConversationDetails(response);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		Utils.dismissProgressDialog(pDialog);
		if (modalGeneric != null && details != null)
			listener.onValiditySuccess(details, modalGeneric.getErrorString(), modalGeneric.getErrorCode());
		else if (modalGeneric != null && modalGeneric.getErrorCode() != 200)
			new DialogMakePayment(context, modalGeneric.getErrorString(), (ListenerSuccess) context).show();
		else
			Utils.showToast(context, "Server connection lost, Try again");
	}
}
