// Stand-in for Google Cloud Messaging's client: register() hands out a registration id generated once per process.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	private static GoogleCloudMessaging instance;
	private String registrationId;

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null)
			instance = new GoogleCloudMessaging();
		return instance;
	}

	public synchronized String register(String... senderIds) throws IOException {
		if (senderIds.length == 0)
			throw new IOException("MISSING_SENDER");
		if (registrationId == null)
			registrationId = "APA91" + UUID.randomUUID().toString().replace("-", "");
		return registrationId;
	}
}
