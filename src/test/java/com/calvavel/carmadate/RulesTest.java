package com.calvavel.carmadate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvavel.carmadate.asynctask.AsyncGetLastSyncMessages;
import com.calvavel.carmadate.daocontroller.ChatDetailsDAOImpl;
import com.calvavel.carmadate.daocontroller.LastSyncDAOImpl;
import com.calvavel.carmadate.modal.ModalChatMsg;
import com.calvavel.carmadate.modal.ModalConversationDetails;
import com.calvavel.carmadate.modal.ModalGeneric;
import com.calvavel.carmadate.modal.ModalPuchaseItem;
import com.calvavel.carmadate.modal.ModalSignUp;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.parsers.ChatListParser;
import com.calvavel.carmadate.parsers.GenericParser;
import com.calvavel.carmadate.parsers.NotificationDataparser;
import com.calvavel.carmadate.parsers.ParseConversationValidity;
import com.calvavel.carmadate.parsers.SignUpParser;
import com.calvavel.carmadate.parsers.UserprofileParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.StringMatcher;
import com.calvavel.carmadate.utility.Validator;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The app's rules: field validation, the parsers' success and failure branches, the chat sync, the cart's totals. */
public class RulesTest extends AppTest {

	@Test
	public void emailAndPasswordRulesShowTheirErrorsAsTheSignInAndSignUpScreensDo() {
		Activity ctx = plainActivity();
		EditText email = new EditText(ctx), pass = new EditText(ctx), confirm = new EditText(ctx);
		TextView error = new TextView(ctx);
		error.setVisibility(View.INVISIBLE);

		assertFalse(Validator.isValid(ctx, email, text(R.string.can_not_blank), error));
		assertError(error, R.string.can_not_blank);
		email.setText("ann@example");
		assertEquals("typing clears the error", View.INVISIBLE, error.getVisibility());
		assertFalse(Validator.isValidEmail(ctx, email, text(R.string.valid_email), error));
		assertError(error, R.string.valid_email);
		email.setText("ann@example.com");
		assertTrue(Validator.isValidEmail(ctx, email, text(R.string.valid_email), error));

		pass.setText("12345");
		assertFalse(Validator.isValidPassword(ctx, pass, text(R.string.min_chars), error));
		assertError(error, R.string.min_chars);
		pass.setText("123456");
		assertTrue(Validator.isValidPassword(ctx, pass, text(R.string.min_chars), error));
		confirm.setText("123457");
		assertFalse(Validator.isValid(ctx, pass, confirm, text(R.string.password_not_match), error));
		assertError(error, R.string.password_not_match);
		confirm.setText("123456");
		assertTrue(Validator.isValid(ctx, pass, confirm, text(R.string.password_not_match), error));
	}

	@Test
	public void birthDateMustBeEighteenYearsAgoOrEarlier() {
		Activity ctx = plainActivity();
		TextView dob = new TextView(ctx), error = new TextView(ctx);
		LocalDate eighteen = LocalDate.now().minusYears(18);
		dob.setText(eighteen.toString());
		assertTrue(Validator.isEighteenPlus(ctx, dob, text(R.string.min_age), error,
				eighteen.getYear(), eighteen.getMonthValue() - 1, eighteen.getDayOfMonth()));
		assertEquals(eighteen.toString(), dob.getText().toString());

		LocalDate dayShort = eighteen.plusDays(1);
		assertFalse(Validator.isEighteenPlus(ctx, dob, text(R.string.min_age), error,
				dayShort.getYear(), dayShort.getMonthValue() - 1, dayShort.getDayOfMonth()));
		assertEquals("a too recent date is cleared", "", dob.getText().toString());
		assertError(error, R.string.min_age);
	}

	@Test
	public void matcherFindsAKeywordThatFollowsABrokenOffStart() {
		assertTrue(StringMatcher.match("AAB", "AB"));
		assertTrue(StringMatcher.match("ANNA", "NA"));
		assertFalse(StringMatcher.match("ANNA", "NAB"));
	}

