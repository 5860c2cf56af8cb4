// Stand-in for the Facebook SDK's FacebookSdk: initialisation only, the stand-in sign-in service needs no set-up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}
}
