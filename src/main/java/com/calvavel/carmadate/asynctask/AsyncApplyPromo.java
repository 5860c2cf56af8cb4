package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.listeners.ListenerPromoCodeApply;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.Utils;

import org.json.JSONObject;

public class AsyncApplyPromo extends AsyncTask<Void, Void, Void>
{
	private Context context;
	private String userId, promoCode, errMsg, discountValue, isValid;
	private int errorCode, promoId;
	private ProgressDialog pDialog;
	private ListenerPromoCodeApply listener;

	public AsyncApplyPromo(Context context, String userId, String promoCode, ListenerPromoCodeApply listener)
	{
		this.context = context;
		this.userId = userId;
		this.promoCode = promoCode;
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
		.add("user_id", Utils.setText(userId))
		.add("promo_code", promoCode)
		.add("method", "applypromo")
		.build();
		String response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL_TRANSACTION, param);
		if (response != null)
		{
			Log.e("RESPONSE", response);
			try {
				JSONObject jObj = new JSONObject(response);
				errMsg = jObj.optString("error_string");
				errorCode = jObj.getInt("error_code");
				if (errorCode == 200)
				{
					JSONObject jObjResult = jObj.getJSONObject("result");
					errMsg = jObjResult.optString("message", errMsg);
					discountValue = jObjResult.getString("discount");
					isValid = jObjResult.optString("is_valid");
					promoId = jObjResult.getInt("promo_id");
				}
			} catch (Exception e) {
				errorCode = 0;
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
			listener.onPromoCodeSuccess(errMsg, discountValue, isValid, promoId);
		else if (errMsg != null && !errMsg.equals(""))
			Utils.showToast(context, errMsg);
		else
			Utils.showToast(context, "Server connection lost, Try again");
	}
}
