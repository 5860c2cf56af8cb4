// Stand-in for the Facebook SDK's CallbackManager: the stand-in's LoginManager answers through the main looper,
// so no activity result ever belongs to Facebook here.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}
}
