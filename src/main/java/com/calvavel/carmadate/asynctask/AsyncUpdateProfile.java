package com.calvavel.carmadate.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.parsers.UserprofileParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

import org.json.JSONObject;

import java.util.List;

public class AsyncUpdateProfile extends AsyncTask<Void, Void, Void>
{
	private Context context;
	private ModalUserProfile modalUser;
	private ResultReceiver receiver;
	private ProgressDialog pDialog;
	private String errMsg;
	private boolean isUpdated;

	public AsyncUpdateProfile(Context context, ModalUserProfile modalUser, ResultReceiver receiver)
	{
		this.context = context;
		this.modalUser = modalUser;
		this.receiver = receiver;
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
		MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM)
		.addFormDataPart("user_id", "" + SharedManager.getInstance(context).getInt("user_id", 0))
		.addFormDataPart("username", Utils.setText(modalUser.getName()))
		.addFormDataPart("email", Utils.setText(modalUser.getEmail()))
		.addFormDataPart("mobile_number", Utils.setText(modalUser.getMobile()))
		.addFormDataPart("country_code", Utils.setText(modalUser.getCountryCode()))
		.addFormDataPart("current_location", Utils.setText(modalUser.getLocation()))
		.addFormDataPart("current_latitude", Utils.setText(modalUser.getLatCity()))
		.addFormDataPart("current_longitude", Utils.setText(modalUser.getLngCity()))
		.addFormDataPart("date_of_birth", Utils.setText(modalUser.getDob()))
		.addFormDataPart("gender", Utils.setText(modalUser.getGender()))
		.addFormDataPart("marital_status", "" + modalUser.getMaritalStatus())
		.addFormDataPart("interested_in", "" + modalUser.getIntrestedIn())
		.addFormDataPart("profession", "" + modalUser.getOccupation())
		.addFormDataPart("height", "" + modalUser.getHeight())
		.addFormDataPart("sexuality", Utils.setText(modalUser.getSexuality()))
		.addFormDataPart("eyes", Utils.setText(modalUser.getEye()))
		.addFormDataPart("body_type", Utils.setText(modalUser.getFitness()))
		.addFormDataPart("smoking", Utils.setText(modalUser.getSmoking()))
		.addFormDataPart("drinking", Utils.setText(modalUser.getDrink()))
		.addFormDataPart("education", Utils.setText(modalUser.getEducation()))
		.addFormDataPart("car_number", Utils.setText(modalUser.getCarNumber()))
		.addFormDataPart("interested_in_meeting", Utils.setText(modalUser.getIntrestedMeeting()))
		.addFormDataPart("star_sign", Utils.setText(modalUser.getStarSign()))
		.addFormDataPart("about_me", Utils.setText(modalUser.getAboutMe()));

		List<Bitmap> images = modalUser.getImgProfile();
		long time = System.currentTimeMillis() / 1000;
		for (int i = 0; images != null && i < images.size() && i < 6; i++)
		{
			if (images.get(i) != null)
			{
				String fileName = "IMG-" + time + "-" + i + ".jpg";
				builder.addFormDataPart(i == 0 ? "profile_pic" : "profile_pic" + i, fileName,
						RequestBody.create(MediaType.parse("image/jpeg"), Utils.getFile(context, fileName, images.get(i))));
			}
		}
		builder.addFormDataPart("method", "updateprofile");

		String response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL, builder.build());
		if (response != null)
		{
			Log.e("RESPONSE", response);
			try {
				JSONObject jObj = new JSONObject(response);
				errMsg = jObj.optString("error_string");
				isUpdated = jObj.getInt("error_code") == 200 && UserprofileParser.parserUserProfile(response) != null;
			} catch (Exception e) {
			}
			if (isUpdated)
				SharedManager.getInstance(context).saveString("user_profile", response);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		Utils.dismissProgressDialog(pDialog);
		if (isUpdated)
		{
			Utils.showToast(context, errMsg.equals("") ? "Profile updated" : errMsg);
			if (receiver != null)
				receiver.send(1, new Bundle());
			((Activity) context).finish();
		}
		else if (errMsg != null && !errMsg.equals(""))
			Utils.showToast(context, errMsg);
		else
			Utils.showToast(context, "Server connection lost, Try again");
	}
}