	@Test
	public void profileParserGivesNothingOnAnErrorAndKeepsTheGoodHeadOfAList() throws Exception {
		assertEquals("ann", UserprofileParser.parserUserProfile(ok(new JSONArray().put(profile("ann")))).getName());
		assertNull("a failed lookup must not give the previous profile",
				UserprofileParser.parserUserProfile(failure("User not found")));

		JSONObject broken = profile("bob");
		broken.remove("username");
		JSONArray list = new JSONArray().put(profile("ann")).put(broken).put(profile("cat"));
		List<String> names = new ArrayList<>();
		List<ModalUserProfile> kept = UserprofileParser.parserUserProfileList(ok(list));
		kept.forEach(p -> names.add(p.getName()));
		assertEquals(Arrays.asList("ann"), names);
		assertTrue(UserprofileParser.parserUserProfileList(failure("No users")).isEmpty());
		UserprofileParser.parserUserProfile(ok(new JSONArray().put(profile("cat"))));
		assertEquals("later parses leave a kept list alone", 1, kept.size());
	}

	@Test
	public void signUpAndGenericParsersCarryTheServerOutcome() throws Exception {
		JSONObject user = profile("ann").put("user_id", "7").put("country_code", "64").put("car_number", "ANN1");
		ModalSignUp done = SignUpParser.parseResponse(reply(200, "Signup success", new JSONArray().put(user)));
		assertTrue(done.getErrorMsg().contains("success"));
		assertEquals("7", done.getUserId());
		ModalSignUp refused = SignUpParser.parseResponse(failure("Email already registered"));
		assertEquals("Email already registered", refused.getErrorMsg());
		assertEquals("", refused.getUserId());

		ModalGeneric wrong = GenericParser.parseGeneric(failure("Wrong password"));
		assertEquals(500 + " Wrong password", wrong.getErrorCode() + " " + wrong.getErrorString());
		assertNull(GenericParser.parseGeneric("<html>Bad gateway</html>"));
	}

	@Test
	public void subscriptionChatListAndNotificationParsersOnSuccessAndError() throws Exception {
		assertNull(ParseConversationValidity.parseConversationDetails(failure("Buy a chat package to chat")));
		JSONObject valid = new JSONObject().put("error_code", 200).put("result", new JSONObject().put("conversation_id", "3")
				.put("tillvalid", 1999999999L).put("initiated", true).put("user_id", "2").put("remaining_images", "4"));
		ModalConversationDetails details = ParseConversationValidity.parseConversationDetails(valid.toString());
		assertEquals("3", details.getConversationId());
		assertEquals("2", details.getToId());
		assertEquals("4", details.getRemaningImages());

		JSONObject chat = new JSONObject().put("message", "hi").put("other_user_id", "2").put("user_info",
				new JSONArray().put(new JSONObject().put("username", "bob").put("profile_pic", "b.jpg").put("online", "1")));
		assertEquals("bob", ChatListParser.parseChatUsersList(ok(new JSONArray().put(chat))).get(0).getName());
		assertTrue("an error must not give the previous chat list",
				ChatListParser.parseChatUsersList(failure("No chats")).isEmpty());

		JSONObject notice = new JSONObject().put("notification_id", "5").put("content", "bob winked").put("time", "1")
				.put("from_user_id", "2").put("notification_type", "sex").put("notification_status", "pending");
		assertEquals("2", NotificationDataparser.parseNotificationData(ok(new JSONArray().put(notice))).get(0).getFromUserId());
		assertTrue("an error must not give the previous notifications",
				NotificationDataparser.parseNotificationData(failure("No notifications")).isEmpty());
	}

	@Test
	public void chatStoreDeletesOnlyTheConversationsNewerRowsAndKeepsOneSyncTime() {
		ChatDetailsDAOImpl chats = new ChatDetailsDAOImpl();
		chats.saveMultipleMessage(Arrays.asList(msg("1", "old", 100), msg("1", "new", 200), msg("2", "other", 300)));
		assertTrue(chats.saveSingleMessage(msg("1", "newer", 300)));
		chats.deleteMultipleMessage(150, "1");
		assertEquals(Arrays.asList("old@100"), texts(chats.getMsgList("1")));
		assertEquals(Arrays.asList("other@300"), texts(chats.getMsgList("2")));

		LastSyncDAOImpl sync = new LastSyncDAOImpl();
		assertEquals(0, sync.getLastSyncTime("1"));
		sync.saveLastSyncTime("1", 100);
		sync.saveLastSyncTime("1", 200);
		assertEquals(200, sync.getLastSyncTime("1"));
		assertEquals(0, sync.getLastSyncTime("2"));
	}

