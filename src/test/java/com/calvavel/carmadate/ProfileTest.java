package com.calvavel.carmadate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvavel.carmadate.fragments.ProfileFragment;
import com.calvavel.carmadate.modal.ModalNotification;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.parsers.UserprofileParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.gcm.GcmIntentService;
import com.squareup.okhttp.FormEncodingBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/** Privacy, my profile, editing it with a cropped picture, another user's profile (block, sex request, tracking), notifications. */
public class ProfileTest extends AppTest {

	private int ann, bob;

	private void twoUsers() {
		ann = register("ann@example.com", "ann", "F", "1990-01-01", -36.85, 174.76, "ANN1");
		bob = register("bob@example.com", "bob", "M", "1988-05-05", -36.86, 174.77, "BOB1");
	}

	/** Home, signed in as ann, on the given tab. */
	private HomeActivity homeOnTab(int tab) {
		HomeActivity home = open(HomeActivity.class);
		ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0);
		strip.getChildAt(tab).performClick();
		settle();
		return home;
	}

	private static <T extends View> T view(Activity a, int id) {
		return a.findViewById(id);
	}

	private static void click(View v) {
		v.performClick();
	}

	private static View dialogView(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** Names that user {@code me} finds with an open search (made at {@code at}, if given), read as the app reads a search. */
	private List<String> searchedBy(int me, double... at) {
		FormEncodingBuilder form = new FormEncodingBuilder().add("user_id", "" + me).add("looking_for", "").add("method", "searchflirt");
		if (at.length == 2) form.add("current_latitude", "" + at[0]).add("current_longitude", "" + at[1]);
		String reply = HttpUtils.postDataOnServer(app(), ServerUtils.BASE_URL, form.build());
		List<String> names = new ArrayList<>();
		for (ModalUserProfile p : UserprofileParser.parserUserProfileList(reply)) names.add(p.getName());
		return names;
	}

	private ModalUserProfile profileOf(int id) {
		return UserprofileParser.parserUserProfile(HttpUtils.postDataOnServer(app(), ServerUtils.BASE_URL,
				new FormEncodingBuilder().add("method", "getprofile").add("user_id", "" + id).add("car_number", "").build()));
	}

	private UserProfileActivity profileOfBob(ResultReceiver receiver) {
		Intent i = new Intent(app(), UserProfileActivity.class).putExtra("user_id", bob).putExtra("ABC", receiver)
				.putExtra("POS", 2).putExtra("MODE", "0");
		return open(UserProfileActivity.class, i);
	}

	@Test
	@Config(shadows = AccountTest.PlacesGeocoder.class)
	public void privacySettingsAreSavedReadBackAndHideTheProfileFromSearch() {
		twoUsers();
		signIn("ann@example.com");
		assertTrue(searchedBy(bob).contains("ann"));
		HomeActivity home = homeOnTab(3);
		((RadioGroup) view(home, R.id.radio_grp_profile_visibility)).check(R.id.radio_no);
		((RadioGroup) view(home, R.id.radio_grp_sex_visibility)).check(R.id.radio_hide);
		((RadioGroup) view(home, R.id.radio_car_visibility)).check(R.id.radio_show_car);
		click(view(home, R.id.ll_update));
		settle();
		assertEquals("Privacy settings updated successfully", ShadowToast.getTextOfLatestToast());
		home = homeOnTab(3);
		assertEquals(R.id.radio_no, ((RadioGroup) view(home, R.id.radio_grp_profile_visibility)).getCheckedRadioButtonId());
		assertEquals(R.id.radio_hide, ((RadioGroup) view(home, R.id.radio_grp_sex_visibility)).getCheckedRadioButtonId());
		assertEquals(R.id.radio_show_car, ((RadioGroup) view(home, R.id.radio_car_visibility)).getCheckedRadioButtonId());
		assertFalse("a hidden profile is not found", searchedBy(bob).contains("ann"));

		((RadioGroup) view(home, R.id.radio_grp_profile_visibility)).check(R.id.radio_yes);
		Address street = new Address(Locale.US);
		street.setAddressLine(0, "Queen Street");
		street.setLatitude(-36.85);
		street.setLongitude(174.76);
		AccountTest.PlacesGeocoder.places = List.of(street);
		click(view(home, R.id.txt_loc_1));
		Dialog places = ShadowDialog.getLatestDialog();
		((EditText) places.findViewById(R.id.edt_search)).setText("Queen Street");
		click(places.findViewById(R.id.txt_send));
		settle();
		((ListView) places.findViewById(R.id.list_location)).performItemClick(null, 0, 0);
		click(view(home, R.id.ll_update));
		settle();
		assertFalse("hidden near the place", searchedBy(bob, -36.85, 174.76).contains("ann"));
		assertTrue("found from elsewhere", searchedBy(bob, -36.86, 174.77).contains("ann"));
		click(view(home, R.id.img_del1));
		click(view(home, R.id.ll_update));
		settle();
		assertTrue("a cleared place hides nothing", searchedBy(bob, -36.85, 174.76).contains("ann"));
	}

	@Test
	public void leavingHomeDropsLateRepliesAndEndsItsPictureTimerAndNoticeReceiver() {
		twoUsers();
		signIn("ann@example.com");
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		settle();
		ViewPager pager = home.get().findViewById(R.id.pager);
		Timer pictures = ((ProfileFragment) pager.getAdapter().instantiateItem(pager, 4)).swipeTimer;
		ActivityController<HomeActivity> early = Robolectric.buildActivity(HomeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		((ViewGroup) ((ViewGroup) early.get().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(3).performClick();
		early.pause().stop().destroy(); // before its profile and privacy replies have come
		settle();

		home.pause().stop().destroy();
		assertFalse("no notice receiver left", LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("fragment_noti")));
		assertThrows("the picture timer is cancelled", IllegalStateException.class, () -> pictures.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
	}

	@Test
	public void myProfileTabShowsTheSignedInUsersProfile() {
		twoUsers();
		signIn("ann@example.com");
		HomeActivity home = homeOnTab(4);
		assertEquals("ann", ((TextView) view(home, R.id.txt_username)).getText().toString());
		TextView dob = view(home, R.id.txt_dob);
		assertEquals("1990-01-01", dob.getText().toString());
		assertEquals("Date of birth", ((TextView) ((ViewGroup) dob.getParent()).getChildAt(0)).getText().toString());
		assertEquals("Auckland", ((TextView) view(home, R.id.txt_loc)).getText().toString());
		assertEquals("+64 211234567", ((TextView) view(home, R.id.txt_mob)).getText().toString());
		assertEquals("ANN1", ((TextView) view(home, R.id.txt_car)).getText().toString());
	}

	@Test
	public void editProfileSavesFieldsAndUploadsTheCroppedPicture() throws Exception {
		twoUsers();
		signIn("ann@example.com");
		HomeActivity home = homeOnTab(4);
		click(view(home, R.id.img_edit));
		EditProfileActivity edit = (EditProfileActivity) next();
		((EditText) view(edit, R.id.edt_about)).setText("Likes old cars");
		((EditText) view(edit, R.id.edt_car_number)).setText("ann2");

		click(view(edit, R.id.img1));
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(picker).clickOnItem(0);
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		settle();
		Dialog crop = ShadowDialog.getLatestDialog();
		click(crop.findViewById(R.id.cropsave));
		assertFalse(crop.isShowing());

		click(view(edit, R.id.ll_register));
		settle();
		assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		ModalUserProfile saved = profileOf(ann);
		assertEquals("Likes old cars", saved.getAboutMe());
		assertEquals("ANN2", saved.getCarNumber());
		assertTrue(saved.getUrlImage1(), saved.getUrlImage1().matches("user" + ann + "-profile_pic-\\d+\\.jpg"));
		try (InputStream served = new URL(ServerUtils.BASE_URL_IMAGES + saved.getUrlImage1()).openStream()) {
			assertTrue("the cropped picture is served", BitmapFactory.decodeStream(served).getWidth() > 0);
		}
		assertEquals("My profile reloads", "Likes old cars", ((TextView) view(home, R.id.txt_about)).getText().toString());
	}

	private File picture() throws Exception {
		Bitmap bmp = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.BLUE);
		File file = new File(app().getCacheDir(), "pick.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void firstPhotoTappedBeforeTheProfileLoadsOffersThePicker() {
		twoUsers();
		signIn("ann@example.com");
		EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
		click(view(edit, R.id.img1));
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(edit.getString(R.string.select_image), shadowOf(picker).getTitle().toString());
	}

	@Test
	public void editProfileWithoutMobileShowsTheErrorAndSendsNothing() {
		twoUsers();
		signIn("ann@example.com");
		EditProfileActivity edit = open(EditProfileActivity.class);
		((EditText) view(edit, R.id.edt_mobile)).setText("");
		click(view(edit, R.id.ll_register));
		settle();
		TextView error = view(edit, R.id.error_mobile);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(edit.getString(R.string.can_not_blank), error.getText().toString());
		assertFalse(edit.isFinishing());
		assertEquals("211234567", profileOf(ann).getMobile());
	}

	@Test
	public void blockingFromAProfileRemovesTheUserFromSearches() {
		twoUsers();
		signIn("ann@example.com");
		Bundle[] sent = new Bundle[1];
		UserProfileActivity profile = profileOfBob(new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				sent[0] = resultData;
			}
		});
		assertEquals("bob", ((TextView) view(profile, R.id.txt_username)).getText().toString());
		click(view(profile, R.id.img_block));
		assertEquals("Are you sure? Want to block user", ((TextView) dialogView(R.id.title)).getText().toString());
		click(dialogView(R.id.txt_send));
		settle();
		assertTrue(profile.isFinishing());
		assertEquals("the list is told which row to drop", 2, sent[0].getInt("POS"));
		assertFalse(searchedBy(ann).contains("bob"));
		assertFalse(searchedBy(bob).contains("ann"));
	}

	@Test
	public void sexRequestIsAnsweredFromTheNotificationsAndTheRequesterHearsBack() {
		twoUsers();
		signIn("ann@example.com");
		UserProfileActivity profile = profileOfBob(null);
		click(view(profile, R.id.img_sex_request));
		Dialog request = ShadowDialog.getLatestDialog();
		click(request.findViewById(R.id.txt_send));
		assertEquals(profile.getString(R.string.please_enter_msg), ShadowToast.getTextOfLatestToast());
		((EditText) request.findViewById(R.id.edt_msg)).setText("tonight?");
		click(request.findViewById(R.id.txt_send));
		settle();
		assertEquals("Request sent successfully", ((TextView) dialogView(R.id.title)).getText().toString());
		click(dialogView(R.id.txt_send));
		assertFalse(request.isShowing());

		signIn("bob@example.com");
		NotificationActivity notices = open(NotificationActivity.class);
		ModalNotification row = rows(notices).get(0);
		assertEquals("ann sent you a sex request: tonight?", row.getContent());
		assertEquals("pending", row.getNotificationStatus());
		ListView list = view(notices, R.id.list);
		list.performItemClick(null, 0, 0);
		UserProfileActivity fromNotice = (UserProfileActivity) next();
		assertEquals(View.VISIBLE, view(fromNotice, R.id.ll_sex_request).getVisibility());
		click(view(fromNotice, R.id.txt_accept));
		settle();
		assertEquals("Request accepted", ((TextView) dialogView(R.id.title)).getText().toString());
		click(dialogView(R.id.txt_send));
		assertTrue(fromNotice.isFinishing());

		// answering again: the server's refusal shows and the screen stays
		fromNotice = (UserProfileActivity) open(UserProfileActivity.class, fromNotice.getIntent());
		click(view(fromNotice, R.id.txt_cancel));
		settle();
		assertEquals("You have already answered this request", ((TextView) dialogView(R.id.title)).getText().toString());
		click(dialogView(R.id.txt_send));
		assertFalse(fromNotice.isFinishing());

		signIn("ann@example.com");
		assertEquals("bob accepted your sex request", rows(open(NotificationActivity.class)).get(0).getContent());
	}

	private static List<ModalNotification> rows(NotificationActivity notices) {
		ListView list = view(notices, R.id.list);
		List<ModalNotification> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add((ModalNotification) list.getAdapter().getItem(i));
		return rows;
	}

	@Test
	public void trackingShowsTheUserOnTheMap() {
		twoUsers();
		signIn("ann@example.com");
		UserProfileActivity profile = profileOfBob(null);
		click(view(profile, R.id.img_track));
		LocationTrackerActivity tracker = (LocationTrackerActivity) next();
		SupportMapFragment map = (SupportMapFragment) tracker.getSupportFragmentManager().findFragmentById(R.id.map);
		List<Marker> markers = map.getMap().getMarkers();
		assertEquals(1, markers.size());
		assertEquals("bob", markers.get(0).getTitle());
		assertEquals(-36.86, markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(174.77, markers.get(0).getPosition().longitude, 1e-9);
	}

	@Test
	public void aProfileStillLoadingSendsNoOtherUsersDataAndALeftProfileStopsItsSlideTimer() {
		twoUsers();
		signIn("ann@example.com");
		ActivityController<UserProfileActivity> bobs = Robolectric.buildActivity(UserProfileActivity.class,
				new Intent(app(), UserProfileActivity.class).putExtra("user_id", bob).putExtra("MODE", "0")).setup();
		settle();
		bobs.pause().stop().destroy();
		try {
			bobs.get().swipeTimer.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 60000);
			fail("the slide timer outlives its screen");
		} catch (IllegalStateException cancelled) {
		}
		deviceTaskOnTop(UserProfileActivity.class);
		UserProfileActivity anns = Robolectric.buildActivity(UserProfileActivity.class,
				new Intent(app(), UserProfileActivity.class).putExtra("user_id", ann).putExtra("MODE", "0")).setup().get();
		while (shadowOf(app()).getNextStartedActivity() != null) ;
		click(view(anns, R.id.img_track));
		assertNull("not bob's profile", shadowOf(app()).getNextStartedActivity().getSerializableExtra("user_profile"));
		click(view(anns, R.id.img_chat));
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void notificationPushSetsTheBadgeAndOpeningTheListClearsIt() {
		twoUsers();
		signIn("ann@example.com");
		HomeActivity home = open(HomeActivity.class);
		TextView badge = view(home, R.id.txt_noti);
		assertEquals(View.GONE, badge.getVisibility());

		Intent push = new Intent().putExtra("payload", "{\"aps\": {\"type\": \"2\", \"alert\": \"bob winked at you\", \"count\": \"3\"}}");
		Robolectric.buildIntentService(GcmIntentService.class, push).create().handleIntent();
		settle();
		assertEquals("3", SharedManager.getInstance(app()).getString("NOTI_COUNT", ""));
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(101);
		assertEquals("bob winked at you", shadowOf(n).getContentText().toString());
		assertEquals(NotificationActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		HttpUtils.postDataOnServer(app(), ServerUtils.BASE_URL_CHAT, new FormEncodingBuilder()
				.add("from_user_id", "" + bob).add("to_user_id", "" + ann).add("method", "wink").build());
		click(view(home, R.id.img_notification));
		ListView list = view(next(), R.id.list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("bob winked at you", ((TextView) row.findViewById(R.id.txt_content)).getText().toString());
		assertEquals("just now", ((TextView) row.findViewById(R.id.txt_time)).getText().toString());
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals("0", SharedManager.getInstance(app()).getString("NOTI_COUNT", ""));
	}
}
