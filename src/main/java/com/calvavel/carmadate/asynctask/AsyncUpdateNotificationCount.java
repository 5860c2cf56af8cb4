package com.calvavel.carmadate.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;

public class AsyncUpdateNotificationCount extends AsyncTask<Void, Void, Void>
{
	private Context context;

	public AsyncUpdateNotificationCount(Context context)
	{
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		RequestBody param = new FormEncodingBuilder()
		.add("user_id", "" + SharedManager.getInstance(context).getInt("user_id", 0))
		.add("method", "resetnotificationcount")
		.build();
		HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL_CHAT, param);
		return null;
	}
}
