package com.calvavel.carmadate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvavel.carmadate.application.AppStatusApplication;
import com.calvavel.carmadate.dialog.DialogGeneric;
import com.calvavel.carmadate.dialog.DialogMakePayment;
import com.calvavel.carmadate.utility.SharedManager;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.andtinder.view.CardContainer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Packages and PayPal, a free custom package, partners, the calculator lock and the swipe cards. */
public class PurchaseTest extends AppTest {
	private PayPalPayment paid;

	@Test
	public void packageIsCreditedOnlyOncePayPalConfirmsThePayment() throws Exception {
		int bob = signInAnnBesideBob();
		CustomPackageActivity packages = open(CustomPackageActivity.class);
		ListView list = packages.findViewById(R.id.list_package);
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Starter $9.99", text(first, R.id.txt_package_name) + " " + text(first, R.id.txt_amount));

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Activity cart = next();
		assertEquals("Flirt", text(cart.getWindow().getDecorView(), R.id.txt_package_name));
		((EditText) cart.findViewById(R.id.edt_code)).setText("CARMA10");
		cart.findViewById(R.id.txt_apply).performClick();
		settle();
		assertEquals("$14.99", text(cart.getWindow().getDecorView(), R.id.txt_amount));
		assertEquals(Activity.RESULT_CANCELED, payWithPayPal(cart));
		assertFalse("an unpaid cart stays open", cart.isFinishing());
		assertEquals("Buy a chat package to chat", chatCheck(bob));

		PaymentActivity.approveNextPayment();
		assertEquals(Activity.RESULT_OK, payWithPayPal(cart));
		assertEquals("PayPal is asked for the total after the promo", "14.99", paid.toJSONObject().getString("amount"));
		assertTrue(cart.isFinishing());
		assertEquals("Payment successful: 30 days of chat and 50 images added", latestTitle());
		assertEquals("valid, images left 50", chatCheck(bob));
	}

