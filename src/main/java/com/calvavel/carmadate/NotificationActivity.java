/*
 * Lists the user's notifications. Opening it saves the unread count as "0", broadcasts that zero
 * locally on "fragment_noti" and starts AsyncUpdateNotificationCount. Each onResume reloads the
 * notifications into the list shown by the adapter. Tapping a row opens UserProfileActivity with
 * that notification's fields. Back, when the screen was launched from a notification and is alone
 * in its task, restarts at LoginActivity or HomeActivity.
 */
package com.calvavel.carmadate;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvavel.carmadate.adapter.AdapterNotification;
import com.calvavel.carmadate.asynctask.AsyncGetNotifications;
import com.calvavel.carmadate.asynctask.AsyncUpdateNotificationCount;
import com.calvavel.carmadate.asynctask.AsyncUserOnlineStatus;
import com.calvavel.carmadate.listeners.ListenerNotificationSuccess;
import com.calvavel.carmadate.modal.ModalNotification;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity {

	private List<ModalNotification> listNotification = new ArrayList<ModalNotification>();
	private AdapterNotification adapter;
	private ListView list;
	private TextView txtEmpty;
	private String fromNotification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		Utils.setTitleColor(this);

		// Clears the stored unread count and tells local "fragment_noti" listeners the count is
		// now "0" before the server update starts.
		SharedManager.getInstance(this).saveString("NOTI_COUNT", "0");
		Intent i = new Intent("fragment_noti");
		i.putExtra("count", "0");
		LocalBroadcastManager.getInstance(this).sendBroadcast(i);

		AsyncUpdateNotificationCount asyncUpdate = new AsyncUpdateNotificationCount(this);
		asyncUpdate.execute();

		// Holds "1" when opened from a notification; onBackPressed compares it with "1", so null
		// simply takes the default back path.
		fromNotification = getIntent().getStringExtra("key_from_notification");
		findViews();

	}

	@Override
	protected void onResume() {
		super.onResume();
		AsyncGetNotifications asyncNotify = new AsyncGetNotifications(this, new ListenerNotificationSuccess() {

			@Override
			public void onNotificationSuccess(List<ModalNotification> listNotify) {
				// Clearing first makes each resume replace the list rather than append to it. A
				// null result leaves it empty and keeps the empty label's current visibility; the
				// adapter is notified in every case.
				listNotification.clear();
				if (listNotify != null) {
					listNotification.addAll(listNotify);
					if (listNotify.size() == 0) {
						txtEmpty.setVisibility(View.VISIBLE);
					} else {
						txtEmpty.setVisibility(View.GONE);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		asyncNotify.execute();

	}

	/**
	 * Runs from onCreate, so adapter and txtEmpty exist before onResume's callback uses them.
	 */
	public void findViews() {
		list = (ListView) findViewById(R.id.list);
		txtEmpty = (TextView) findViewById(R.id.empty_result);
		adapter = new AdapterNotification(this, 0, 0, listNotification);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Intent profile_intent = new Intent(NotificationActivity.this, UserProfileActivity.class);
				// pos indexes the same list given to the adapter; a from-user id that is not a
				// decimal integer makes parseInt throw NumberFormatException.
				profile_intent.putExtra("user_id", Integer.parseInt(listNotification.get(pos).getFromUserId()));
				profile_intent.putExtra("ABC", "");
				profile_intent.putExtra("POS", pos);
				profile_intent.putExtra("MODE", "-1");
				profile_intent.putExtra("NOTIFICATION_TYPE", listNotification.get(pos).getNotificationType());
				profile_intent.putExtra("NOTIFICATION_STATUS", listNotification.get(pos).getNotificationStatus());
				profile_intent.putExtra("NOTI_ID", listNotification.get(pos).getId());
				startActivity(profile_intent);
			}
		});
	}

	@Override
	public void onBackPressed() {
		ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);

		// Custom handling only when opened from a notification and this activity is the sole one
		// in the first running task; otherwise default back. A stored user_id of 0, also the
		// default when none is saved, goes to LoginActivity; any other id marks the user online
		// and goes to HomeActivity, with flags making the target the root of a fresh task.
		if ("1".equals(fromNotification)) {
			if (taskInfo.get(0).numActivities == 1
					&& taskInfo.get(0).topActivity.getClassName().equals(this.getClass().getName())) {
				Intent i2 = new Intent("fragment_noti");
				i2.putExtra("count", "0");
				LocalBroadcastManager.getInstance(this).sendBroadcast(i2);
				Intent intent;
				if (SharedManager.getInstance(this).getInt("user_id", 0) == 0) {
					intent = new Intent(this, LoginActivity.class);
				} else {
					if (SharedManager.getInstance(getApplicationContext()).getInt("user_id", 0) != 0) {
						AsyncUserOnlineStatus asyncOnlineStatus = new AsyncUserOnlineStatus(getApplicationContext(), 1);
						asyncOnlineStatus.execute();
					}
					intent = new Intent(this, HomeActivity.class);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
				// Zero resource ids turn off the transition animation.
				overridePendingTransition(0, 0);
			} else
				super.onBackPressed();
		} else
			super.onBackPressed();

	}

}
