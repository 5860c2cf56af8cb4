package com.calvavel.carmadate;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvavel.carmadate.asynctask.AsyncGetLikesData;
import com.calvavel.carmadate.dialog.DialogSearchFlirts;
import com.calvavel.carmadate.dialog.SearchCarDialog;
import com.calvavel.carmadate.fragments.ChatFragment;
import com.calvavel.carmadate.fragments.LikeFragment;
import com.calvavel.carmadate.fragments.PrivacyFragment;
import com.calvavel.carmadate.fragments.ProfileFragment;
import com.calvavel.carmadate.fragments.SearchFragment;
import com.calvavel.carmadate.listeners.ListenerGetUserProfileSuccess;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.views.RangeSeekBar;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.jess.ui.TwoWayGridView;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntFunction;

import okio.Buffer;

/** Home's tabs and side menu, and the flirt search: filters, drag to like, map, car number, the liked gallery. */
public class SearchTest extends AppTest {
	private HomeActivity home;
	private int ann, bob, eve;

	/** Ann (F) searches; Bob and Carl (M) and Eve and Fay (F) live within a few hundred metres, none with a photo. */
	@Before
	public void seedUsers() throws Exception {
		SearchFragment.isMenu = true;
		ann = register("ann@example.com", "Ann", "F", "1990-01-01", -36.850, 174.760, "ANN1");
		bob = register("bob@example.com", "Bob", "M", "1991-03-03", -36.851, 174.761, "BOB 123");
		register("carl@example.com", "Carl", "M", "1989-05-05", -36.852, 174.762, "CARL9");
		eve = register("eve@example.com", "Eve", "F", "1992-07-07", -36.853, 174.763, "EVE7");
		register("fay@example.com", "Fay", "F", "1960-02-02", -36.854, 174.764, "FAY6");
	}

	@Test
	public void tabsRetitleTheHeaderAndTheSideMenuOpensItsScreens() {
		ActivityController<HomeActivity> controller = openHome();
		assertEquals(text(R.string.my_flirts), title());
		int[][] tabTitles = {{1, R.string.likes}, {2, R.string.chat}, {3, R.string.privacy}, {0, R.string.my_flirts}};
		for (int[] tab : tabTitles) {
			tab(tab[0]);
			assertEquals(text(tab[1]), title());
		}

		home.getHeader().findViewById(R.id.img_menu).performClick();
		settle();
		assertTrue(HomeActivity.resideMenu.isOpened());
		ListView menu = (ListView) home.findViewById(R.id.lv_menu);
		assertEquals("Packages", menu.getAdapter().getItem(3));
		clickMenu(menu, 3);
		assertEquals(CustomPackageActivity.class.getName(), nextStarted());
		assertFalse(HomeActivity.resideMenu.isOpened());
		clickMenu(menu, 4);
		assertEquals(OurPartnersActivity.class.getName(), nextStarted());
		clickMenu(menu, 2);
		View prefrences = home.findViewById(R.id.frame_prefrences);
		assertEquals(View.VISIBLE, prefrences.getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.pager).getVisibility());
		assertEquals(text(R.string.prefrences), title());