	@Test
	public void customPackageMadeFreeByAPromoSkipsPayPalAndIsRecorded() throws Exception {
		int bob = signInAnnBesideBob();
		server.addPromoCode("TESTFREE", 100);
		CustomPackageActivity packages = open(CustomPackageActivity.class);
		packages.findViewById(R.id.btn_custom).performClick();
		Dialog custom = ShadowDialog.getLatestDialog();
		custom.findViewById(R.id.img_chat_plus).performClick();
		custom.findViewById(R.id.img_image_plus).performClick();
		custom.findViewById(R.id.txt_send).performClick();
		Activity cart = next();
		EditText days = cart.findViewById(R.id.edt_chat);
		days.requestFocus();
		cart.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));
		cart.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_6));
		assertEquals("the counts change only through +/-", "5", days.getText().toString());
		((EditText) cart.findViewById(R.id.edt_code)).setText("TESTFREE");
		cart.findViewById(R.id.txt_apply).performClick();
		settle();

		cart.findViewById(R.id.ll_proceed).performClick();
		settle();
		assertNull("no PayPal for a free cart", shadowOf(app()).getNextStartedActivity());
		assertTrue(cart.isFinishing());
		assertFalse(custom.isShowing());
		assertEquals("Payment successful: 5 days of chat and 5 images added", latestTitle());
		assertEquals("valid, images left 5", chatCheck(bob));
	}

	@Test
	public void customPackageOfNothingIsRefused() {
		signInAnnBesideBob();
		CustomPackageActivity packages = open(CustomPackageActivity.class);
		packages.findViewById(R.id.btn_custom).performClick();
		Dialog custom = ShadowDialog.getLatestDialog();
		custom.findViewById(R.id.img_chat_plus).performClick();
		custom.findViewById(R.id.img_chat_minus).performClick();
		custom.findViewById(R.id.txt_send).performClick();
		assertEquals("Invalid package", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedActivity());
		custom.findViewById(R.id.txt_cancel).performClick();
		assertFalse(custom.isShowing());
	}

	@Test
	public void partnersScreenListsTheBackendsPartners() {
		OurPartnersActivity partners = open(OurPartnersActivity.class);
		ListView list = partners.findViewById(R.id.list_partners);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Wheels & Meals", text(row, R.id.name));
		assertEquals("10% off dinner for two", text(row, R.id.offers));
		assertEquals("+64211234567 / +6493001234", text(row, R.id.mobile));
		assertEquals("Shine Car Wash", text(list.getAdapter().getView(1, null, list), R.id.name));
	}

	@Test
	public void calculatorLockSetFromTheMenuRelocksAfterTheBackgroundAndOpensOnlyWithTheCode() {
		signInAnnBesideBob();
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		settle();
		ListView menu = home.get().findViewById(R.id.lv_menu);
		menu.performItemClick(null, 7, 7);
		Dialog code = ShadowDialog.getLatestDialog();
		assertTrue(code instanceof ActivityChangeCalPass);
		changeCode(code, "0099", "1234", "1234");
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals(app().getString(R.string.password_success), text(done.getWindow().getDecorView(), R.id.title));
		done.findViewById(R.id.txt_send).performClick();
		assertFalse(code.isShowing());
		assertEquals("Calculator Lock: On", menu.getAdapter().getItem(7));

		while (shadowOf(app()).getNextStartedActivity() != null) ;
		home.pause().stop();
		assertTrue("all activities stopped = background", AppStatusApplication.wasInBackground);
		deviceTaskOnTop(HomeActivity.class);
		home.restart();
		settle();
		Intent lock = shadowOf(app()).peekNextStartedActivity();
		assertEquals(CalculatorActivity.class.getName(), lock.getComponent().getClassName());
		assertTrue(lock.hasExtra("foreground"));
		Activity calculator = next();

		type(calculator, R.id.one, R.id.two, R.id.three, R.id.five);
		assertFalse("a wrong code stays locked", calculator.isFinishing());
		type(calculator, R.id.clear, R.id.one, R.id.two, R.id.three, R.id.four);
		assertTrue(calculator.isFinishing());
		assertNull("the app lies below the calculator", shadowOf(app()).getNextStartedActivity());
		assertFalse(AppStatusApplication.wasInBackground);

		type(open(CalculatorActivity.class), R.id.one, R.id.two, R.id.three, R.id.four);
		assertEquals("from the launcher the code opens the app", SplashActivity.class.getName(),
				shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		assertNull("once", shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void calculatorChainsOnAZeroRunningValueAndReadsALonePointAsZero() {
		SharedManager.getInstance(app()).saveBoolean("PRIVACY", true);
		CalculatorActivity calculator = open(CalculatorActivity.class);
		type(calculator, R.id.zero, R.id.mul, R.id.five, R.id.addNo, R.id.two, R.id.equal);
		assertEquals("0 * 5 + 2", "2.0", text(calculator.getWindow().getDecorView(), R.id.txt_result));
		type(calculator, R.id.clear, R.id.dot, R.id.addNo, R.id.three, R.id.equal);
		assertEquals(". + 3", "3.0", text(calculator.getWindow().getDecorView(), R.id.txt_result));
	}

	@Test
	public void lockCodeChangeNeedsTheCurrentCodeAndNoLockReturnsWithoutTheCalculator() {
		signInAnnBesideBob();
		ActivityController<CustomPackageActivity> packages = Robolectric.buildActivity(CustomPackageActivity.class).setup();
		settle();
		while (shadowOf(app()).getNextStartedActivity() != null) ;
		packages.pause().stop();
		assertTrue(AppStatusApplication.wasInBackground);
		deviceTaskOnTop(CustomPackageActivity.class);
		packages.restart();
		settle();
		assertNull("lock off: no calculator", shadowOf(app()).getNextStartedActivity());
		assertFalse(AppStatusApplication.wasInBackground);

		ActivityChangeCalPass code = new ActivityChangeCalPass(packages.get(), true);
		code.show();
		changeCode(code, "1111", "1234", "1234");
		assertEquals(app().getString(R.string.wrong_pasword), text(code.getWindow().getDecorView(), R.id.error_old_pass));
		changeCode(code, "0099", "1234", "4321");
		assertEquals(app().getString(R.string.password_not_match), text(code.getWindow().getDecorView(), R.id.error_cnfrm_pass));
		assertTrue(code.isShowing());
		assertEquals("0099", SharedManager.getInstance(app()).getString("key_calc_pass", "0099"));
	}

	@Test
	public void swipeCardsRightLikesLeftDislikesAndATapClicks() {
		ActivityCardView cards = open(ActivityCardView.class);
		CardContainer stack = cards.findViewById(R.id.layoutview);
		assertTrue("the stack is laid out", stack.getWidth() > 0);
		drag(stack, stack.getWidth() / 2f);
		assertEquals("Title1Like", ShadowToast.getTextOfLatestToast());
		drag(stack, -stack.getWidth() / 2f);
		assertEquals("Title2DisLike", ShadowToast.getTextOfLatestToast());
		drag(stack, 0);
		assertEquals("Title3click", ShadowToast.getTextOfLatestToast());
		int toasts = ShadowToast.shownToastCount();
		drag(stack, stack.getWidth() / 10f);
		assertEquals("a short drag only puts the card back", toasts, ShadowToast.shownToastCount());
		drag(stack, stack.getWidth() / 2f);
		assertEquals("the tapped card is still on top", "Title3Like", ShadowToast.getTextOfLatestToast());
	}

	// ---- helpers ----

	/** Registers ann and bob, signs ann in; returns bob's id. */
	private int signInAnnBesideBob() {
		register("ann@example.com", "ann", "F", "1990-01-01", -36.85, 174.76, "ANN1");
		int bob = register("bob@example.com", "bob", "M", "1988-01-01", -36.86, 174.77, "BOB1");
		signIn("ann@example.com");
		return bob;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String latestTitle() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogGeneric);
		return text(dialog.getWindow().getDecorView(), R.id.title);
	}

	/** Proceeds to PayPal (what it is asked for: {@link #paid}), lets the billing stand-in answer and hands its result back to the cart. */
	private int payWithPayPal(Activity cart) {
		cart.findViewById(R.id.ll_proceed).performClick();
		Intent request = shadowOf(app()).getNextStartedActivity();
		assertEquals(PaymentActivity.class.getName(), request.getComponent().getClassName());
		paid = request.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
		PaymentActivity payPal = Robolectric.buildActivity(PaymentActivity.class, request).setup().get();
		assertTrue(payPal.isFinishing());
		int result = shadowOf(payPal).getResultCode();
		shadowOf(cart).receiveResult(request, result, shadowOf(payPal).getResultIntent());
		settle();
		return result;
	}

	/** Opens the chat with a user as the chat list does, then leaves it: the paywall's message, or what the chat shows. */
	private String chatCheck(int other) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		int before = shown.size();
		Intent intent = new Intent(app(), SingleUserChatActivity.class).putExtra("key_from_notification", "0")
				.putExtra("key_chat_user_id", "" + other).putExtra("key_chat_user_name", "bob").putExtra("key_chat_user_image", "");
		deviceTaskOnTop(SingleUserChatActivity.class);
		ActivityController<SingleUserChatActivity> chat = Robolectric.buildActivity(SingleUserChatActivity.class, intent).setup();
		settle();
		String seen = "valid, images left " + text(chat.get().getWindow().getDecorView(), R.id.txt_remaining);
		for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
			if (d instanceof DialogMakePayment) seen = text(d.getWindow().getDecorView(), R.id.title);
		}
		chat.pause().stop().destroy();
		return seen;
	}

	private static void changeCode(Dialog dialog, String old, String code, String confirm) {
		((EditText) dialog.findViewById(R.id.edt_old_password)).setText(old);
		((EditText) dialog.findViewById(R.id.edt_new_password)).setText(code);
		((EditText) dialog.findViewById(R.id.edt_cnfrm_password)).setText(confirm);
		dialog.findViewById(R.id.txt_send).performClick();
	}

	private static void type(Activity calculator, int... keys) {
		for (int key : keys) calculator.findViewById(key).performClick();
	}

	/** Presses on the top card, moves it by dx in steps and lets go. */
	private void drag(View stack, float dx) {
		long t = SystemClock.uptimeMillis();
		float x = stack.getWidth() / 2f, y = stack.getHeight() / 2f;
		stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			stack.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
		}
		stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
		settle();
	}
}