	@Test
	public void syncFetchesOnlyNewMessagesAndReplacesLocalCopies() throws Exception {
		int ann = register("ann@example.com", "ann", "F", "1990-01-01", -36.85, 174.76, "ANN1");
		int bob = register("bob@example.com", "bob", "M", "1988-01-01", -36.86, 174.77, "BOB1");
		post(ServerUtils.BASE_URL_TRANSACTION, "user_id", "" + ann, "transection_type", "custom", "chatDays", "1",
				"imagesCount", "0", "status", "Success", "method", "savetransection");
		JSONObject first = send(ann, bob, "", "hello");
		String conv = first.getString("conversation_id");
		JSONObject second = send(ann, bob, conv, "are you there?");
		Activity ctx = plainActivity();

		new AsyncGetLastSyncMessages(ctx, conv, null).execute();
		settle();
		ChatDetailsDAOImpl chats = new ChatDetailsDAOImpl();
		assertEquals(Arrays.asList("hello@" + first.getLong("time"), "are you there?@" + second.getLong("time")),
				texts(chats.getMsgList(conv)));
		assertEquals(second.getLong("time"), new LastSyncDAOImpl().getLastSyncTime(conv));

		JSONObject third = send(ann, bob, conv, "see you");
		chats.saveSingleMessage(msg(conv, "see you", third.getLong("time"))); // as a push would have saved it
		new AsyncGetLastSyncMessages(ctx, conv, null).execute();
		settle();
		assertEquals(3, chats.getMsgList(conv).size());
		assertEquals(third.getLong("time"), new LastSyncDAOImpl().getLastSyncTime(conv));
	}

	@Test
	public void cartPlusAndMinusMoveCountsAndTotals() {
		CartActivity cart = openCustomCart("5", "10");
		assertEquals("$10.00", shown(cart, R.id.txt_total));
		cart.findViewById(R.id.chat_plus).performClick();
		assertEquals("10", shown(cart, R.id.txt_chat_count_total));
		assertEquals("$10.00", shown(cart, R.id.txt_chat_total));
		assertEquals("$15.00", shown(cart, R.id.txt_total));
		cart.findViewById(R.id.img_minus).performClick();
		assertEquals("5", shown(cart, R.id.txt_image_count_total));
		assertEquals("$2.50", shown(cart, R.id.txt_image_total));
		assertEquals("$12.50", shown(cart, R.id.txt_total));
		cart.findViewById(R.id.img_minus).performClick();
		cart.findViewById(R.id.img_minus).performClick();
		assertEquals("no fewer than none", "0", shown(cart, R.id.txt_image_count_total));
		assertEquals("$10.00", shown(cart, R.id.txt_total));
	}

