// Stand-in for the Android support library's WakefulBroadcastReceiver: starts a service while holding a partial
// wake lock, which the service releases with completeWakefulIntent when its work is done.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {

	private static final String EXTRA_WAKE_LOCK_ID = "android.support.content.wakelockid";
	private static final long WAKE_LOCK_TIMEOUT = 60 * 1000;

	private static final SparseArray<PowerManager.WakeLock> sActiveWakeLocks = new SparseArray<PowerManager.WakeLock>();
	private static int sNextId = 1;

	public static ComponentName startWakefulService(Context context, Intent intent) {
		synchronized (sActiveWakeLocks) {
			int id = sNextId;
			sNextId = sNextId == Integer.MAX_VALUE ? 1 : sNextId + 1;
			intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
			ComponentName component = context.startService(intent);
			if (component == null)
				return null;
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"wake:" + component.flattenToShortString());
			wakeLock.setReferenceCounted(false);
			wakeLock.acquire(WAKE_LOCK_TIMEOUT);
			sActiveWakeLocks.put(id, wakeLock);
			return component;
		}
	}

	public static boolean completeWakefulIntent(Intent intent) {
		int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
		if (id == 0)
			return false;
		synchronized (sActiveWakeLocks) {
			PowerManager.WakeLock wakeLock = sActiveWakeLocks.get(id);
			if (wakeLock != null) {
				wakeLock.release();
				sActiveWakeLocks.remove(id);
			}
			return true;
		}
	}
}
