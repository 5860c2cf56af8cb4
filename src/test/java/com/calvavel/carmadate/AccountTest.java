package com.calvavel.carmadate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Sign-in (e-mail, Facebook), forgot password, sign-up, change password and logout through the app's screens. */
@Config(shadows = AccountTest.PlacesGeocoder.class)
public class AccountTest extends AppTest {

	/** The platform's geocoding service: answers every place search with the places a test gives it. */
	@Implements(Geocoder.class)
	public static class PlacesGeocoder {
		static List<Address> places = new ArrayList<>();

		@Implementation
		protected List<Address> getFromLocationName(String name, int max) {
			return places;
		}
	}

	@After
	public void signOutOfFacebook() {
		LoginManager.setDeviceAccount(null);
		AccessToken.setCurrentAccessToken(null);
	}

	@Test
	public void signInWithEmailSavesUserAndOpensHome() {
		int id = register("ann@example.com", "ann", "F", "1990-01-01", -36.85, 174.76, "ANN1");
		signInOnScreen("ann@example.com", PASSWORD);
		assertEquals(id, SharedManager.getInstance(app()).getInt("user_id", 0));
		assertNextStarted(HomeActivity.class);
	}

	@Test
	public void signInShowsFieldErrorsAndTheServersMessage() {
		register("ann@example.com", "ann", "F", "1990-01-01", -36.85, 174.76, "ANN1");
		LoginActivity login = signInOnScreen("", "");
		assertVisibleText(text(R.string.can_not_blank), login.findViewById(R.id.errorUserName));
		login = signInOnScreen("ann@example.com", "");
		assertVisibleText(text(R.string.can_not_blank), login.findViewById(R.id.errorPasword));
		signInOnScreen("ann@example.com", "wrong1");
		assertEquals("Invalid e-mail or password", ShadowToast.getTextOfLatestToast());
		assertEquals(0, SharedManager.getInstance(app()).getInt("user_id", 0));
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void facebookSignInOpensHomeForAKnownUserAndSignUpForANewOne() throws Exception {
		int id = register("bob@example.com", "bob", "M", "1988-02-03", -36.85, 174.76, "BOB1");
		post("changepassword", "user_id", "" + id, "old_password", PASSWORD, "new_password", "123456");
		facebookSignIn("10", "bob@example.com", "Bob Smith", "male");
		assertEquals(id, SharedManager.getInstance(app()).getInt("user_id", 0));
		assertNextStarted(HomeActivity.class);

		facebookSignIn("11", "cat@example.com", "Cat Jones", "female");
		Activity reg = next();
		assertTrue(reg instanceof RegistrationActivity);
		assertEquals("cat@example.com", textOf(reg, R.id.edt_email));
		assertEquals("1991-04-05", textOf(reg, R.id.txt_dob));
		assertEquals(R.id.radio_female, ((RadioGroup) reg.findViewById(R.id.radio_grp_gender)).getCheckedRadioButtonId());
	}

	@Test
	public void forgotPasswordShowsTheServersAnswerOrError() {
		register("ann@example.com", "ann", "F", "1990-01-01", -36.85, 174.76, "ANN1");
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.txt_forgot).performClick();
		Dialog forgot = ShadowDialog.getLatestDialog();
		type(forgot, R.id.edt_email, "nobody@example.com");
		click(forgot, R.id.txt_send);
		assertEquals("No account is registered with this e-mail", ShadowToast.getTextOfLatestToast());
		assertTrue(forgot.isShowing());

		type(forgot, R.id.edt_email, "ann@example.com");
		click(forgot, R.id.txt_send);
		assertEquals("Password reset instructions have been sent to ann@example.com", dialogTitle());
	}

	@Test
	public void signUpPicksCityAndBirthDateThenOpensHomeAndCanSignIn() throws Exception {
		Address auckland = new Address(Locale.US);
		auckland.setAddressLine(0, "Auckland, New Zealand");
		auckland.setLatitude(-36.85);
		auckland.setLongitude(174.76);
		PlacesGeocoder.places = List.of(auckland);
		RegistrationActivity.FacebookId = "11"; // as a Facebook sign-up earlier in this run leaves it

		open(LoginActivity.class).findViewById(R.id.ll_signup).performClick();
		Activity reg = next();
		type(reg, R.id.edt_email, "dan@example.com");
		type(reg, R.id.edt_mobile, "211234567");
		type(reg, R.id.edt_username, "dan");
		type(reg, R.id.edt_password, "secret1");
		type(reg, R.id.edtcnfrm_pass, "secret1");
		type(reg, R.id.edt_car_no, "dan1");
		reg.findViewById(R.id.radio_male).performClick();

		reg.findViewById(R.id.edt_city).performClick();
		Dialog search = ShadowDialog.getLatestDialog();
		type(search, R.id.edt_search, "Auckland");
		click(search, R.id.txt_send);
		ListView places = search.findViewById(R.id.list_location);
		places.performItemClick(null, 0, 0);
		assertEquals("Auckland, New Zealand", textOf(reg, R.id.edt_city));

		reg.findViewById(R.id.txt_dob).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(1992, 5, 7);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("1992-06-07", textOf(reg, R.id.txt_dob));

		reg.findViewById(R.id.chkAgreement).performClick();
		reg.findViewById(R.id.ll_register).performClick();
		settle();
		assertNextStarted(HomeActivity.class);
		int id = SharedManager.getInstance(app()).getInt("user_id", 0);
		assertTrue(id > 0);
		JSONObject user = new JSONObject(post("signin", "email", "dan@example.com", "password", "secret1"))
				.getJSONArray("result").getJSONObject(0);
		assertEquals(id, user.getInt("user_id"));
		assertEquals("DAN1", user.getString("car_number"));
		assertEquals("Auckland, New Zealand", user.getString("current_location"));
		assertEquals("an e-mail sign-up sends no Facebook id", "", user.getString("facebook_id"));
	}

