package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.modal.ModalGeneric;
import com.calvavel.carmadate.modal.ModalPrivacy;
import com.calvavel.carmadate.parsers.GenericParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

public class AsyncUpdatePrivacy extends AsyncTask<Void, Void, Void>
{
	private Context context;
	private ModalPrivacy modalPrivacy;
	private ModalGeneric modalGeneric;
	private ProgressDialog pDialog;

	public AsyncUpdatePrivacy(Context context, ModalPrivacy modalPrivacy)
	{
		this.context = context;
		this.modalPrivacy = modalPrivacy;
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
		.add("profile_visibility", Utils.setText(modalPrivacy.getProfileVisibility()))
		.add("sex_ineterest_visibility", Utils.setText(modalPrivacy.getSexIntrest()))
		.add("searching_range", Utils.setText(modalPrivacy.getSearchRange()))
		.add("hide_location_1", Utils.setText(modalPrivacy.getLoc1()))
		.add("hide_location_2", Utils.setText(modalPrivacy.getLoc2()))
		.add("hide_lat_1", "" + modalPrivacy.getLat1())
		.add("hide_long_1", "" + modalPrivacy.getLongi1())
		.add("hide_lat_2", "" + modalPrivacy.getLat2())
		.add("hide_long_2", "" + modalPrivacy.getLongi2())
		.add("car_number_visibility", Utils.setText(modalPrivacy.getCarNumberStatus()))
		.add("method", "updateprivacy")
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
		if (modalGeneric != null)
			Utils.showToast(context, modalGeneric.getErrorString());
		else
			Utils.showToast(context, "Server connection lost, Try again");
	}
}
