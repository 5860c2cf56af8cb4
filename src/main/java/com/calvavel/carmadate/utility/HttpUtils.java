package com.calvavel.carmadate.utility;

import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.concurrent.TimeUnit;

public class HttpUtils {

	private static final OkHttpClient client = new OkHttpClient();

	static {
		client.setConnectTimeout(30, TimeUnit.SECONDS);
		client.setReadTimeout(60, TimeUnit.SECONDS);
		client.setWriteTimeout(60, TimeUnit.SECONDS);
	}

	// Synchronous POST (call it from doInBackground): the response body, or null on failure
	public static String postDataOnServer(Context context, String url, RequestBody body) {
		if (body == null)
			body = new FormEncodingBuilder().build();
		try {
			Request request = new Request.Builder().url(url).post(body).build();
			Response response = client.newCall(request).execute();
			String result = response.body().string();
			return response.isSuccessful() ? result : null;
		} catch (Exception e) {
			Log.e("HttpUtils", "POST " + url + " failed: " + e);
			return null;
		}
	}
}
