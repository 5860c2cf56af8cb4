package com.calvavel.carmadate.utility;

import android.content.Context;
import android.text.format.DateUtils;

public class DateTimeUtils {

	private static DateTimeUtils instance;

	private final Context context;

	private DateTimeUtils(Context context) {
		this.context = context;
	}

	public static synchronized DateTimeUtils getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext())
			instance = new DateTimeUtils(context.getApplicationContext());
		return instance;
	}

	// "just now", "5 minutes ago", "Yesterday", ... for a time in milliseconds
	public String getTimeDiffString(long millis) {
		long now = System.currentTimeMillis();
		if (Math.abs(now - millis) < DateUtils.MINUTE_IN_MILLIS)
			return "just now";
		return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS,
				DateUtils.FORMAT_ABBREV_RELATIVE).toString();
	}
}