		clickMenu(menu, 0);
		controller.newIntent(shadowOf(app()).getNextStartedActivity()); // CLEAR_TOP|SINGLE_TOP: Android hands it to this Home
		settle();
		assertEquals(View.GONE, prefrences.getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.pager).getVisibility());
		assertEquals(text(R.string.my_flirts), title());
		for (int i = 0; i < 2; i++) { // the edit screen opens each time it is chosen, once the last one has closed
			clickMenu(menu, 1);
			assertEquals(EditProfileActivity.class.getName(), nextStarted());
			controller.pause().resume();
		}
		clickMenu(menu, 2);
		assertEquals(View.VISIBLE, prefrences.getVisibility());
	}

	@Test
	public void aPageMarkedVisibleBeforeItIsAttachedTitlesTheHeaderOnceItsViewIsMade() {
		openHome();
		FragmentManager pages = home.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager();
		Object[][] shown = {{new LikeFragment(), text(R.string.likes)}, {new ChatFragment(), text(R.string.chat)},
				{new PrivacyFragment(), text(R.string.privacy)}, {new SearchFragment(), text(R.string.my_flirts)}};
		for (Object[] page : shown) {
			((Fragment) page[0]).setUserVisibleHint(true); // as Android's pager marks its current page, before adding it
			pages.beginTransaction().add(R.id.frame_prefrences, (Fragment) page[0]).commit();
			settle();
			assertEquals(page[1], title());
		}
		new ProfileFragment().setUserVisibleHint(true);
	}

	@Test
	public void filtersChooseTheCardsADragToLikeLikesAndATapOpensTheProfile() {
		openHome();
		assertEquals("men near Ann, the nearest on top", asList("Carl", "Bob"), cardNames());
		assertEquals(View.VISIBLE, home.findViewById(R.id.img_delete).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.empty_likes).getVisibility());

		ViewGroup cards = (ViewGroup) home.findViewById(R.id.rel_container);
		View top = cards.getChildAt(cards.getChildCount() - 1);
		touch(top, MotionEvent.ACTION_DOWN, 10, 10);
		touch(top, MotionEvent.ACTION_UP, 10, 10);
		Intent profile = shadowOf(app()).getNextStartedActivity();
		assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(bob, profile.getIntExtra("user_id", 0));

		touch(top, MotionEvent.ACTION_DOWN, 10, 10);
		touch(top, MotionEvent.ACTION_MOVE, 80, 10);
		View like = home.findViewById(R.id.ll_right);
		for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED})
			drag(action, like, top);
		settle();
		assertEquals(asList("Carl"), cardNames());
		assertEquals(asList("Bob"), galleryNames());
		assertEquals(View.GONE, home.findViewById(R.id.empty_likes).getVisibility());
		assertEquals("the backend keeps the like", asList("Bob"), likedNames());

		home.findViewById(R.id.img_filter).performClick();
		settle();
		Dialog filter = shown(DialogSearchFlirts.class);
		filter.findViewById(R.id.radio_female).performClick();
		ViewGroup range = (ViewGroup) filter.findViewById(R.id.ll_range_bar);
		RangeSeekBar<?> ages = (RangeSeekBar<?>) range.getChildAt(range.getChildCount() - 1);
		float r = 12 * ages.getResources().getDisplayMetrics().density, w = ages.getWidth() - 2 * r;
		touch(ages, MotionEvent.ACTION_DOWN, ages.getWidth() - r, ages.getHeight() / 2f);
		touch(ages, MotionEvent.ACTION_UP, r + w * (40 - 18) / 67f, ages.getHeight() / 2f);
		assertEquals("40", ((TextView) filter.findViewById(R.id.txt_max_budget)).getText().toString());
		filter.findViewById(R.id.txt_send).performClick();
		settle();
		assertEquals("women of 40 or less, not Fay", asList("Eve"), cardNames());
		assertEquals(40, SharedManager.getInstance(app()).getInt("max_age", 0));
	}

	@Test
	public void theMapMarksTheFoundUsersLikesFromTheInfoWindowAndOpensTheProfile() {
		openHome();
		home.getHeader().findViewById(R.id.img_map).performClick();
		settle();
		View frame = home.findViewById(R.id.frame_map);
		assertEquals(View.VISIBLE, frame.getVisibility());
		GoogleMap map = map();
		List<Marker> markers = map.getMarkers();
		List<String> marked = names(markers.size(), i -> infoName(map, markers.get(i)));
		Collections.sort(marked);
		assertEquals(asList("Bob", "Carl"), marked);

		markerOf(map, "Bob").showInfoWindow();
		View window = map.getInfoWindowView(), heart = window.findViewById(R.id.img_like);
		int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		window.measure(any, any); // as the map draws it: at the top centre of the map (MapWrapperLayout)
		window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
		float x = frame.getWidth() / 2f - window.getWidth() / 2f + heart.getLeft() + heart.getWidth() / 2f;
		float y = heart.getTop() + heart.getHeight() / 2f;
		touch(frame, MotionEvent.ACTION_DOWN, x, y);
		touch(frame, MotionEvent.ACTION_UP, x, y);
		settle();
		assertEquals("the backend keeps the like", asList("Bob"), likedNames());
		assertEquals(asList("Bob"), galleryNames());
		assertEquals(1, map().getMarkers().size());

		markerOf(map, "Carl").showInfoWindow();
		map.clickInfoWindow();
		UserProfileActivity profile = (UserProfileActivity) next();
		assertEquals("Carl", ((TextView) profile.findViewById(R.id.txt_username)).getText().toString());
	}

	@Test
	public void aCarNumberSearchShowsItsOwnerOnceAndABlankNumberIsRefused() throws Exception {
		openHome();
		for (int tab : new int[]{1, 0, 2, 0}) // each return to the search tab must not add one more car-search receiver
			tab(tab);
		home.getHeader().findViewById(R.id.img_car).performClick();
		Dialog dialog = shown(SearchCarDialog.class);
		dialog.findViewById(R.id.txt_send).performClick();
		assertEquals(text(R.string.can_not_blank), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		AtomicInteger searches = new AtomicInteger(); // the searches the app sends, counted on its HTTP client
		Interceptor counter = chain -> {
			Buffer body = new Buffer();
			chain.request().body().writeTo(body);
			searches.addAndGet(body.readUtf8().contains("method=searchflirt") ? 1 : 0);
			return chain.proceed(chain.request());
		};
		Field client = HttpUtils.class.getDeclaredField("client");
		client.setAccessible(true);
		List<Interceptor> interceptors = ((OkHttpClient) client.get(null)).interceptors();
		interceptors.add(counter);
		try {
			((EditText) dialog.findViewById(R.id.edt_car_number)).setText("bob-123");
			dialog.findViewById(R.id.txt_send).performClick();
			settle();
		} finally {
			interceptors.remove(counter);
		}
		assertFalse(dialog.isShowing());
		assertEquals(asList("Bob"), cardNames());
		assertEquals("one search per broadcast", 1, searches.get());
	}

	@Test
	public void theGalleryListsTheUsersAlreadyLikedAndOpensTheirProfiles() {
		like(ann, bob);
		like(ann, eve);
		openHome();
		List<String> names = galleryNames();
		Collections.sort(names);
		assertEquals(asList("Bob", "Eve"), names);
		assertEquals(View.GONE, home.findViewById(R.id.empty_likes).getVisibility());

		ViewGroup row = (ViewGroup) ((ViewGroup) home.findViewById(R.id.gridview)).getChildAt(0);
		row.getChildAt(galleryNames().indexOf("Eve")).performClick();
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(eve, intent.getIntExtra("user_id", 0));
	}

	private ActivityController<HomeActivity> openHome() {
		signIn("ann@example.com");
		SharedManager.getInstance(app()).saveString("search_photo_required", "no");
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		settle();
		home = controller.get();
		return controller;
	}

	private String text(int id) {
		return app().getString(id);
	}

	private Dialog shown(Class<? extends Dialog> type) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (type.isInstance(dialogs.get(i)))
				return dialogs.get(i);
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	private String title() {
		return ((TextView) home.getHeader().findViewById(R.id.txt_title)).getText().toString();
	}

	private String nextStarted() {
		return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
	}

	private void clickMenu(ListView menu, int position) {
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		settle();
	}

	private void tab(int position) {
		((ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(position).performClick();
		settle();
	}

	private static List<String> names(int count, IntFunction<String> name) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < count; i++)
			names.add(name.apply(i));
		return names;
	}

	/** The names on the flirt cards, bottom card first. */
	private List<String> cardNames() {
		ViewGroup cards = (ViewGroup) home.findViewById(R.id.rel_container);
		return names(cards.getChildCount(), i -> ((TextView) cards.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
	}

	/** The names in the strip of liked users. */
	private List<String> galleryNames() {
		Adapter gallery = ((TwoWayGridView) home.findViewById(R.id.gridview)).getAdapter();
		return names(gallery.getCount(), i -> ((ModalUserProfile) gallery.getItem(i)).getName());
	}

	/** Whom Ann likes, as the likes tab reads it from the backend. */
	private List<String> likedNames() {
		List<String> names = new ArrayList<>();
		new AsyncGetLikesData(home, ServerUtils.METHOD_FETCH_YOU_LIKE, new ListenerGetUserProfileSuccess() {
			@Override
			public void onuserProfileSuccess(ModalUserProfile modal) {
			}

			@Override
			public void onuserProfileListSuccess(List<ModalUserProfile> list) {
				for (ModalUserProfile p : list)
					names.add(p.getName());
			}
		}).execute();
		settle();
		return names;
	}

	private void like(int from, int to) {
		HttpUtils.postDataOnServer(app(), ServerUtils.BASE_URL, new FormEncodingBuilder()
				.add("user_id", "" + from).add("liked_to", "" + to).add("method", "likeprofile").build());
	}

	private GoogleMap map() {
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		SearchFragment search = (SearchFragment) pager.getAdapter().instantiateItem(pager, 0);
		return ((SupportMapFragment) search.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/** The name in the marker's info window. */
	private static String infoName(GoogleMap map, Marker marker) {
		marker.showInfoWindow();
		return ((TextView) map.getInfoWindowView().findViewById(R.id.txt_name)).getText().toString();
	}

	private static Marker markerOf(GoogleMap map, String name) {
		for (Marker m : map.getMarkers())
			if (infoName(map, m).equals(name))
				return m;
		throw new AssertionError("no marker for " + name);
	}

	/** A drag event as the window hands it out, at the middle of {@code target}. */
	private void drag(int action, View target, View dragged) {
		int[] at = new int[2];
		target.getLocationInWindow(at);
		home.getWindow().getDecorView().dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(dragged)
				.setX(at[0] + target.getWidth() / 2f).setY(at[1] + target.getHeight() / 2f).build());
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}