	@Test
	public void cartKeepsTheCentsOfItsPricesAndACommaLocaleStillPays() throws Exception {
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			CartActivity cart = openCustomCart("5", "5", "0.99");
			assertEquals("$7.45", shown(cart, R.id.txt_total));
			cart.findViewById(R.id.chat_plus).performClick();
			assertEquals("$9.90", shown(cart, R.id.txt_chat_total));
			assertEquals("$12.40", shown(cart, R.id.txt_total));
			cart.findViewById(R.id.ll_proceed).performClick();
			PayPalPayment payment = shadowOf(app()).getNextStartedActivity().getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
			assertEquals(12.40, payment.toJSONObject().getDouble("amount"), 0.001);
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void promoComesOffTheCurrentTotalAndPayPalIsAskedForTheCartsPrice() throws Exception {
		int ann = register("ann@example.com", "ann", "F", "1990-01-01", -36.85, 174.76, "ANN1");
		SharedManager.getInstance(app()).saveInt("user_id", ann);
		CartActivity cart = openCustomCart("5", "10");
		cart.findViewById(R.id.chat_plus).performClick();
		cart.findViewById(R.id.img_minus).performClick();

		applyPromo(cart, "NOSUCHCODE");
		assertEquals("Invalid promo code", ShadowToast.getTextOfLatestToast());
		assertEquals("$12.50", shown(cart, R.id.txt_total));
		applyPromo(cart, "WELCOME5");
		assertEquals("$5", shown(cart, R.id.txt_discount));
		assertEquals("$7.50", shown(cart, R.id.txt_total));

		cart.findViewById(R.id.ll_proceed).performClick();
		Intent payPal = shadowOf(app()).getNextStartedActivity();
		assertEquals(PaymentActivity.class.getName(), payPal.getComponent().getClassName());
		PayPalPayment payment = payPal.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
		assertEquals(7.5, payment.toJSONObject().getDouble("amount"), 0.001);
	}

	// ---- helpers ----

	private static Activity plainActivity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static String text(int id) {
		return app().getString(id);
	}

	private static void assertError(TextView error, int message) {
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(text(message), error.getText().toString());
	}

	private static String shown(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static JSONObject profile(String name) throws Exception {
		return new JSONObject().put("username", name).put("email", name + "@example.com").put("current_location", "Auckland")
				.put("date_of_birth", "1990-01-01").put("mobile_number", "211234567").put("gender", "F");
	}

	private static String reply(int code, String message, JSONArray result) throws Exception {
		return new JSONObject().put("error_code", code).put("error_string", message).put("result", result).toString();
	}

	private static String ok(JSONArray result) throws Exception {
		return reply(200, "OK", result);
	}

	private static String failure(String message) throws Exception {
		return reply(500, message, new JSONArray());
	}

	private static ModalChatMsg msg(String conversation, String text, long time) {
		return new ModalChatMsg(conversation, "", "0", "1", text, "" + time, "2", "1", "0");
	}

	private static List<String> texts(List<ModalChatMsg> messages) {
		List<String> texts = new ArrayList<>();
		for (ModalChatMsg m : messages) texts.add(m.getMessage() + "@" + m.getTime());
		return texts;
	}

	private static JSONObject post(String url, String... fields) throws Exception {
		FormEncodingBuilder form = new FormEncodingBuilder();
		for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
		return new JSONObject(HttpUtils.postDataOnServer(app(), url, form.build()));
	}

	private static JSONObject send(int from, int to, String conversation, String text) throws Exception {
		JSONObject reply = post(ServerUtils.BASE_URL_CHAT, "from_user_id", "" + from, "to_user_id", "" + to,
				"conversation_id", conversation, "message", text, "message_type", "0", "time", "0", "method", "sendmessage");
		assertEquals(reply.toString(), 200, reply.getInt("error_code"));
		return reply.getJSONObject("result");
	}

	/** Opens the cart as DialogInAppPurchase does for a custom purchase, with the stand-in's price rates (or another day rate). */
	private CartActivity openCustomCart(String chatDays, String images) {
		return openCustomCart(chatDays, images, "1.0");
	}

	private CartActivity openCustomCart(String chatDays, String images, String dayRate) {
		ArrayList<ModalPuchaseItem> rates = new ArrayList<>(Arrays.asList(
				new ModalPuchaseItem("1", "for 5 images", "2.5"), new ModalPuchaseItem("2", "per day of chat", dayRate)));
		Intent intent = new Intent(app(), CartActivity.class).putExtra("KEY_IS_PACKAGE", false)
				.putExtra("VALUE_CHAT", chatDays).putExtra("VALUE_IMAGE", images).putParcelableArrayListExtra("LIST_ITEM", rates);
		return open(CartActivity.class, intent);
	}

	private void applyPromo(CartActivity cart, String code) {
		((EditText) cart.findViewById(R.id.edt_code)).setText(code);
		cart.findViewById(R.id.txt_apply).performClick();
		settle();
	}
}
