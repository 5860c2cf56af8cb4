/*
 * Shows a one-to-one chat with another user: it sets the header name and photo, fills a message
 * list from the local chat store, and sends text or image messages through background tasks.
 * onCreate branches on the "key_from_notification" extra. With "1" it fetches the partner's
 * profile from the server and takes the conversation id and image count from a parceled message.
 * With "0" it reads the header from intent extras and asks the server for the conversation
 * details, then syncs and loads the stored messages. conversationId, remainingImagesCount and
 * listMsg are shared by the send paths, the broadcast receiver and onResume, and a send's server
 * answer can replace conversationId. isVisible and conversationId are public static, so they can
 * be read outside this activity.
 */
package com.calvavel.carmadate;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.calvavel.carmadate.adapter.AdapterMessageList;
import com.calvavel.carmadate.application.AppStatusApplication;
import com.calvavel.carmadate.asynctask.AsyncCheckSubscription;
import com.calvavel.carmadate.asynctask.AsyncGetLastSyncMessages;
import com.calvavel.carmadate.asynctask.AsyncGetUserProfile;
import com.calvavel.carmadate.asynctask.AsyncSendMessage;
import com.calvavel.carmadate.asynctask.AsyncUserOnlineStatus;
import com.calvavel.carmadate.daocontroller.ChatDetailsDAOImpl;
import com.calvavel.carmadate.dialog.DialogMakePayment;
import com.calvavel.carmadate.listeners.ListenerConversationStart;
import com.calvavel.carmadate.listeners.ListenerGetUserProfileSuccess;
import com.calvavel.carmadate.listeners.ListenerSuccess;
import com.calvavel.carmadate.listeners.ListenerValiditySuccess;
import com.calvavel.carmadate.listeners.ServiceReceiver;
import com.calvavel.carmadate.modal.ModalChatMsg;
import com.calvavel.carmadate.modal.ModalConversationDetails;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;
import com.calvavel.carmadate.views.RoundedImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SingleUserChatActivity extends BaseActivity implements
		View.OnClickListener, ListenerSuccess {
	private ImageView imgEnter, imgPic;
	private RoundedImageView imgUser;
	private EditText edtMsg;
	private ListView listViewMsg;
	private AdapterMessageList adapter;
	/**
	 * The adapter renders this same list object, so every add or clear must be followed by
	 * notifyDataSetChanged for the screen to match.
	 */
	private List<ModalChatMsg> listMsg = new ArrayList<>();
	/**
	 * Id of the open conversation. It is "" until a subscription answer, a parceled message or a
	 * send's conversation-start callback supplies one.
	 */
	public static String conversationId;
	/**
	 * remainingImagesCount is kept as a decimal string or ""; SaveImage parses it to decrement,
	 * and "" makes it hide the counter instead.
	 */
	private String userId, remainingImagesCount, toUserId, fromUserid,
			fromNotification, userName;
	ListenerSuccess listener;
	private ServiceReceiver receiver;
	/**
	 * Set when the subscription answer arrives and cleared in onPause.
	 */
	private boolean isChecked;
	/**
	 * True from onCreate or onResume until onPause or onStop.
	 */
	public static boolean isVisible;
	private TextView txtRemaining;
	TextView txtHead;
	DialogMakePayment dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		Utils.setTitleColor(this);
		listMsg.clear();
		isVisible = true;
		fromNotification = getIntent().getStringExtra("key_from_notification");
		// Registered for the life of the activity, not just while visible, so broadcasts with this
		// action append messages even while paused; onDestroy unregisters it.
		LocalBroadcastManager.getInstance(SingleUserChatActivity.this)
				.registerReceiver(mMessageReceiver,
						new IntentFilter("custom-event-name"));
		userId = getIntent().getStringExtra("key_chat_user_id");
		// a send before the subscription answer must not use nulls or the previous chat's ids
		fromUserid = String.valueOf(SharedManager.getInstance(this).getInt("user_id", 0));
		// Both are reset because conversationId is static and would otherwise still hold the
		// previous chat's id.
		conversationId = "";
		remainingImagesCount = "";
		findViews();
		// A value of "1" means the screen was opened from a notification, so only the user id is
		// known and the name and photo must be fetched.
		if (fromNotification.equals("1")) {
			new AsyncGetUserProfile(SingleUserChatActivity.this, userId, "",
					false, new ListenerGetUserProfileSuccess() {

						@Override
						public void onuserProfileSuccess(ModalUserProfile modal) {
							Log.e("IMG_URL", ServerUtils.BASE_URL_IMAGES
									+ modal.getUrlImage1());
							txtHead.setText(modal.getName());
							// The photo is scaled to fit 200x200, and a failed load shows the
							// no-image drawable instead of an empty view.
							Picasso.with(SingleUserChatActivity.this)
									.load(ServerUtils.BASE_URL_IMAGES
											+ modal.getUrlImage1())
									.centerInside().resize(200, 200)
									.into(imgUser, new Callback() {

										@Override
										public void onSuccess() {
										}

										@Override
										public void onError() {
											imgUser.setImageResource(
													R.drawable.noimagefound);

										}
									});

						}

						@Override
						public void onuserProfileListSuccess(
								List<ModalUserProfile> listModal) {
						}
					}).execute();

		} else {
			userName = getIntent().getStringExtra("key_chat_user_name");
			String image = getIntent().getStringExtra("key_chat_user_image");
			txtHead.setText(userName);
			Picasso.with(SingleUserChatActivity.this)
					.load(ServerUtils.BASE_URL_IMAGES + image)
					.into(imgUser, new Callback() {

						@Override
						public void onSuccess() {
						}

						@Override
						public void onError() {
							imgUser.setImageResource(R.drawable.noimagefound);

						}
					});

		}
		if (fromNotification.equals("0")) {

			// Without a network connection this branch loads nothing, so conversationId and
			// remainingImagesCount stay "" and the list stays empty.
			if (Utils.isNetworkAvailable(this)) {

				new AsyncCheckSubscription(SingleUserChatActivity.this, userId,
						new ListenerValiditySuccess() {

							@Override
							public void onValiditySuccess(
									ModalConversationDetails modalConversationDetailss,
									String errMsg, int errorCode) {
								isChecked = true;
								// The formatted count is stored as text and is later parsed as an
								// integer when an image send completes.
								remainingImagesCount = Utils
										.setIntText(modalConversationDetailss
												.getRemaningImages());
								txtRemaining.setText(Utils
										.setIntText(modalConversationDetailss
												.getRemaningImages()));
								conversationId = modalConversationDetailss
										.getConversationId();
								fromUserid = String
										.valueOf(SharedManager
												.getInstance(
														SingleUserChatActivity.this)
												.getInt("user_id",
														0));
								toUserId = modalConversationDetailss.getToId();
								// Messages are first synced from the server into the local store,
								// and only after that succeeds are they read back for this
								// conversation and appended.
								new AsyncGetLastSyncMessages(
										SingleUserChatActivity.this,
										conversationId, new ListenerSuccess() {

											@Override
											public void onSuccess() {
												ChatDetailsDAOImpl chatDetails = new ChatDetailsDAOImpl();
												listMsg.addAll(chatDetails
														.getMsgList(conversationId));
												adapter.notifyDataSetChanged();
												scrollMyListViewToBottom();

											}
										}).execute();

							}

						}).execute();

			}
		} else {
			// This path needs a ModalChatMsg parcel under "key_chat_details" and reads stored
			// messages directly, without any network call.
			ModalChatMsg modalData = (ModalChatMsg) getIntent()
					.getParcelableExtra("key_chat_details");
			remainingImagesCount = Utils
					.setIntText(modalData.getRemainingImages());
			// The label is updated only for a count of zero or more; a negative count leaves it
			// untouched.
			if (Integer.parseInt(remainingImagesCount) >= 0) {
				txtRemaining.setText(Utils.setText(modalData
						.getRemainingImages()));
			}
			conversationId = modalData.getConversationId();
			// Here the partner id from the intent serves as the recipient.
			toUserId = "" + userId;
			fromUserid = String.valueOf(SharedManager.getInstance(
					SingleUserChatActivity.this).getInt(
					"user_id", 0));
			ChatDetailsDAOImpl chatDetails = new ChatDetailsDAOImpl();
			listMsg.addAll(chatDetails.getMsgList(conversationId));
			adapter.notifyDataSetChanged();
			scrollMyListViewToBottom();
		}
	}

	/**
	 * This must run before anything touches adapter or the views, since it creates the adapter
	 * around listMsg and wires both buttons to onClick.
	 */
	private void findViews() {
		txtHead = (TextView) findViewById(R.id.txt_head);
		imgEnter = (ImageView) findViewById(R.id.img_enter);
		edtMsg = (EditText) findViewById(R.id.edt_chat_msg);
		listViewMsg = (ListView) findViewById(R.id.list_msg);
		imgPic = (ImageView) findViewById(R.id.img_pic);
		imgUser = (RoundedImageView) findViewById(R.id.img_user);
		txtRemaining = (TextView) findViewById(R.id.txt_remaining);
		imgEnter.setOnClickListener(this);
		imgPic.setOnClickListener(this);
		adapter = new AdapterMessageList(this, listMsg);
		listViewMsg.setAdapter(adapter);
	}

	private void scrollMyListViewToBottom() {
		// Posting defers the jump until the list has processed the latest data change, so the
		// newly added last row exists when it is selected.
		listViewMsg.post(new Runnable() {
			@Override
			public void run() {
				listViewMsg.setSelection(adapter.getCount() - 1);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		isVisible = true;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = am
				.getRunningTasks(10);
		if (taskList.get(0).topActivity.getClassName().equals(getClass().getName())) {

		}
		// Only notification-opened chats reload on resume, and only when this activity is on top
		// of the task. The list is cleared first so stored messages are not appended twice.
		if (fromNotification.equals("1")) {
			if (taskList.get(0).topActivity.getClassName().equals(getClass().getName())) {
				listMsg.clear();
				ChatDetailsDAOImpl chatDetails = new ChatDetailsDAOImpl();
				listMsg.addAll(chatDetails.getMsgList(conversationId));
				adapter.notifyDataSetChanged();
				scrollMyListViewToBottom();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isVisible = false;
		isChecked = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isVisible = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_pic:
			// The chosen or captured picture comes back through onActivityResult.
			Utils.selectImage(this, null, false);
			break;
		case R.id.img_enter:
			// Whitespace-only input is rejected with a toast, but a non-blank message is sent with
			// its original untrimmed text.
			if (!edtMsg.getText().toString().trim().equals("")) {
				imgEnter.setEnabled(false);
				// Type "0" marks a text message (images use "1"), and the timestamp is in whole
				// seconds, e.g. 1700000000123 ms gives "1700000000". The message is shown before
				// the send finishes.
				final ModalChatMsg modal = new ModalChatMsg(conversationId, "",
						"0", fromUserid, edtMsg.getText().toString(), ""
								+ System.currentTimeMillis() / 1000, userId,
						"0", remainingImagesCount);
				imgEnter.setEnabled(true);
				listMsg.add(modal);
				adapter.notifyDataSetChanged();
				edtMsg.setText("");
				scrollMyListViewToBottom();
				new AsyncSendMessage(this, modal, null,
						new ListenerConversationStart() {

							@Override
							public void onConversationStart(String convid) {
								// The server's conversation id is kept so later sends join it. The
								// message is saved to the local store only at this point, with
								// that id set.
								conversationId = convid;
								modal.setConversationId(convid);
								ChatDetailsDAOImpl chatDetails = new ChatDetailsDAOImpl();
								chatDetails.saveSingleMessage(modal);
							}
						}).execute();
			} else {
				Utils.showToast(
						this,
						this.getResources().getString(
								R.string.please_enter_msg));
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; cancelled camera or gallery picks are ignored.
		if (resultCode == Activity.RESULT_OK) {
			AppStatusApplication.wasInBackground = false;
			if (requestCode == Utils.REQUEST_CAMERA) {
				// The camera wrote its picture to the URI stored in Utils before launch.
				Uri imgUri = Utils.mImageUri;
				Bitmap bitmap;
				try {
					bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), imgUri);
					Matrix matrix = new Matrix();
					String mediaPath = Utils.getRealPathFromURI(this, imgUri);
					// The bitmap is rotated by the image's recorded orientation so the picture is
					// sent upright.
					matrix.postRotate(Utils.getImageOrientation("" + mediaPath));
					Bitmap rotatedImgBitmap = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					SaveImage(rotatedImgBitmap);
				} catch (OutOfMemoryError e) {
					Utils.showToast(this,
							"Some problem occur, Please click picture again");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (requestCode == Utils.REQUEST_GALLERY) {
				if (data != null) {
					Uri imageUri = data.getData();
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// A sample size of 2 decodes at half width and height, a quarter of the
						// pixels, e.g. 4000x3000 becomes 2000x1500.
						options.inSampleSize = 2;
						InputStream in = getContentResolver().openInputStream(imageUri);
						Bitmap bm = BitmapFactory.decodeStream(in, null, options);
						in.close();
						if (bm != null) {
							SaveImage(bm);
						}
					} catch (OutOfMemoryError e) {
						Utils.showToast(this,
								"Some problem occur, Please select picture again");
					} catch (IOException e) {
						Utils.showToast(this,
								"Some problem occur, Please select picture again");
					}
				}
			}
		}
	}

	/**
	 * Saves the bitmap as a quality-50 JPEG named "IMG-" plus the current seconds, then adds an
	 * image message carrying that file name and sends it with the bitmap.
	 */
	private void SaveImage(Bitmap finalBitmap) {
		imgEnter.setEnabled(false);
		File myDir = new File(ServerUtils.LOCAL_STORAGE_PATH);
		if (!myDir.exists())
			myDir.mkdirs();
		long time = System.currentTimeMillis() / 1000;
		String fname = "IMG-" + time + ".jpg";
		File file = new File(myDir, fname);
		// Two saves in the same second share a name, so the later one replaces the earlier file.
		if (file.exists())
			file.delete();
		try {
			FileOutputStream out = new FileOutputStream(file);
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
		}
		final ModalChatMsg modal = new ModalChatMsg(conversationId, fname, "1",
				fromUserid, "", "" + time, userId, "0", remainingImagesCount);
		listMsg.add(modal);
		adapter.notifyDataSetChanged();
		imgEnter.setEnabled(true);
		scrollMyListViewToBottom();

		new AsyncSendMessage(this, modal, finalBitmap,
				new ListenerConversationStart() {

					@Override
					public void onConversationStart(String convid) {
						conversationId = convid;
						modal.setConversationId(convid);
						ChatDetailsDAOImpl chatDetails = new ChatDetailsDAOImpl();
						chatDetails.saveSingleMessage(modal);
						// The counter drops by one only once the send reports a conversation, e.g.
						// "3" becomes "2"; with no known count the label is hidden.
						if (!remainingImagesCount.equals("")) {
							txtRemaining.setVisibility(View.VISIBLE);
							remainingImagesCount = String.valueOf(Integer
									.parseInt(remainingImagesCount) - 1);
							txtRemaining.setText(remainingImagesCount);
						} else {
							txtRemaining.setVisibility(View.GONE);
						}
					}
				}).execute();
		scrollMyListViewToBottom();
	}

	/**
	 * Appends chat messages delivered through the local broadcast manager to the open list.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ModalChatMsg modal = (ModalChatMsg) intent
					.getParcelableExtra("message");
			if (modal == null)
				return; // a purchase's reply from CartActivity, not a chat message
			Log.e("receiver", "Got message: " + modal.getMessage());
			listMsg.add(modal);
			adapter.notifyDataSetChanged();
			scrollMyListViewToBottom();
		}
	};

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(SingleUserChatActivity.this)
				.unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	@Override
	public void onSuccess() {
		finish();
	}

	@Override
	public void onBackPressed() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = am
				.getRunningTasks(10);
		// When a notification opened this chat and it is the only activity in its task, plain back
		// would leave the app. Instead, the task is restarted at login or at home.
		if (fromNotification.equals("1")) {
			if (taskList.get(0).numActivities == 1
					&& taskList.get(0).topActivity.getClassName().equals(getClass().getName())) {
				Intent intent = null;
				if (SharedManager.getInstance(this).getInt(
						"user_id", 0) == 0) {
					intent = new Intent(this, LoginActivity.class);
				} else {
					if (SharedManager.getInstance(getApplicationContext())
							.getInt("user_id", 0) != 0) {
						// For a signed-in user, an online status of 1 is sent before going home.
						new AsyncUserOnlineStatus(getApplicationContext(), 1)
								.execute();

					}
					intent = new Intent(this, HomeActivity.class);

				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				// Passing 0 for both animations replaces the screen without a transition.
				overridePendingTransition(0, 0);
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}
}
