/*
 * Shows another user's profile: it fetches the profile in the background, fills a set of text
 * views and runs an auto-advancing photo pager with a dot indicator. The intent's MODE extra
 * selects the lookup: "-2" fetches by car number, "-1" opens from a notification and may show
 * accept and decline buttons for a pending request, and any other value looks up by user id and
 * keeps a ResultReceiver to report a block back. When the fetch returns, setData rebuilds the
 * shared image URL list and replaces the pager adapter, because the adapter fixes its page count
 * at construction. The adapter's Timer drives the slideshow, and both setData and onDestroy cancel
 * it.
 */
package com.calvavel.carmadate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.calvavel.carmadate.asynctask.AsyncBlockUser;
import com.calvavel.carmadate.asynctask.AsyncGetUserProfile;
import com.calvavel.carmadate.asynctask.AsyncRespondSexRequest;
import com.calvavel.carmadate.dialog.DialogGeneric;
import com.calvavel.carmadate.dialog.DialogProfileSlideShow;
import com.calvavel.carmadate.dialog.DialogSexRequest;
import com.calvavel.carmadate.listeners.ListenerGetUserProfileSuccess;
import com.calvavel.carmadate.listeners.ListenerSuccess;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.utility.ListsUtility;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.Utils;
import com.calvavel.carmadate.views.CirclePageIndicator;
import com.calvavel.carmadate.views.PageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles clicks for the chat, track, block, request, accept and decline views, all registered in
 * findViews.
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener {

	private MyPagerAdapter mAdapter;
	private ViewPager mPager;
	private PageIndicator mIndicator;
	/**
	 * Created by MyPagerAdapter.setTimer; it must be cancelled before a new adapter starts its own
	 * timer, or two timers would post page changes.
	 */
	public Timer swipeTimer;
	private LinearLayout llData;
	private FrameLayout frameContainer;

	private CirclePageIndicator indicator;
	private TextView txtuserName, txtDob, txtEmail, txtMobile, txtLoc, txtMarital, txtOccupation, txtIntrestedIn,
	txtHeight, txtSexuality, txtEyes, txtFitness, txtSmoking, txtDrinking, txtEducaion, txtCarNumber, txtStarSign,
			txtAbout, txtIntrestedMeeting, txtAcceptSexReqst, txtDeclineSexReqst;
	private ImageView imgChat, imgTrack, imgBlock;
	private int userId;
	private ProgressBar progress;

	/**
	 * mode decides which extras are read in onCreate and which lookup getUserProfileData uses;
	 * carNumber is set only when mode is "-2".
	 */
	private String mode, carNumber;
	/**
	 * Set only when mode is neither "-2" nor "-1"; the block flow sends its result through it only
	 * when it is non-null.
	 */
	private ResultReceiver receiver = null;

	/**
	 * Image file names shared with MyPagerAdapter, which appends each one to
	 * ServerUtils.BASE_URL_IMAGES and reads the list's size for its page count.
	 */
	private List<String> arrImg = new ArrayList<String>();

	private ModalUserProfile modaluser = null;
	/**
	 * The POS extra, sent back unchanged in the bundle after a successful block.
	 */
	private int position;
	
	private LinearLayout llSexRequest;
	/**
	 * Filled only in notification mode ("-1"); notificationId is sent with the accept or decline
	 * response.
	 */
	private String notificationId, notificationType, notificationStatus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile);

		// Extras are read before findViews because findViews uses notificationType and
		// notificationStatus to decide whether the request buttons are shown.
		userId = getIntent().getIntExtra("user_id", 0);
		mode = getIntent().getStringExtra("MODE");

		if (mode.equals("-2"))
		{
			carNumber = getIntent().getStringExtra("CAR_NUMBER");
		}
		else if (!mode.equals("-1"))
		{
			receiver = getIntent().getParcelableExtra("ABC");
		}
		else
		{
			notificationType = getIntent().getStringExtra("NOTIFICATION_TYPE");
			notificationStatus = getIntent().getStringExtra("NOTIFICATION_STATUS");
			notificationId = getIntent().getStringExtra("NOTI_ID");
		}

		position = getIntent().getIntExtra("POS", 0);
		Utils.setTitleColor(this);

		// This first adapter is built while arrImg is still empty, so the pager starts with zero
		// pages until setData replaces it.
		mAdapter = new MyPagerAdapter(this);
		findViews();
		// Must follow findViews, which assigns the indicator and the pager that this method binds
		// together.
		initIndicator();
		getUserProfileData();
	}

	/**
	 * Both branches use the same listener; by car number the id argument is empty, by user id the
	 * car number argument is empty. The list callback is not used here.
	 */
	private void getUserProfileData() {
		if (mode.equals("-2")) {
			new AsyncGetUserProfile(this, "", "" + carNumber, false, new ListenerGetUserProfileSuccess() {

				@Override
				public void onuserProfileSuccess(ModalUserProfile modal) {
					setData(modal);
				}

				@Override
				public void onuserProfileListSuccess(List<ModalUserProfile> listModal) {

				}
			}).execute();
		} else {
			new AsyncGetUserProfile(this, "" + userId, "", false, new ListenerGetUserProfileSuccess() {

				@Override
				public void onuserProfileSuccess(ModalUserProfile modal) {
					setData(modal);
				}

				@Override
				public void onuserProfileListSuccess(List<ModalUserProfile> listModal) {

				}
			}).execute();
		}
	}

	private void initIndicator() {

		mIndicator = indicator;
		indicator.setViewPager(mPager);

		final float density = getResources().getDisplayMetrics().density;
		// The radius is given in pixels, so multiplying by density gives about 5dp; on a
		// density-2.0 screen that is 10px.
		indicator.setRadius(5 * density);
		indicator.setFillColor(getResources().getColor(R.color.orange));
	}

	/**
	 * A null profile changes nothing, so the views keep their previous text.
	 */
	private void setData(ModalUserProfile localModal) {
		if (localModal != null) {
			Log.e("SET DATA", "called");
			modaluser = localModal;

			// Cleared so a repeated callback does not append the same URLs twice.
			arrImg.clear();

			// Image 1 is only checked for null and empty, while images 2 to 6 also skip the
			// literal "null" and a fixed file-name string.
			if (localModal.getUrlImage1() != null && !localModal.getUrlImage1().equals(""))
				arrImg.add(localModal.getUrlImage1());
			if (localModal.getUrlImage2() != null && !localModal.getUrlImage2().equals("")
					&& !localModal.getUrlImage2().equals("null")
					&& !localModal.getUrlImage2().equals(" carmadate-default-user-pic.jpg"))
				arrImg.add(localModal.getUrlImage2());

			if (localModal.getUrlImage3() != null && !localModal.getUrlImage3().equals("")
					&& !localModal.getUrlImage3().equals("null")
					&& !localModal.getUrlImage3().equals(" carmadate-default-user-pic.jpg"))
				arrImg.add(localModal.getUrlImage3());

			if (localModal.getUrlImage4() != null && !localModal.getUrlImage4().equals("")
					&& !localModal.getUrlImage4().equals("null")
					&& !localModal.getUrlImage4().equals(" carmadate-default-user-pic.jpg"))
				arrImg.add(localModal.getUrlImage4());

			if (localModal.getUrlImage5() != null && !localModal.getUrlImage5().equals("")
					&& !localModal.getUrlImage5().equals("null")
					&& !localModal.getUrlImage5().equals(" carmadate-default-user-pic.jpg"))
				arrImg.add(localModal.getUrlImage5());

			if (localModal.getUrlImage6() != null && !localModal.getUrlImage6().equals("")
					&& !localModal.getUrlImage6().equals("null")
					&& !localModal.getUrlImage6().equals(" carmadate-default-user-pic.jpg"))
				arrImg.add(localModal.getUrlImage6());

			// Stops the old slideshow before the new adapter schedules its own timer.
			if (swipeTimer != null)
				swipeTimer.cancel();
			// A new adapter is needed because MyPagerAdapter copies arrImg.size() into
			// numberOfPages only in its constructor.
			mAdapter = new MyPagerAdapter(this);

			// Sets the slideshow to five-second steps. The timer is started before the adapter is
			// attached, but its first tick waits one second, by which time the adapter is
			// attached.
			mAdapter.setTimer(mPager, 5);

			mPager.setAdapter(mAdapter);

			txtuserName.setText(localModal.getName());
			txtDob.setText(Utils.setText(localModal.getAge() + " " + getResources().getString(R.string.years_old)));
			txtEmail.setText(Utils.setText(localModal.getEmail()));
			txtMobile.setText(Utils.setText(localModal.getMobile()));
			txtLoc.setText(Utils.setText(localModal.getLocation()));
			txtCarNumber.setText(Utils.setText(localModal.getCarNumber()));
			txtIntrestedMeeting.setText(Utils.setText(localModal.getIntrestedMeeting()));
			txtStarSign.setText(Utils.setText(localModal.getStarSign()));

			int maritalStatus = localModal.getMaritalStatus();
			int intrestedIn = localModal.getIntrestedIn();
			int occupation = localModal.getOccupation();

			// Stored codes are 1-based, so code 1 shows element 0 of the list; zero or negative
			// codes leave the view's text as it was.
			if (maritalStatus > 0)
				txtMarital
						.setText(Utils.setText("" + ListsUtility.getMaritalStatus().get(maritalStatus - 1)));
			if (occupation > 0)
				txtOccupation
						.setText(Utils.setText("" + ListsUtility.getOccupation().get(occupation - 1)));
			if (intrestedIn > 0)
				txtIntrestedIn
						.setText(Utils.setText("" + ListsUtility.getIntrestedIn().get(intrestedIn - 1)));

			// Height uses the same 1-based lookup into the feet list, but without Utils.setText.
			if (localModal.getHeight() > 0)
				txtHeight.setText(ListsUtility.getFeet().get(localModal.getHeight() - 1));

			txtSexuality.setText(Utils.setText(localModal.getSexuality()));
			txtEyes.setText(Utils.setText(localModal.getEye()));
			txtFitness.setText(Utils.setText(localModal.getFitness()));
			txtSmoking.setText(Utils.setText(localModal.getSmoking()));
			txtDrinking.setText(Utils.setText(localModal.getDrink()));
			txtEducaion.setText(Utils.setText(localModal.getEducation()));

			txtAbout.setText(Utils.setText(localModal.getAboutMe()));
		}
	}

	private void findViews() {

		progress = (ProgressBar) findViewById(R.id.progress);
		frameContainer = (FrameLayout) findViewById(R.id.frame_image);
		// The photo frame takes 60% of the second value from Utils.getScreenSpec; the Picasso
		// resize in instantiateItem uses the same 0.6 factor, so loaded images match the frame's
		// height.
		frameContainer.getLayoutParams().height = (int) (Utils.getScreenSpec(this)[1] * 0.6);

		
		imgBlock = (ImageView) findViewById(R.id.img_block);
		imgBlock.setOnClickListener(this);
		txtOccupation = (TextView) findViewById(R.id.txt_occupation);
		llSexRequest = (LinearLayout) findViewById(R.id.ll_sex_request);
		txtAcceptSexReqst = (TextView) findViewById(R.id.txt_accept);
		txtDeclineSexReqst = (TextView) findViewById(R.id.txt_cancel);
		txtAcceptSexReqst.setOnClickListener(this);
		txtDeclineSexReqst.setOnClickListener(this);

		txtuserName = (TextView) findViewById(R.id.txt_username);
		txtDob = (TextView) findViewById(R.id.txt_dob);
		txtEmail = (TextView) findViewById(R.id.txt_email);
		txtMobile = (TextView) findViewById(R.id.txt_mob);
		txtLoc = (TextView) findViewById(R.id.txt_loc);
		txtMarital = (TextView) findViewById(R.id.txt_marital);
		txtIntrestedIn = (TextView) findViewById(R.id.txt_intrestedin);
		txtHeight = (TextView) findViewById(R.id.txt_height);
		txtSexuality = (TextView) findViewById(R.id.txt_sexuality);
		txtEyes = (TextView) findViewById(R.id.txt_eyes);
		txtFitness = (TextView) findViewById(R.id.fitness);
		txtSmoking = (TextView) findViewById(R.id.smoking);
		txtDrinking = (TextView) findViewById(R.id.txt_drinking);
		txtEducaion = (TextView) findViewById(R.id.txt_education);
		txtCarNumber = (TextView) findViewById(R.id.txt_car);
		txtStarSign = (TextView) findViewById(R.id.txt_starsign);
		txtAbout = (TextView) findViewById(R.id.txt_about);
		txtIntrestedMeeting = (TextView) findViewById(R.id.txt_intrested_meeting);
		llData = (LinearLayout) findViewById(R.id.ll_data);

		imgChat = (ImageView) findViewById(R.id.img_chat);
		imgChat.setOnClickListener(this);

		imgTrack = (ImageView) findViewById(R.id.img_track);
		imgTrack.setOnClickListener(this);
		findViewById(R.id.img_sex_request).setOnClickListener(this);

		mPager = (ViewPager) findViewById(R.id.pager);
		
		// The accept and decline row is shown only when opened from a notification of type "sex"
		// with status "pending".
		if(notificationType != null && notificationType.equals("sex") && notificationStatus.equals("pending"))
			llSexRequest.setVisibility(View.VISIBLE);
		else
			llSexRequest.setVisibility(View.GONE);

		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		llData = (LinearLayout) findViewById(R.id.ll_data);

		mPager.setCurrentItem(0);
		mPager.setAdapter(mAdapter);

		ColorDrawable colourDrawable = new ColorDrawable(Color.rgb(238, 108, 0));
		Log.e("DRAWABLE", colourDrawable.toString());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the timer thread from posting page changes to a destroyed
		// activity.
		if (swipeTimer != null)
			swipeTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_track:
			Intent i1 = new Intent(UserProfileActivity.this, LocationTrackerActivity.class);
			i1.putExtra("user_profile", modaluser);
			i1.putExtra("user_id", userId);
			startActivity(i1);
			break;

		case R.id.img_chat:
			// No profile has loaded yet, so there is no name or image to pass to the chat screen.
			if (modaluser == null)
				break;
			Intent i = new Intent(UserProfileActivity.this, SingleUserChatActivity.class);
			i.putExtra("key_chat_user_name", modaluser.getName());
			i.putExtra("key_chat_user_image", modaluser.getUrlImage1());
			i.putExtra("key_from_notification", "0");
			i.putExtra("key_chat_user_id", "" + userId);
			startActivity(i);
			break;

		case R.id.img_block:

			// Blocking needs confirmation: the server call runs only if the dialog reports
			// success.
			DialogGeneric dialog = new DialogGeneric(this, "Are you sure? Want to block user",
					new ListenerSuccess() {
						
						@Override
						public void onSuccess() {
							new AsyncBlockUser(UserProfileActivity.this, "" + userId, new ListenerSuccess() {

								@Override
								public void onSuccess() {
									Bundle b = new Bundle();
									b.putInt("POS", position);
									b.putString("MODE", mode);
									// Result code 1 carries POS and MODE so the caller can update
									// its list; in the car-number and notification modes no
									// receiver exists and the screen just closes.
									if (receiver != null)
										receiver.send(1, b);

									finish();
								}
							}).execute();
						}
					});

			dialog.show();
			dialog.showCancelButton(true);
			dialog.changeButtons();
			
			break;

		case R.id.img_sex_request:
			DialogSexRequest sexRequestDialog = new DialogSexRequest(this, null, "" + userId);
			sexRequestDialog.show();
			break;
			
		case R.id.txt_accept:
			// Response code 1 accepts the request and 0 declines it; the screen closes only after
			// the server call succeeds.
			new AsyncRespondSexRequest(this, "" + userId, notificationId, 1, new ListenerSuccess() {
				
				@Override
				public void onSuccess() {
					finish();
				}
			}).execute();
			break;
			
		case R.id.txt_cancel:
			new AsyncRespondSexRequest(this, "" + userId, notificationId, 0, new ListenerSuccess() {
				
				@Override
				public void onSuccess() {
					finish();
				}
			}).execute();
			break;
		}

	}

	/**
	 * Inner class, so it reads the activity's arrImg, indicator, mPager and swipeTimer directly.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		Context mContext;
		LayoutInflater mLayoutInflater;
		/**
		 * Created on the thread that builds the adapter, the main thread in this activity, so
		 * Timer ticks posted through it change pages on the UI thread.
		 */
		final Handler handler = new Handler();
		/**
		 * Fixed at construction; a later change to arrImg does not change getCount until a new
		 * adapter is made.
		 */
		int numberOfPages;

		public MyPagerAdapter(Context context) {
			mContext = context;
			mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			numberOfPages = arrImg.size();
		}

		@Override
		public int getCount() {
			return numberOfPages;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The item root from pager_item is cast to RelativeLayout here and in destroyItem, so
			// that layout's root must stay a RelativeLayout.
			return (view == (RelativeLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

			final ImageView imageView;
			imageView = (ImageView) itemView.findViewById(R.id.imageView);

			// With exactly one image the dots are hidden; this is checked each time a page is
			// built.
			if (arrImg.size() == 1)
				indicator.setVisibility(View.GONE);

			// The placeholder is shown as the background until the delayed load finishes, and is
			// also set as the image if loading fails.
			imageView.setBackgroundResource(R.drawable.noimagefound);

			final int[] arr = Utils.getScreenSpec(UserProfileActivity.this);

			// The load starts one second after the page is built; position is the page index into
			// arrImg.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					Picasso.with(UserProfileActivity.this)
							.load(ServerUtils.BASE_URL_IMAGES + arrImg.get(position)).centerCrop()
							.resize(arr[0], (int) (arr[1] * 0.6)).into(imageView, new Callback() {

								@Override
								public void onSuccess() {}

								@Override
								public void onError() {
									imageView.setImageResource(R.drawable.noimagefound);

								}
							});
				}
			}, 1000);

			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the slideshow with the full list, starting at whichever page the pager
					// is showing.
					DialogProfileSlideShow dialog = new DialogProfileSlideShow(UserProfileActivity.this, arrImg,
							mPager.getCurrentItem());
					dialog.show();
				}
			});

			container.addView(itemView);

			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((RelativeLayout) object);
		}

		/**
		 * Traced with 3 pages: ticks show pages 0, 1 and 2 with animation, then currentPage equals
		 * NUM_PAGES, so it resets to 0 and jumps to page 0 without animation, then repeats. With 0
		 * pages every tick just sets item 0 without animation.
		 */
		public void setTimer(final ViewPager myPager, int time) {

			// Create runnable for posting
			final Runnable Update = new Runnable() {
				// Copied once, so the cycle length follows the page count at the time setTimer is
				// called.
				int NUM_PAGES = numberOfPages;
				int currentPage = 0;
				int prevPage = 0;

				public void run() {

					if (currentPage == NUM_PAGES) {
						prevPage = NUM_PAGES;
						currentPage = 0;
					}

					if (prevPage == NUM_PAGES) {
						myPager.setCurrentItem(currentPage++, false);
						prevPage = 0;
					} else
						myPager.setCurrentItem(currentPage++, true);
				}
			};

			swipeTimer = new Timer();
			// First tick after 1000 ms, then every time seconds; the TimerTask runs off the main
			// thread, so it only posts Update to the handler.
			swipeTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					handler.post(Update);
				}
			}, 1000, time * 1000);
		}
	}
}
