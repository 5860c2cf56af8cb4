package com.calvavel.carmadate.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;

public class AsyncUserOnlineStatus extends AsyncTask<Void, Void, Void>
{
	private Context context;
	private int status;

	public AsyncUserOnlineStatus(Context context, int status)
	{
		this.context = context;
		this.status = status;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		RequestBody param = new FormEncodingBuilder()
		.add("user_id", "" + SharedManager.getInstance(context).getInt("user_id", 0))
		.add("status", "" + status)
		.add("method", "onlinestatus")
		.build();
		HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL, param);
		return null;
	}
}
