package com.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

// Receives the GCM push (com.google.android.c2dm.intent.RECEIVE) and hands its extras to GcmIntentService, holding a wake lock
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, GcmIntentService.class);
		if (intent.getExtras() != null)
			service.putExtras(intent.getExtras());
		startWakefulService(context, service);
		setResultCode(Activity.RESULT_OK);
	}
}
