package com.calvavel.carmadate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvavel.carmadate.adapter.AdapterChatList;
import com.calvavel.carmadate.adapter.AdapterMessageList;
import com.calvavel.carmadate.daocontroller.ChatDetailsDAOImpl;
import com.calvavel.carmadate.daocontroller.LastSyncDAOImpl;
import com.calvavel.carmadate.dialog.DialogMakePayment;
import com.calvavel.carmadate.modal.Friend;
import com.calvavel.carmadate.modal.ModalChatUserList;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.gcm.GcmIntentService;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Likes tab, preferences list, chat list and the one-to-one chat (paywall, text, picture, sync, push). */
public class ChatTest extends AppTest {

	@Test
	public void likesTabListsEachDirectionAndUnlikeRemovesTheUser() throws Exception {
		int ann = user("ann", "F"), bob = user("bob", "M"), cat = user("cat", "M"), dan = user("dan", "M");
		like(ann, bob, cat);
		like(bob, ann);
		like(dan, ann);
		signIn("ann@example.com");
		HomeActivity home = open(HomeActivity.class);
		tab(home, 1);
		assertEquals(Arrays.asList("bob", "cat"), likes(home, 0));
		assertEquals(Arrays.asList("bob", "dan"), likes(home, R.id.ll_likes_you));
		assertEquals(Arrays.asList("bob"), likes(home, R.id.ll_each));

		ListView grid = home.findViewById(R.id.gridView);
		likes(home, R.id.ll_you_likes);
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_block).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_send).performClick();
		assertEquals(Arrays.asList("bob"), likes(home, 0));
		likes(home, R.id.ll_each);
		assertEquals("the backend forgot the like too", Arrays.asList("bob"), likes(home, R.id.ll_you_likes));

		assertEquals(Arrays.asList("bob", "dan"), likes(home, R.id.ll_likes_you));
		assertTrue(rowFits(grid));
		assertEquals(Arrays.asList("bob"), blockWhileFiltered(home, grid, "dan"));
	}

	@Test
	public void preferencesListTheWantedGenderAndABlockWhileFilteredDropsThatRow() throws Exception {
		for (String name : new String[] {"ann", "eve"}) user(name, "F");
		for (String name : new String[] {"bob", "cat"}) user(name, "M");
		signIn("ann@example.com");
		HomeActivity home = open(HomeActivity.class);
		ListView menu = HomeActivity.resideMenu.findViewById(R.id.lv_menu);
		menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
		settle();
		ListView grid = home.findViewById(R.id.frame_prefrences).findViewById(R.id.gridView);
		assertEquals(Arrays.asList("bob", "cat"), names(grid));
		assertTrue(rowFits(grid));
		assertEquals(Arrays.asList("bob"), blockWhileFiltered(home, grid, "cat"));
	}

	@Test
	public void chatTabListsThePartnerWithTheLastMessage() throws Exception {
		int ann = user("ann", "F"), bob = user("bob", "M");
		pay(ann);
		pay(bob);
		send(ann, bob, "hello bob");
		send(bob, ann, "how are you?");
		signIn("ann@example.com");
		HomeActivity home = open(HomeActivity.class);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0);
		tabs.getChildAt(2).performClick();
		tabs.getChildAt(0).performClick(); // away and back before the first list has come
		tab(home, 2);
		AdapterChatList list = (AdapterChatList) ((ListView) home.findViewById(R.id.list)).getAdapter();
		assertEquals(1, list.getCount());
		ModalChatUserList row = list.getItem(0);
		assertEquals(Arrays.asList("bob", "" + bob, "how are you?"), Arrays.asList(row.getName(), row.getId(), row.getLastmsg()));
	}

	@Test
	public void paidChatSendsTextAndPictureThePartnerSyncsThemAndAPushJoinsTheOpenChat() throws Exception {
		int ann = user("ann", "F"), bob = user("bob", "M");
		signIn("ann@example.com");
		chat(bob, "bob");
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay instanceof DialogMakePayment);
		assertEquals("Buy a chat package to chat", ((TextView) pay.findViewById(R.id.title)).getText().toString());

		pay(ann);
		SingleUserChatActivity chat = chat(bob, "bob");
		assertEquals("5", ((TextView) chat.findViewById(R.id.txt_remaining)).getText().toString());
		sendText(chat, "hello bob");
		sendPicture(chat);
		assertEquals(Arrays.asList("me: hello bob", "me: <picture>"), rows(chat));
		String conv = SingleUserChatActivity.conversationId;
		JSONArray stored = stored(conv);
		assertEquals(2, stored.length());
		assertEquals("hello bob", stored.getJSONObject(0).getString("message"));
		String file = stored.getJSONObject(1).getString("file");
		assertEquals("1", stored.getJSONObject(1).getString("message_type"));
		HttpURLConnection image = (HttpURLConnection) new URL(ServerUtils.BASE_CHAT_IMAGE_URL + file).openConnection();
		assertEquals("the picture is served", 200, image.getResponseCode());

		new ChatDetailsDAOImpl().deleteTable(); // bob's phone has none of ann's local copies
		new LastSyncDAOImpl().deleteTable();
		pay(bob);
		signIn("bob@example.com");
		SingleUserChatActivity bobs = chat(ann, "ann");
		assertEquals(Arrays.asList("them: hello bob", "them: <picture>"), rows(bobs));

		push(conv, ann, bob, "are you there?");
		assertEquals(Arrays.asList("them: hello bob", "them: <picture>", "them: are you there?"), rows(bobs));
	}

	@Test
	public void paymentDialogButtonsAndAnEmptyMessage() throws Exception {
		int ann = user("ann", "F"), bob = user("bob", "M");
		signIn("ann@example.com");
		SingleUserChatActivity chat = chat(bob, "bob");
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();
		assertTrue("cancel closes the chat", chat.isFinishing());

		chat = chat(bob, "bob");
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_send).performClick();
		assertTrue(chat.isFinishing());
		assertEquals(CustomPackageActivity.class.getName(),
				shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

		pay(ann);
		chat = chat(bob, "bob");
		sendText(chat, "   ");
		assertEquals(chat.getString(R.string.please_enter_msg), ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(chat).size());
	}

	@Test
	public void aMessageSentBeforeTheSubscriptionAnswerGoesOutAsMine() throws Exception {
		int ann = user("ann", "F"), bob = user("bob", "M");
		pay(ann);
		signIn("ann@example.com");
		SingleUserChatActivity chat = Robolectric.buildActivity(SingleUserChatActivity.class, chatIntent(bob, "bob"))
				.setup().get(); // the subscription check is still on its way
		((EditText) chat.findViewById(R.id.edt_chat_msg)).setText("quick hello");
		chat.findViewById(R.id.img_enter).performClick();
		sendPicture(chat);
		// the sync that the late answer starts then adds the stored copies again (a race of the original design)
		assertEquals(Arrays.asList("me: quick hello", "me: <picture>"), rows(chat).subList(0, 2));
		JSONArray stored = stored(SingleUserChatActivity.conversationId);
		assertEquals(2, stored.length());
		assertEquals("" + ann, stored.getJSONObject(0).getString("from_user_id"));
		assertEquals("quick hello", stored.getJSONObject(0).getString("message"));
	}

	@Test
	public void aPushForAnotherConversationIsNotifiedNotAddedToTheOpenChat() throws Exception {
		int ann = user("ann", "F"), bob = user("bob", "M"), cat = user("cat", "M");
		pay(ann);
		pay(cat);
		String withCat = send(cat, ann, "hey ann").getString("conversation_id");
		signIn("ann@example.com");
		SingleUserChatActivity chat = chat(bob, "bob"); // no conversation with bob yet
		push(withCat, cat, ann, "still there?");
		assertEquals(0, rows(chat).size());
		List<Notification> shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("still there?", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		push(withCat, cat, ann, "hello?", null); // a push without remaining_images is saved and notified too
		assertEquals("hello?", shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(2, new ChatDetailsDAOImpl().getMsgList(withCat).size());
	}

	private int user(String name, String gender) {
		return register(name + "@example.com", name, gender, "1990-01-01", -36.85, 174.76, name.toUpperCase() + "1");
	}

	private static JSONObject post(String url, String... fields) throws Exception {
		FormEncodingBuilder form = new FormEncodingBuilder();
		for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
		return new JSONObject(HttpUtils.postDataOnServer(app(), url, form.build()));
	}

	private static void like(int from, int... to) throws Exception {
		for (int t : to) post(ServerUtils.BASE_URL, "user_id", "" + from, "liked_to", "" + t, "method", "likeprofile");
	}

	/** The conversation's messages as the backend keeps them. */
	private static JSONArray stored(String conv) throws Exception {
		return post(ServerUtils.BASE_URL_CHAT, "conversation_id", conv, "time", "0", "method", "myconversation").getJSONArray("result");
	}

	/** Records a custom purchase of a day of chat and five images as the cart's AsyncSendPaymentInfo posts it. */
	private static void pay(int user) throws Exception {
		JSONObject reply = post(ServerUtils.BASE_URL_TRANSACTION, "promoApplied", "0", "transection_type", "custom",
				"imagesCount", "5", " chatDays", "1", "discounted_amount", "", "amount", "3.5", " final_amount", "3.5",
				"short_description", "Chat and images", " paypal_transection_id", "PAY-1", "create_time", "", "status", "Success",
				" platform", "Android", "packege_id", "", "applied_promo_code_id", "0", " user_id", "" + user, "method", "savetransection");
		assertTrue(reply.toString(), reply.getString("error_string").startsWith("Payment successful"));
	}

	private static JSONObject send(int from, int to, String text) throws Exception {
		return post(ServerUtils.BASE_URL_CHAT, "from_user_id", "" + from, "to_user_id", "" + to, "conversation_id", "",
				"message", text, "message_type", "0", "time", "0", "method", "sendmessage").getJSONObject("result");
	}

	private void tab(HomeActivity home, int index) {
		((ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(index).performClick();
		settle();
	}

	/** Clicks a strip of the likes tab (0: none), lets it load and gives the names listed. */
	private List<String> likes(HomeActivity home, int strip) {
		if (strip != 0) home.findViewById(strip).performClick();
		settle();
		return names(home.findViewById(R.id.gridView));
	}

	/** The names in a likes or preferences grid. */
	private static List<String> names(ListView grid) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Object row = grid.getAdapter().getItem(i);
			names.add(row instanceof Friend ? ((Friend) row).getNickname() : ((ModalUserProfile) row).getName());
		}
		return names;
	}

	/** Lays the grid's first row out as its adapter sizes it: do the name and the icon row fit in it? */
	private static boolean rowFits(ListView grid) {
		View row = grid.getAdapter().getView(0, null, grid), item = row.findViewById(R.id.ll_item);
		row.measure(View.MeasureSpec.makeMeasureSpec(app().getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
		return ((View) item.findViewById(R.id.img_block).getParent()).getBottom() <= item.getHeight();
	}

	/** Filters the grid by name in the header, blocks the one user found from their profile, clears the filter: the rows left. */
	private List<String> blockWhileFiltered(HomeActivity home, ListView grid, String name) {
		EditText search = home.getHeader().findViewById(R.id.edt_search);
		search.setText(name);
		filtered();
		assertEquals(Arrays.asList(name), names(grid));
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.first).performClick();
		next().findViewById(R.id.img_block).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_send).performClick();
		settle();
		filtered();
		assertEquals("the blocked user's row leaves the filtered grid", 0, grid.getAdapter().getCount());
		search.setText("");
		filtered();
		return names(grid);
	}

	/** Lets a list filter finish: its worker thread, then the main looper. */
	private void filtered() {
		for (Looper looper : ShadowLooper.getAllLoopers())
			if (looper != Looper.getMainLooper()) shadowOf(looper).idle();
		settle();
	}

	/** Opens the chat as UserProfileActivity's chat button does. */
	private static Intent chatIntent(int other, String name) {
		deviceTaskOnTop(SingleUserChatActivity.class);
		return new Intent(app(), SingleUserChatActivity.class).putExtra("key_chat_user_name", name)
				.putExtra("key_chat_user_image", "").putExtra("key_from_notification", "0")
				.putExtra("key_chat_user_id", "" + other);
	}

	private SingleUserChatActivity chat(int other, String name) {
		return open(SingleUserChatActivity.class, chatIntent(other, name));
	}

	private void sendText(SingleUserChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.edt_chat_msg)).setText(text);
		chat.findViewById(R.id.img_enter).performClick();
		settle();
	}

	/** Taps the picture button, picks the gallery and answers with a picture file. */
	private void sendPicture(SingleUserChatActivity chat) throws Exception {
		chat.findViewById(R.id.img_pic).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(101, pick.requestCode);
		File file = new File(app().getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		settle();
	}

	/** Each message row as the list draws it: whose it is, and its text or a picture. */
	private static List<String> rows(SingleUserChatActivity chat) {
		ListView list = chat.findViewById(R.id.list_msg);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView text = row.findViewById(R.id.msg);
			String who = ((AdapterMessageList) adapter).getItemViewType(i) == 0 ? "me" : "them";
			boolean picture = row.findViewById(R.id.img_msg).getVisibility() == View.VISIBLE;
			rows.add(who + ": " + (picture ? "<picture>" : text.getText()));
		}
		return rows;
	}

	/** Delivers a chat push to the app's push service. */
	private void push(String conv, int from, int to, String text) throws Exception {
		push(conv, from, to, text, "0");
	}

	private void push(String conv, int from, int to, String text, String remainingImages) throws Exception {
		JSONObject data = new JSONObject().put("message", text).put("to_user_id", "" + to).put("from_user_id", "" + from)
				.put("message_type", "0").put("file", "").put("conversation_id", conv)
				.put("time", "" + System.currentTimeMillis() / 1000);
		JSONObject aps = new JSONObject().put("type", "1").put("count", "1").putOpt("remaining_images", remainingImages).put("data", data);
		Intent intent = new Intent(app(), GcmIntentService.class).putExtra("payload", new JSONObject().put("aps", aps).toString());
		Robolectric.buildIntentService(GcmIntentService.class, intent).handleIntent();
		settle();
	}
}
