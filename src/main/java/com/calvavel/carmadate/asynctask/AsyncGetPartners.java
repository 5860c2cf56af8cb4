/*
 * Fetches partner details from the main server and passes the parsed list to a listener. A wait
 * dialog is shown before the request and dismissed afterwards. Unlike tasks that always notify,
 * this one skips the callback when nothing was parsed.
 */
package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.listeners.ListenerPartnerSuccess;
import com.calvavel.carmadate.modal.ModalPartners;
import com.calvavel.carmadate.parsers.PartnerDataParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.Utils;

import java.util.List;

public class AsyncGetPartners extends  AsyncTask<Void, Void, Void>
{
	private String response, errorMsg;
	private List<ModalPartners> list;
	private ProgressDialog pDialog;
	private Context context;
	private ListenerPartnerSuccess listener;
	public AsyncGetPartners(Context context, ListenerPartnerSuccess listener)
	{
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		pDialog =Utils.getWaitDialog(context);
		pDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) 
	{
		// The request carries only the "method" field; no user id is sent.
		RequestBody param = new FormEncodingBuilder()
		.add("method", "partnerdetails")
		.build();
		response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL, param);

		if(response != null)
		{
			Log.e("RESPONSE", response);
			// list is assigned only here, so it stays null when no response arrives.
			list = PartnerDataParser.parsePartnerDetails(response);
		}	
		return null;
	}

	@Override
	protected void onPostExecute(Void result) 
	{
		super.onPostExecute(result);
		Utils.dismissProgressDialog(pDialog);
		// Both checks must pass, so when there is no response the caller gets no callback at all
		// and only sees the dialog close.
		if(listener != null && list != null)
			listener.onPartnerSuccess(list);
	}

}
