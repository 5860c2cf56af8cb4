package com.calvavel.carmadate.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.modal.ModalGeneric;
import com.calvavel.carmadate.parsers.GenericParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

public class AsyncWinkUser extends AsyncTask<Void, Void, Void>
{
	private Context context;
	private String userId;
	private ModalGeneric modalGeneric;

	public AsyncWinkUser(Context context, String userId)
	{
		this.context = context;
		this.userId = userId;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		RequestBody param = new FormEncodingBuilder()
		.add("from_user_id", "" + SharedManager.getInstance(context).getInt("user_id", 0))
		.add("to_user_id", Utils.setText(userId))
		.add("method", "wink")
		.build();
		String response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL_CHAT, param);
		if (response != null)
		{
			modalGeneric = GenericParser.parseGeneric(response);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		if (modalGeneric != null)
			Utils.showToast(context, modalGeneric.getErrorString());
	}
}
