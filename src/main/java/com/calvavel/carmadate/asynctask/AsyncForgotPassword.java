package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.listeners.ServiceResponseListener;
import com.calvavel.carmadate.modal.ModalGeneric;
import com.calvavel.carmadate.parsers.GenericParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.Utils;

public class AsyncForgotPassword extends AsyncTask<Void, Void, Void>
{
	private Context context;
	private String email;
	private ModalGeneric modalGeneric;
	private ProgressDialog pDialog;
	private ServiceResponseListener listener;

	public AsyncForgotPassword(Context context, String email, ServiceResponseListener listener)
	{
		this.context = context;
		this.email = email;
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
		.add("email", email)
		.add("method", "forgotpassword")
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
		if (modalGeneric == null)
			Utils.showToast(context, "Server connection lost, Try again");
		if (listener != null)
			listener.listenerServiceResponse(modalGeneric);
	}
}
