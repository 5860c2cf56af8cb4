/*
 * Asks the transaction endpoint for the package list of the signed-in user and delivers one parsed
 * ModalPackage to a listener. A wait dialog is shown in onPreExecute and dismissed in
 * onPostExecute. The request runs in doInBackground between those two steps, and the listener is
 * called only after the dialog is gone.
 */
package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.listeners.ListenerPackageSuccess;
import com.calvavel.carmadate.modal.ModalPackage;
import com.calvavel.carmadate.modal.ModalPuchaseItem;
import com.calvavel.carmadate.parsers.ParserPackageList;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class AsyncGetPackagePurchase extends AsyncTask<Void, Void, Void> {
	private String response;
	private List<ModalPackage> listPackage = new ArrayList<ModalPackage>();
	private List<ModalPuchaseItem> listItems = new ArrayList<ModalPuchaseItem>();
	/**
	 * The only result delivered to the listener; it stays null when the server returns no
	 * response.
	 */
	private ModalPackage modalData;
	private ProgressDialog pDialog;
	private Context context;
	private ListenerPackageSuccess listener;

	public AsyncGetPackagePurchase(Context context, ListenerPackageSuccess listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = Utils.getWaitDialog(context);
		pDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The stored user id defaults to 0, so a missing id posts "0".
		int userId = SharedManager.getInstance(context).getInt("user_id", 0);
		RequestBody param = new FormEncodingBuilder()
		.add("user_id", "" + userId)
		.add("method", "getpackagelist")
		.build();
		response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL_TRANSACTION, param);
		if (response != null) {
			Log.e("RESPONSE", response);	
			// The whole response becomes a single ModalPackage rather than being split into
			// listPackage or listItems.
			modalData = ParserPackageList.parsePackageList(response);			
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Utils.dismissProgressDialog(pDialog);
		// A null listener is skipped; otherwise it receives modalData even when that is null.
		if (listener != null) {
			listener.onPackageSuccess(modalData);
		}
	}
}