	@Test
	public void agreementLinkShowsTheBundledAgreement() throws Exception {
		open(RegistrationActivity.class).findViewById(R.id.txtAgreement).performClick();
		Activity agreement = next();
		assertTrue(agreement instanceof AgreementWebViewActivity);
		String url = shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("file:///android_asset/agreement.html", url);
		try (InputStream in = app().getAssets().open("agreement.html")) {
			assertTrue(new String(in.readAllBytes()).contains("greement"));
		}
	}

	@Test
	public void changePasswordFromTheMenuChecksTheOldOneThenSignsInWithTheNew() {
		register("ann@example.com", "ann", "F", "1990-01-01", -36.85, 174.76, "ANN1");
		signIn("ann@example.com");
		open(HomeActivity.class);
		Dialog change = changePassword("wrong1", "newpass1");
		assertEquals("Old password is incorrect", dialogTitle());
		change.dismiss();

		changePassword(PASSWORD, "newpass1");
		assertEquals("Password changed successfully", dialogTitle());
		SharedManager.getInstance(app()).saveInt("user_id", 0);
		signInOnScreen("ann@example.com", "newpass1");
		assertNextStarted(HomeActivity.class);
	}

	@Test
	public void logoutClearsTheUserAndTheNextStartAsksToSignIn() {
		register("ann@example.com", "ann", "F", "1990-01-01", -36.85, 174.76, "ANN1");
		signIn("ann@example.com");
		AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "10"));
		HomeActivity home = open(HomeActivity.class);
		clickMenuItem(5);
		assertNull(AccessToken.getCurrentAccessToken());
		assertEquals(0, SharedManager.getInstance(app()).getInt("user_id", 0));
		assertTrue(home.isFinishing());
		assertEquals(CalculatorActivity.class.getName(), shadowOf(app()).peekNextStartedActivity().getComponent().getClassName());
		next();
		next();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNextStarted(LoginActivity.class);
	}

	// ---- helpers ----

	private LoginActivity signInOnScreen(String email, String password) {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.edt_user_name, email);
		type(login, R.id.edt_password, password);
		login.findViewById(R.id.ll_signin).performClick();
		settle();
		return login;
	}

	private void facebookSignIn(String id, String email, String name, String gender) throws Exception {
		LoginManager.setDeviceAccount(new JSONObject().put("id", id).put("email", email).put("name", name)
				.put("gender", gender).put("birthday", "04/05/1991"));
		open(LoginActivity.class).findViewById(R.id.ll_signinFB).performClick();
		settle();
	}

	private Dialog changePassword(String old, String fresh) {
		clickMenuItem(6);
		Dialog change = ShadowDialog.getLatestDialog();
		type(change, R.id.edt_old_password, old);
		type(change, R.id.edt_new_password, fresh);
		type(change, R.id.edt_cnfrm_password, fresh);
		click(change, R.id.txt_send);
		return change;
	}

	private void clickMenuItem(int position) {
		ListView menu = HomeActivity.resideMenu.findViewById(R.id.lv_menu);
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		settle();
	}

	private String post(String method, String... fields) {
		FormEncodingBuilder form = new FormEncodingBuilder().add("method", method);
		for (int i = 0; i < fields.length; i += 2)
			form.add(fields[i], fields[i + 1]);
		return HttpUtils.postDataOnServer(app(), ServerUtils.BASE_URL, form.build());
	}

	private void assertNextStarted(Class<?> type) {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void type(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	private void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		settle();
	}

	private static String textOf(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String dialogTitle() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
	}

	private static void assertVisibleText(String expected, View view) {
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(expected, ((TextView) view).getText().toString());
	}

	private static String text(int id) {
		return app().getString(id);
	}
}
