/*
 * Handles incoming push intents on a worker thread by parsing the aps object inside the JSON
 * payload. Type 2 is an admin notice: its count is stored, broadcast locally to fragment_noti, and
 * shown as a notification that opens NotificationActivity. Any other type is a chat message. It is
 * saved through the DAO, then either broadcast to an open chat screen showing the same
 * conversation or shown as a notification that opens SingleUserChatActivity. Notifications are
 * built by DisplayToast runnables posted to the Handler created with the service, and each intent
 * ends by releasing the wakeful receiver's wake lock.
 */
package com.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.calvavel.carmadate.NotificationActivity;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.SingleUserChatActivity;
import com.calvavel.carmadate.daocontroller.ChatDetailsDAOImpl;
import com.calvavel.carmadate.modal.ModalChatMsg;
import com.calvavel.carmadate.utility.SharedManager;

import org.json.JSONObject;

public class GcmIntentService extends IntentService
{
	/**
	 * Every notification uses this one ID, so a new notification replaces the previous one instead
	 * of stacking.
	 */
	private int notificationID = 101;
	NotificationManager mNotificationManager;
	NotificationCompat.Builder mBuilder;
	Handler mHandler = new Handler();
	private String fromUserId;
	private String msgType;
	private ModalChatMsg modal;
	/**
	 * Count from the most recent payload, which generateNotification reads when building the admin
	 * intent.
	 */
	private String badge;

	public GcmIntentService()
	{
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(final Intent intent)
	{
		Bundle extras = intent.getExtras();
		String message = extras.getString("payload");
		if (!extras.isEmpty())
		{
			try
			{
				Log.e("PUSH RECEIVED", "Success" + message);
				JSONObject jObj = new JSONObject(message);
				JSONObject jObjInner = jObj.getJSONObject("aps");
				String type = jObjInner.getString("type");
				// optString returns an empty string when the count key is absent.
				badge = jObjInner.optString("count");
				if (type.equals("2"))
				{
					// Admin notification
					String msgAlert = jObjInner.getString("alert");
					SharedManager.getInstance(this).saveString("NOTI_COUNT", badge);
					// For admin notices the chat model is not read, because generateNotification
					// takes its admin branch.
					mHandler.post(new DisplayToast(this, msgAlert, modal, true));
					Intent i1 = new Intent("fragment_noti");
					i1.putExtra("count", badge);
					LocalBroadcastManager.getInstance(this).sendBroadcast(i1);
				}
				else
				{
					JSONObject jData = jObjInner.getJSONObject("data");
					String msgTosend = jData.getString("message");
					String toUserId = jData.getString("to_user_id");
					fromUserId = jData.getString("from_user_id");
					msgType = jData.getString("message_type");
					String file = jData.getString("file");
					// The remaining-images field is optional; a missing key becomes an empty
					// string before the model is built.
					String remainingImages = jObjInner.optString("remaining_images", null);
					if (remainingImages == null)
						remainingImages = "";

					String conversatioId = jData.getString("conversation_id");

					String time = jData.getString("time");

					// The time is parsed to a long and back, so a non-numeric time throws and the
					// message is neither saved nor shown.
					modal = new ModalChatMsg(conversatioId, file, msgType, fromUserId, msgTosend, "" + Long.parseLong(time), toUserId, "1", "" + remainingImages);

					ChatDetailsDAOImpl chatDetails = new ChatDetailsDAOImpl();
					chatDetails.saveSingleMessage(modal);

					// Live delivery happens only when the chat screen is visible and showing this
					// conversation; in every other case the user gets a notification.
					if (SingleUserChatActivity.isVisible && SingleUserChatActivity.conversationId.equals(conversatioId))
					{
						Log.d("sender", "Broadcasting message");
						Intent i = new Intent("custom-event-name");
						// Data you need to pass to activity
						i.putExtra("message", modal);
						LocalBroadcastManager.getInstance(this).sendBroadcast(i);
					}
					else
					{
						mHandler.post(new DisplayToast(this, msgTosend, modal, false));
					}
				}
			}
			catch (Exception e)
			{
				// Any parse or save failure is logged and the intent is dropped, but the wake lock
				// is still released below.
				e.printStackTrace();
			}

		}
		// This line also runs for empty extras, so the receiver's wake lock is released for every
		// intent.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	/**
	 * Carries one notification's text, chat model and admin flag to generateNotification when the
	 * Handler runs it.
	 */
	public class DisplayToast implements Runnable
	{
		private final Context mContext;
		String mText;
		ModalChatMsg modelChat;
		boolean isAdminMsg = false;

		public DisplayToast(Context mContext, String text, ModalChatMsg modelChat, boolean isAdminMsg)
		{
			this.mContext = mContext;
			mText = text;
			this.modelChat = modelChat;
			this.isAdminMsg = isAdminMsg;
		}

		public void run()
		{
			generateNotification(mContext, mText, modelChat, isAdminMsg);
		}
	}

	/**
	 * Builds a notification titled with the app name; tapping it opens NotificationActivity for
	 * admin notices or the sender's chat otherwise.
	 */
	private void generateNotification(Context context, String message, ModalChatMsg modelChat, boolean isAdminMsg)
	{
		Log.e("chat_message", message + "");
		mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setSmallIcon(R.drawable.app_icon);
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder.setContentTitle(context.getString(R.string.app_name));

		Intent resultIntent ;
		if (isAdminMsg)
		{
			mBuilder.setContentText(message).build();
			resultIntent = new Intent(getApplicationContext(), NotificationActivity.class);
			resultIntent.putExtra("key_from_notification", "1");
			resultIntent.putExtra("key_badges", badge);
			resultIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		}
		else
		{
			// Message type 0 shows the message text; any other type shows a picture placeholder.
			if (modelChat.getMessageType().equals("0")){
				mBuilder.setContentText(message).build();
			}
			else{
				mBuilder.setContentText("<Picture>").build();
			}

			resultIntent = new Intent(getApplicationContext(), SingleUserChatActivity.class);
			resultIntent.putExtra("key_chat_user_id", modelChat.getFromUserId());
			resultIntent.putExtra("key_from_notification", "1");
			resultIntent.putExtra("key_chat_details", modelChat);
			resultIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		}
		mBuilder.setWhen(System.currentTimeMillis());
		// setFlags replaces the RESET_TASK_IF_NEEDED flag added above, leaving only NEW_TASK,
		// CLEAR_TOP and SINGLE_TOP.
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent per target activity
		// and overwrites its extras with the newest message's data.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		// Lights, vibration and sound all use the system defaults.
		int defaults = 0;
		defaults = defaults | Notification.DEFAULT_LIGHTS;
		defaults = defaults | Notification.DEFAULT_VIBRATE;
		defaults = defaults | Notification.DEFAULT_SOUND;
		mBuilder.setDefaults(defaults);
		mBuilder.setAutoCancel(true);
		mNotificationManager.notify(notificationID, mBuilder.build());

	}

}
