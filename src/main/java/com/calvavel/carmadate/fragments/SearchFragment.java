/*
 * Runs a dating-search screen with three linked views. The first is a stack of result cards built
 * from list, where only the first count entries are shown and entry count-1 is the top card. The
 * second is a horizontal grid of already liked profiles held in listGallery, and the third is a
 * map whose markers are titled with their index into list. A search can start from the stored
 * filter preferences, the filter dialog or a local "fragment_search_car" broadcast; it shows a
 * looping flip of cardFace until AsyncSearchFlirts answers, then rebuilds cards and markers. Cards
 * leave the stack by a drag onto a drop zone, the delete button, a like from a map info window, or
 * a report back from UserProfileActivity through onReceiveResult; these paths adjust count to
 * match list and call refreshFlirtsView.
 */
package com.calvavel.carmadate.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.calvavel.carmadate.HomeActivity;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.UserProfileActivity;
import com.calvavel.carmadate.adapter.ImageThumbnailAdapter;
import com.calvavel.carmadate.asynctask.AsyncGetLikedUsersData;
import com.calvavel.carmadate.asynctask.AsyncGetUserProfile;
import com.calvavel.carmadate.asynctask.AsyncLikeUserDrag;
import com.calvavel.carmadate.asynctask.AsyncLikeUserProfile;
import com.calvavel.carmadate.asynctask.AsyncSearchFlirts;
import com.calvavel.carmadate.dialog.DialogSearchFlirts;
import com.calvavel.carmadate.listeners.ListenerGetUserProfileSuccess;
import com.calvavel.carmadate.listeners.ListenerSearchFlirts;
import com.calvavel.carmadate.listeners.ListenerSuccess;
import com.calvavel.carmadate.listeners.OnInfoWindowElemTouchListener;
import com.calvavel.carmadate.listeners.ServiceReceiver;
import com.calvavel.carmadate.listeners.ThirdFragmentListener;
import com.calvavel.carmadate.modal.ModalSearchFlirts;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;
import com.calvavel.carmadate.views.FlipAnimation;
import com.calvavel.carmadate.views.HeaderView;
import com.calvavel.carmadate.views.MapWrapperLayout;
import com.calvavel.carmadate.views.MyDragShadowBuilder;
import com.calvavel.carmadate.views.RoundedImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment implements
		OnTouchListener, OnDragListener, ThirdFragmentListener, OnClickListener,
		ListenerSearchFlirts, OnInfoWindowClickListener, ServiceReceiver.Receiver {

	private static final String LOGCAT = null;
	private RelativeLayout relMenu, relContainer;
	private RoundedImageView  cardFace;
	private View rootLayout, cardBack;
	private ImageView imgFilter;
	private OnInfoWindowElemTouchListener infoButtonListener;
	/**
	 * Static, so the card-or-map choice outlives a single fragment instance; true means the card
	 * stack is shown, and the header is then told the map is off.
	 */
	public static boolean isMenu = true;
	/**
	 * Search results in reverse server order; entries 0 to count-1 are the cards on the stack and
	 * the map markers, with index count-1 as the top card.
	 */
	private List<ModalUserProfile> list = new ArrayList<ModalUserProfile>();
	/**
	 * Number of list entries currently shown; it drops by one as soon as a drag begins and is
	 * raised again in onDrag when the drop does not remove the card.
	 */
	int count;
	ServiceReceiver receiver;
	private MapWrapperLayout frameMap;
	private GoogleMap googleMap;
	private ViewGroup infoWindow;
	private ImageButton imgLike;
	private TextView emptyView, lblHinTextView, txtNameMarker, txtDistMarker, txtAgeMarker;
	private ImageView imgUserMarker, imgDelete;
	private ModalUserProfile modalUser;
	private LinearLayout llLeft, llRight;
	private Handler handler;
	/**
	 * Flip step that reposts itself through handler every second until removeCallbacks(anim)
	 * cancels it.
	 */
	private AnimationRunnable anim = new AnimationRunnable();
	private TwoWayGridView mImageGrid;
	private ImageThumbnailAdapter mAdapter;
	/**
	 * isReady gates tap-to-open on cards and is false while a search or delete animation is
	 * pending; isSuccessfullDrop tells ACTION_DRAG_ENDED whether a drop already handled count;
	 * firstTime makes addMarkerOnMap move the camera; isVisible records the last visibility hint.
	 */
	private boolean isReady, isSuccessfullDrop, firstTime, isVisible;
	/**
	 * Static and shared across instances; set by newInstance and refreshed from HomeActivity in
	 * onCreateView and setUserVisibleHint.
	 */
	private static HeaderView header;
	private List<ModalUserProfile> listGallery = new ArrayList<ModalUserProfile>();
	private static List<ModalUserProfile> listLikedUserProfile;

	/**
	 * Builds the view and wires receiver, whose callback is onReceiveResult. It then finds views,
	 * sets up the map and the gallery adapter before any loader starts, because the loaders'
	 * callbacks write into cardFace, mAdapter and the card container.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_third, container, false);
		receiver = new ServiceReceiver(new Handler());
		receiver.setReceiver(this);
		header = ((HomeActivity) getActivity()).getHeader();
		// If a true hint was recorded before the view existed, it is replayed here to register the
		// broadcast receiver and set up the header. On a fresh instance rootLayout is still null
		// at this point, so the replay starts no loads and the ones below run instead.
		if (isVisible)
			setUserVisibleHint(true);
		findViews(v);
		initMap();
		setAdapter();
		if (rootLayout != null) {
			getUserData();
			fetchAlreadyLikedUserData();
			Utils.hideSoftKeyboard((HomeActivity) getActivity());
			getSharedPrefrencesSearchData();
		}
		return v;
	}

	/**
	 * Loads the profiles already liked into the gallery; without network it only shows a toast and
	 * leaves the gallery as it is.
	 */
	private void fetchAlreadyLikedUserData() {
		if (Utils.isNetworkAvailable((HomeActivity) getActivity())) {
			new AsyncGetLikedUsersData((HomeActivity) getActivity(),
					new ListenerGetUserProfileSuccess() {

						@Override
						public void onuserProfileSuccess(ModalUserProfile modal) {

						}

						@Override
						public void onuserProfileListSuccess(
								List<ModalUserProfile> listModal) {
							// Kept in the static field as well as copied into listGallery below.
							listLikedUserProfile = listModal;

							setAlreadyLikedUserData(listModal);

						}
					}).execute();
		} else {
			Utils.showToast((HomeActivity) getActivity(), getResources()
					.getString(R.string.no_network_avail));
		}
	}

	/**
	 * Replaces the gallery contents with the response in reverse order, so [A, B, C] becomes [C,
	 * B, A], and shows the empty label when the response is empty. listGallery is the list handed
	 * to the adapter, so it is refilled in place and then notifyDataSetChanged is called.
	 */
	private void setAlreadyLikedUserData(List<ModalUserProfile> list) {
		Log.e("listSize", "" + list.size());

		if (list.size() == 0)
			emptyView.setVisibility(View.VISIBLE);
		else
			emptyView.setVisibility(View.GONE);

		listGallery.clear();

		for (int i = list.size() - 1; i >= 0; i--) {

			listGallery.add(list.get(i));
		}
		mAdapter.notifyDataSetChanged();

	}

	/**
	 * Passes the map and 20 dp in pixels to frameMap.init, and installs an info window built from
	 * the single inflated infoWindow view, whose like button is handled by infoButtonListener.
	 */
	private void initMap() {
		googleMap = ((SupportMapFragment) getChildFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		googleMap.setOnInfoWindowClickListener(this);
		frameMap.init(googleMap, SearchFragment.getPixelsFromDp(getActivity(),
				20));
		// Marker titles are indexes into list, so the like handler resolves the profile with
		// Integer.parseInt(marker.getTitle()).
		infoButtonListener = new OnInfoWindowElemTouchListener(imgLike) {
			@Override
			protected void onClickConfirmed(View v, final Marker marker) {
				// Here we can perform some action triggered after clicking the
				// button
				new AsyncLikeUserProfile((HomeActivity) getActivity(),
						list.get(Integer.parseInt(marker.getTitle()))
								.getUserId(), new ListenerSuccess() {

							@Override
							public void onSuccess() {
								// The liked profile goes to the front of the gallery, the same as
								// a drop on ll_right.
								listGallery.add(0,
										list.get(Integer.parseInt(marker
												.getTitle())));
								mAdapter.notifyDataSetChanged();
								
								if (listGallery.size() == 0)
	                				emptyView.setVisibility(View.VISIBLE);
	                		
	                		else
	                			emptyView.setVisibility(View.GONE);
								
								// Removing shifts later list entries down by one, so count is
								// lowered and the markers are rebuilt with fresh index titles;
								// firstTime false keeps the camera where it is.
								list.remove(Integer.parseInt(marker.getTitle()));
								count -= 1;
								refreshFlirtsView();
								firstTime = false;
								addMarkerOnMap();
								if (count == 0)
									relContainer.invalidate();
								// Scrolls the gallery back to its start, where the new first item
								// sits.
								mImageGrid.scrollTo(0, 0);
								mAdapter.notifyDataSetChanged();

							}
						}).execute();
			}
		};
		imgLike.setOnTouchListener(infoButtonListener);
		googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker marker) {
				// One infoWindow view serves all markers, so each call refills it for this marker
				// and tells the like listener which marker is active.
				infoButtonListener.setMarker(marker);
				txtNameMarker.setText(list.get(
						Integer.parseInt(marker.getTitle())).getName());

				txtAgeMarker.setText(list.get(
						Integer.parseInt(marker.getTitle())).getAge()
						+ " "
						+ getString(R.string.years));

				String distanceStr = list.get(
						Integer.parseInt(marker.getTitle())).getDistance();
				// Distance arrives as text: "12.6" parses to 12.6 and rounds to 13. A non-numeric
				// value makes parseDouble throw NumberFormatException.
				int distInt = (int) Math.round(Double.parseDouble(distanceStr));
				txtDistMarker.setText(distInt + " "
						+ getString(R.string.mile_ago));
				// The photo loads asynchronously into the shared image view at 200 by 200; on
				// failure the noimagefound drawable is shown.
				Picasso.with((HomeActivity) getActivity())
						.load(ServerUtils.BASE_URL_IMAGES
								+ list.get(Integer.parseInt(marker.getTitle()))
										.getUrlImage1()).resize(200, 200)
						.into(imgUserMarker, new Callback() {

							@Override
							public void onSuccess() {

							}

							@Override
							public void onError() {

								imgUserMarker
										.setImageResource(R.drawable.noimagefound);
							}
						});
				frameMap.setMarkerWithInfoWindow(marker, infoWindow);
				return infoWindow;
			}

			@Override
			public View getInfoContents(Marker marker) {
				return null;
			}

		});

	}

	/**
	 * Looks up the views used by this fragment and attaches it as drag listener on relMenu,
	 * ll_left and ll_right and as click listener on the filter and delete buttons. The info window
	 * is inflated with no parent because the map displays it. The method also starts the profile
	 * load and draws the card stack for the current count.
	 */
	private void findViews(View v) {
		relMenu = (RelativeLayout) v.findViewById(R.id.rel_menu);
		relMenu.setOnDragListener(this);
		emptyView = (TextView) v.findViewById(R.id.empty_likes);
		lblHinTextView = (TextView) v.findViewById(R.id.lbl_hint);
		mImageGrid = (TwoWayGridView) v.findViewById(R.id.gridview);

		rootLayout = v.findViewById(R.id.main_activity_root);
		cardFace = (RoundedImageView ) v.findViewById(R.id.main_activity_card_face);
		cardBack = v.findViewById(R.id.main_activity_card_back);
		imgFilter = (ImageView) v.findViewById(R.id.img_filter);
		frameMap = (MapWrapperLayout) v.findViewById(R.id.frame_map);
		infoWindow = (ViewGroup) ((HomeActivity) getActivity())
				.getLayoutInflater().inflate(R.layout.info_window, null);
		imgLike = (ImageButton) infoWindow.findViewById(R.id.img_like);
		txtNameMarker = (TextView) infoWindow.findViewById(R.id.txt_name);
		txtDistMarker = (TextView) infoWindow.findViewById(R.id.txt_dist);
		txtAgeMarker = (TextView) infoWindow.findViewById(R.id.txt_age);
		
		imgUserMarker = (RoundedImageView) infoWindow
				.findViewById(R.id.img_user);
		llLeft = (LinearLayout) v.findViewById(R.id.ll_left);
		llRight = (LinearLayout) v.findViewById(R.id.ll_right);
		llLeft.setOnDragListener(this);
		llRight.setOnDragListener(this);
		imgDelete = (ImageView) v.findViewById(R.id.img_delete);
		imgDelete.setOnClickListener(this);
		relContainer = (RelativeLayout) v.findViewById(R.id.rel_container);
		getUserData();
		refreshFlirtsView();
		imgFilter.setOnClickListener(this);

	}

	/**
	 * Loads a profile through AsyncGetUserProfile, keeps it in modalUser and puts its first image
	 * into cardFace, the face of the card that flips while a search runs; a failed image load
	 * falls back to noimagefound.
	 */
	private void getUserData() {
		new AsyncGetUserProfile(getActivity(), "1", "", true,
				new ListenerGetUserProfileSuccess() {

					@Override
					public void onuserProfileSuccess(ModalUserProfile modal) {
						modalUser = modal;
						Log.e("IMG_URL", ServerUtils.BASE_URL_IMAGES
								+ modal.getUrlImage1());
						Picasso.with((HomeActivity) getActivity())
						.load(ServerUtils.BASE_URL_IMAGES
								+ modal.getUrlImage1()).into(cardFace,new Callback() {

							@Override
							public void onSuccess() {

							}

							@Override
							public void onError() {

								cardFace
										.setImageResource(R.drawable.noimagefound);
							}
						});
					}

					@Override
					public void onuserProfileListSuccess(
							List<ModalUserProfile> listModal) {

					}
				}).execute();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Row height is a sixth of the value at index 1 of Utils.getScreenSpec minus the
		// height_hundred dimension, in integer maths: 1920 - 200 = 1720, and 1720 * 1 / 6 = 286.
		int height = (int) (Utils.getScreenSpec(getActivity())[1] - getResources()
				.getDimension(R.dimen.height_hundred));
		Log.e("HEIGHT", "" + height);
		mImageGrid.setRowHeight(height * 1 / 6);
	}

	/**
	 * Only stores headerview in the static header; onCreateView and setUserVisibleHint later
	 * replace it with HomeActivity's header.
	 */
	public static SearchFragment newInstance(String text, Context mContext,
			HeaderView headerview) {
		SearchFragment f = new SearchFragment();
		header = headerview;

		return f;
	}

	/** Handle the drag event. */

	@Override
	public boolean onDrag(View layoutview, DragEvent dragevent) {
		// Handles drags of a card, which onTouch starts after hiding it and lowering count, so
		// list.get(count) is the dragged profile. With 3 cards, the top card is list[2] and count
		// is 2 during the drag. A drop on ll_right likes it, a drop on ll_left leaves count
		// lowered so the card stays off the stack, and a drop on any other listening view puts it
		// back by raising count. Returning true keeps this view receiving the rest of the drag.
		int action = dragevent.getAction();

		switch (action) {

		case DragEvent.ACTION_DRAG_STARTED:

			// Each listening view gets ACTION_DRAG_STARTED, so the flag is reset at the start of
			// every drag.
			isSuccessfullDrop = false;
			Log.d(LOGCAT, "Drag event started");

			break;

		case DragEvent.ACTION_DRAG_ENTERED:

			Log.d(LOGCAT, "Drag event entered into " + layoutview.toString());

			break;

		case DragEvent.ACTION_DRAG_EXITED:

			Log.d(LOGCAT, "Drag event exited from " + layoutview.toString());
			break;

		case DragEvent.ACTION_DROP:
			// Get the view being dragged from the drag data.
			Log.d(LOGCAT, "Dropped");
			isSuccessfullDrop = true;

			// The local state is the card view passed to startDrag in onTouch.
			View view = (View) dragevent.getLocalState();

			if (layoutview.getId() == R.id.ll_left) {
				Log.e("COMR", "left");

			} else if (layoutview.getId() == R.id.ll_right) {
				Log.e("COMR", "right");
				// The card moves into the gallery and out of list before the server call, so the
				// screen updates at once.
				listGallery.add(0, list.get(count));
				
				if (listGallery.size() == 0)
    				emptyView.setVisibility(View.VISIBLE);
    		
    		else
    			emptyView.setVisibility(View.GONE);
				
				mAdapter.notifyDataSetChanged();
				final ModalUserProfile modelData = list.get(count);
				list.remove(count);
				refreshFlirtsView();
				if (count == 0)
					relContainer.invalidate();
				mImageGrid.scrollTo(0, 0);

				mAdapter.notifyDataSetChanged();
				// The server is told through AsyncLikeUserDrag only when the network is up.
				// Otherwise the steps above are undone: the profile leaves the gallery, returns to
				// list at its old index count, and count goes back up, from 2 to 3 in the example.
				if (Utils.isNetworkAvailable((HomeActivity) getActivity())) {
					new AsyncLikeUserDrag((HomeActivity) getActivity(),
							modelData.getUserId(), new ListenerSuccess() {

								@Override
								public void onSuccess() {

								}
							}).execute();
				} else {
					listGallery.remove(modelData);
					if (listGallery.size() == 0)
						emptyView.setVisibility(View.VISIBLE);
					list.add(count, modelData);
					count += 1;
					refreshFlirtsView();
					mAdapter.notifyDataSetChanged();
					Utils.showToast((HomeActivity) getActivity(), getResources()
							.getString(R.string.no_network_avail));
				}

			} else {
				// Drops on the gallery grid or relMenu return the card to the stack.
				count += 1;
				refreshFlirtsView();
			}
			// With the stack empty, the flip loop runs and a separate handler stops it after 4
			// seconds; performFlip has just created handler, so the delayed removeCallbacks has
			// one to use.
			if (count == 0) {
				performFlip();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						handler.removeCallbacks(anim);
					}
				}, 4000);
			}

			// The cast throws ClassCastException for every target except the TwoWayGridView, so
			// the card view is made visible again only after a drop on the gallery; the exception
			// is caught and printed.
			try {

				TwoWayGridView container = (TwoWayGridView) layoutview;

				if (relContainer.getId() == (container).getId()) {

				}

				view.setVisibility(View.VISIBLE);

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case DragEvent.ACTION_DRAG_ENDED:

			// Reached when no listener got ACTION_DROP, so the card is put back. ACTION_DRAG_ENDED
			// is delivered to each listening view, and setting the flag to true makes only the
			// first of them raise count.
			if (isSuccessfullDrop != true) {
				count += 1;
				refreshFlirtsView();
				isSuccessfullDrop = true;

			}
			Log.d(LOGCAT, "Drag ended");

			break;

		default:
			break;
		}

		return true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && getActivity() != null) {
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(
					mMessageReceiver,
					new IntentFilter("fragment_search_car"));
			Log.e("VISIBLE", "called");
			header = ((HomeActivity) getActivity()).getHeader();
			header.setTitleText(((HomeActivity) getActivity()).getResources()
					.getString(R.string.my_flirts));
			Utils.hideSoftKeyboard((HomeActivity) getActivity());
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(
							Context.INPUT_METHOD_SERVICE);
			if (imm.isAcceptingText()) { // verify if the soft keyboard is open

			}
			header.isFlirtsView(true);
			header.setTitleBackground(true);
			header.setListener(this);
			header.showSearch(false);
			// The header's map state mirrors isMenu: card mode passes false and map mode passes
			// true.
			header.isFlirtMap(isMenu ? false : true);
			if (rootLayout != null) {

				getUserData();
				fetchAlreadyLikedUserData();
				getSharedPrefrencesSearchData();
			}
			isVisible = true;

		} else {
			Log.e("THIRD INVISIBLE", "called");
			// Reached when the hint is false or no activity is attached; in the second case a true
			// hint is still recorded so onCreateView can replay it.
			isVisible = isVisibleToUser;
		}
	}
	
	@Override
	public void onDestroy() {
		// a destroyed page must not hear car searches (its activity is gone)
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	/**
	 * Builds a search from the stored filters. The search gender falls back to the stored
	 * user_gender and then to "M"; ages default to 18 to 85, range to 50, marital statuses to
	 * "1,2,3,4,5,6" and photo required to "yes", and the other filters to empty. The false flag
	 * and the empty string fill the two slots that the car-number broadcast sets to true and the
	 * car number.
	 */
	private void getSharedPrefrencesSearchData() {

		String gender = SharedManager.getInstance(
				(HomeActivity) getActivity()).getString("search_gender",
				SharedManager.getInstance((HomeActivity) getActivity())
						.getString("user_gender", "M"));
		int minAge = SharedManager.getInstance((HomeActivity) getActivity())
				.getInt("min_age", 18);
		int maxAge = SharedManager.getInstance((HomeActivity) getActivity())
				.getInt("max_age", 85);
		int range = SharedManager.getInstance((HomeActivity) getActivity())
				.getInt("search_range", 50);
		String maritals = SharedManager.getInstance(
				(HomeActivity) getActivity()).getString("search_status",
				"1,2,3,4,5,6");
		String star = SharedManager.getInstance((HomeActivity) getActivity())
				.getString("SELECTED_STAR_SIGN_NAME", "");
		String intrested = SharedManager.getInstance(
				(HomeActivity) getActivity()).getString("SELECTEDINTRESTED", "");
		String intrestedMeeting = SharedManager.getInstance(
				(HomeActivity) getActivity()).getString(
				"SELECTEDINTRESTEDMEETING_NAME", "");
		String eyes = SharedManager.getInstance((HomeActivity) getActivity())
				.getString("SELECTEDEYES_NAME", "");
		String fitness = SharedManager.getInstance((HomeActivity) getActivity())
				.getString("SELECTEDFITNESS_NAME", "");
		String sexuality = SharedManager.getInstance(
				(HomeActivity) getActivity())
				.getString("SELECTEDSEXUALITY_NAME", "");
		String smoke = SharedManager.getInstance((HomeActivity) getActivity())
				.getString("SELECTEDSMOKE_NAME", "");
		String drink = SharedManager.getInstance((HomeActivity) getActivity())
				.getString("SELECTEDDRINK_NAME", "");
		String photoRequired = SharedManager.getInstance(
				(HomeActivity) getActivity()).getString("search_photo_required",
				"yes");
		String latCity = SharedManager.getInstance((HomeActivity) getActivity()).getString(
				"city_lat", "");
		String lngCity = SharedManager.getInstance((HomeActivity) getActivity()).getString(
				"city_long", "");
		ModalSearchFlirts modal = new ModalSearchFlirts(minAge + "", maxAge
				+ "", gender, range + "", maritals, photoRequired, SharedManager
				.getInstance((HomeActivity) getActivity()).getInt("user_id", 0)
				+ "", latCity, lngCity,false,"",star,intrested,intrestedMeeting,eyes,fitness,sexuality,smoke,drink);
		onSerachFlirts(modal);

	}

	/**
	 * Runs a FlipAnimation between cardBack and cardFace on rootLayout, reversed when cardBack is
	 * GONE, so the direction depends on which face is currently hidden.
	 */
	private void flipCardReverse() {
		FlipAnimation flipAnimation = new FlipAnimation(cardBack, cardFace);

		if (cardBack.getVisibility() == View.GONE) {
			flipAnimation.reverse();
		}
		rootLayout.startAnimation(flipAnimation);
	}

	@Override
	public void onThirdFragmentCall(boolean isMap) {
		if (isMap) {
			firstTime = true;
			addMarkerOnMap();
			isMenu = false;
			frameMap.setVisibility(View.VISIBLE);
			relMenu.setVisibility(View.INVISIBLE);
			lblHinTextView.setVisibility(View.GONE);
		} else {
			isMenu = true;
			frameMap.setVisibility(View.INVISIBLE);
			relMenu.setVisibility(View.VISIBLE);
			lblHinTextView.setVisibility(View.VISIBLE);
		}

	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_filter:
			new DialogSearchFlirts((HomeActivity) getActivity(), this)
					.show();
			// Disabling the filter button for one second stops a quick double tap from opening two
			// dialogs.
			imgFilter.setEnabled(false);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					imgFilter.setEnabled(true);
				}
			}, 1000);

			break;
		case R.id.img_delete:
			// The delete button and isReady stay off until the fly-away animation ends, so neither
			// a second delete nor a tap-to-open can reach the card being removed.
			imgDelete.setEnabled(false);
			isReady = false;
			

			int childCount = relContainer.getChildCount();
			Log.e("CHILD COUNT", "" + childCount);
			if (relContainer.getChildCount() > 0) {
				
				// The last child added is the top card, matching list[count - 1].
				final View child =relContainer.getChildAt(childCount-1);
				AnimationSet snowMov1 = new AnimationSet(true);
		        snowMov1.setFillAfter(true);

			    // spin the top card while it flies up out of the container
			    RotateAnimation rotate1 = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			    rotate1.setDuration(200);
			    rotate1.setRepeatCount(100);
			    snowMov1.addAnimation(rotate1);

			    // Moves the card up by 1.9 times the parent's height over 1000 ms while the 200 ms
			    // spin repeats.
			    TranslateAnimation trans1 = 
			            new TranslateAnimation(
			                    Animation.RELATIVE_TO_PARENT, 0f,
			                    Animation.RELATIVE_TO_PARENT, 0f,
			                    Animation.RELATIVE_TO_PARENT, 0f,
			                    Animation.RELATIVE_TO_PARENT, -1.9f);
			    		trans1.setDuration(1000);
			    snowMov1.addAnimation(trans1);
				// AnimationSet.getDuration reports the longest child duration without repeats,
				// 1000 ms here, so removal runs as the move finishes. The top entry list[count -
				// 1] is dropped, count falls by one and the stack is redrawn.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(child!=null){
						child.clearAnimation();
						}
						if(count>0){
						list.remove(count - 1);
						}
						count -= 1;
						refreshFlirtsView();
						isReady = true;
						imgDelete.setEnabled(true);
					}
				}, snowMov1.getDuration());
				try {
					
					child.startAnimation(snowMov1);
				} catch (Exception e) {

				}
			}
			break;
		}
	}

	/**
	 * Scales dp by screen density and rounds half up: 20 dp at density 1.5 gives 20 * 1.5 + 0.5 =
	 * 30.5, truncated to 30.
	 */
	public static int getPixelsFromDp(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	@Override
	public void onSerachFlirts(ModalSearchFlirts modal) {

		rootLayout.setVisibility(View.VISIBLE);
		relContainer.setVisibility(View.GONE);

		header.setTitleText(getResources().getString(R.string.searching));
		if (Utils.isNetworkAvailable((HomeActivity) getActivity())) {
			performFlip();
			new AsyncSearchFlirts((HomeActivity) getActivity(), modal,
					new ListenerGetUserProfileSuccess() {

						@Override
						public void onuserProfileSuccess(ModalUserProfile modal) {

						}

						@Override
						public void onuserProfileListSuccess(
								List<ModalUserProfile> listModal) {
							list.clear();

							if (listModal.size() > 0) {

								for (int i = listModal.size()-1; i >=0; i--) {

									list.add(listModal.get(i));
								}
							}

							count = list.size();
							refreshFlirtsView();
							firstTime = true;
							addMarkerOnMap();
							relContainer.setVisibility(View.VISIBLE);
							// handler is non-null here because performFlip ran before the request
							// started.
							handler.removeCallbacks(anim);
							rootLayout.setVisibility(View.GONE);
							// The header goes back to the screen title only while this page is
							// visible, because the header object is shared.
							if (isVisible)
								header.setTitleText(getResources().getString(
										R.string.my_flirts));

							isReady = true;

						}
					}).execute();
		} else {
			Utils.showToast((HomeActivity) getActivity(), getResources()
					.getString(R.string.no_network_avail));
		}
	}

	/**
	 * Clears the map and adds one marker per shown card, titled with its list index so the
	 * info-window and click handlers can find the profile. The camera animates to list[0] at zoom
	 * 13, bearing 90 and tilt 30 only when firstTime is set and cards exist. Coordinates are
	 * parsed from the profile's city strings, so a non-numeric value throws NumberFormatException.
	 */
	protected void addMarkerOnMap() {

		googleMap.clear();
		googleMap.setMyLocationEnabled(true);
		if (firstTime && count != 0) {
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(Double.parseDouble(list.get(0)
							.getLatCity()), Double.parseDouble(list.get(0)
							.getLngCity()))).zoom(13)
					.bearing(90).tilt(30).build();
			googleMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));
		}
		for (int i = 0; i < count; i++) {
			googleMap.addMarker(new MarkerOptions()
					.title(i + "")
					.snippet("Czech Republic")
					.position(
							new LatLng(Double.parseDouble(list.get(i)
									.getLatCity()), Double.parseDouble(list
									.get(i).getLngCity())))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.female_marker)));
		}

	}

	@Override
	public void onInfoWindowClick(Marker marker) {

		Intent i = new Intent((HomeActivity) getActivity(),
				UserProfileActivity.class);
		i.putExtra("user_id", Integer.parseInt(list.get(
				Integer.parseInt(marker.getTitle())).getUserId()));
		i.putExtra("ABC", receiver);
		i.putExtra("POS", Integer.parseInt(marker.getTitle()));
		i.putExtra("MODE","1");
		startActivity(i);

	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			isOnClick = true;
			break;
		case MotionEvent.ACTION_CANCEL:
			isOnClick = false;
			break;
		case MotionEvent.ACTION_UP:
			if (isOnClick) {
				if(isReady){
				Log.i("THIRD", "onClick ");

				Intent i = new Intent((HomeActivity) getActivity(),
						UserProfileActivity.class);
				// The profile opened is list[count - 1], the top card; MODE "3" and POS let
				// onReceiveResult remove it from list.
				i.putExtra("user_id", Integer.parseInt(list.get(count-1).getUserId()));
				i.putExtra("ABC", receiver);
				i.putExtra("POS", count-1);
				i.putExtra("MODE","3");
				startActivity(i);
				

				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isOnClick && (Math.abs(mDownX - ev.getX()) > SCROLL_THRESHOLD || Math
					.abs(mDownY - ev.getY()) > SCROLL_THRESHOLD)) {
				Log.i("THIRD", "movement detected");
				isOnClick = false;
				// The shadow shows the top card's image. The card itself is hidden and count
				// lowered right away, so onDrag finds the dragged profile at list.get(count) and
				// raises count again if the drop does not remove it.
				DragShadowBuilder shadowBuilder = new MyDragShadowBuilder(v,
						(HomeActivity) getActivity(), ServerUtils.BASE_URL_IMAGES
								+ list.get(count - 1).getUrlImage1());
				v.startDrag(null, shadowBuilder, v, 0);
				v.setVisibility(View.INVISIBLE);
				count -= 1;
				refreshFlirtsView();
			}
			break;

		}
		return true;
	}

	/**
	 * Rebuilds the stack from scratch with one inflated card for each entry from 0 to count-1, so
	 * the last card added, list[count - 1], is drawn on top. With no cards the delete button and
	 * the hint are hidden. Each card loads its image at 200 by 200, hides its progress bar on
	 * success or failure, and uses this fragment as its touch listener.
	 */
	private void refreshFlirtsView() {

		relContainer.removeAllViewsInLayout();
		if (count == 0) {
			imgDelete.setVisibility(View.INVISIBLE);
			lblHinTextView.setVisibility(View.INVISIBLE);
		}
		else{
			imgDelete.setVisibility(View.VISIBLE);
			lblHinTextView.setVisibility(View.VISIBLE);
		}

		for (int i = 0; i < count; i++) {

			final View child = ((HomeActivity) getActivity())
					.getLayoutInflater().inflate(R.layout.item_img_flirts,
							null);
			relContainer.addView(child);
			relContainer.requestLayout();
			TextView txtName = (TextView) child.findViewById(R.id.txt_name);
			TextView txtAge = (TextView) child.findViewById(R.id.txt_age);
			TextView txtDist = (TextView) child.findViewById(R.id.txt_dist);
			final ImageView img = (ImageView) child.findViewById(R.id.img);
			final ProgressBar progress = (ProgressBar) child
					.findViewById(R.id.progress);
			Picasso.with((HomeActivity) getActivity())
					.load(ServerUtils.BASE_URL_IMAGES
							+ list.get(i).getUrlImage1()).resize(200, 200)
					.into(img, new Callback() {

						@Override
						public void onSuccess() {
							progress.setVisibility(View.GONE);

						}

						@Override
						public void onError() {
							progress.setVisibility(View.GONE);
							img.setImageResource(R.drawable.noimagefound);
						}
					});

			Log.e("URL", list.get(i).getUrlImage1());
			txtName.setText(list.get(i).getName());
			txtAge.setText(list.get(i).getAge() + " "
					+ getString(R.string.years));
			txtDist.setText(Math.round(Double.parseDouble(list.get(i)
					.getDistance())) + " "+getResources().getString(R.string.mile_ago));
			child.setOnTouchListener(this);
			// The parity test keeps the top card, i = count - 1, at 0° and tilts every other card
			// beneath it by 5°: for count 3 the angles for i = 0, 1, 2 are 0°, 5°, 0°.
			if (count % 2 == 0) {
				if (i % 2 != 0)
					child.setRotation(0f);
				else
					child.setRotation(5f);
			} else {
				if (i % 2 != 0) {
					child.setRotation(5f);
				} else
					child.setRotation(0f);
			}
		}
	}

	/**
	 * Haversine great-circle distance in kilometres with an earth radius of 6371 km. Two points
	 * one degree of latitude apart on the same meridian give c ≈ 0.017453 rad and about 111.19 km.
	 * The whole-number values made with DecimalFormat feed only the log line; the unrounded Radius
	 * * c is returned.
	 */
	public double CalculationByDistance(LatLng StartP, LatLng EndP) {
		double Radius = 6371;// radius of earth in Km
		double lat1 = StartP.latitude;
		double lat2 = EndP.latitude;
		double lon1 = StartP.longitude;
		double lon2 = EndP.longitude;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		double c = 2 * Math.asin(Math.sqrt(a));
		double valueResult = Radius * c;
		double km = valueResult / 1;
		DecimalFormat newFormat = new DecimalFormat("####");
		int kmInDec = Integer.valueOf(newFormat.format(km));
		double meter = valueResult % 1000;
		int meterInDec = Integer.valueOf(newFormat.format(meter));
		Log.i("Radius Value", "" + valueResult + "   KM  " + kmInDec
				+ " Meter   " + meterInDec);

		return Radius * c;
	}

	private float mDownX, mDownY;
	/**
	 * Measured in raw pixels from MotionEvent coordinates, not dp; a 25 px move on either axis
	 * turns a tap into a drag.
	 */
	private final float SCROLL_THRESHOLD = 20;
	private boolean isOnClick;

	/**
	 * Each run flips the card once and schedules the next run one second later through
	 * performFlip, so the loop continues until handler.removeCallbacks(anim) cancels the pending
	 * run.
	 */
	class AnimationRunnable implements Runnable {

		public void run() {
			flipCardReverse();
			performFlip();
		}
	};

	/**
	 * The grid shares onDrag with the drop zones and shows listGallery. Tapping an item opens that
	 * profile with MODE "2" and its position, which onReceiveResult uses to remove it from the
	 * gallery.
	 */
	private void setAdapter() {
		mImageGrid.setOnDragListener(this);
		mAdapter = new ImageThumbnailAdapter(getActivity(), 0, 0,
				listGallery);
		mImageGrid.setAdapter(mAdapter);
		mImageGrid
				.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(TwoWayAdapterView<?> parent,
							View view, int position, long id) {
						Intent i = new Intent((HomeActivity) getActivity(),
								UserProfileActivity.class);
						i.putExtra("user_id", Integer.parseInt(listGallery.get(
								position).getUserId()));
						i.putExtra("ABC", receiver);
						i.putExtra("POS", position);
						i.putExtra("MODE","2");
						startActivity(i);
					}

				});
	}
	
	

	private void performFlip() {
		// one handler for every flip, so that a search's end stops all of them (two searches start together)
		if (handler == null) handler = new Handler();
		handler.postDelayed(anim, 1000);
	}

	/**
	 * Inflates info_window once and returns that same, unfilled view as both the whole window and
	 * the contents for every marker.
	 */
	class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

		private final View myContentsView;

		MyInfoWindowAdapter() {
			myContentsView = ((HomeActivity) getActivity())
					.getLayoutInflater().inflate(R.layout.info_window, null);
		}

		@Override
		public View getInfoContents(Marker marker) {
			return myContentsView;
		}

		@Override
		public View getInfoWindow(Marker marker) {
			return myContentsView;
		}
	}

	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
		if (resultCode == 1) {
			Log.e("SUCCCESS", "SUCCESS");
			int pos = resultData.getInt("POS");
			String mode = resultData.getString("MODE");

			if (mode.equals("2")) {
				listGallery.remove(pos);
				mAdapter.notifyDataSetChanged();
			}
			else if(mode.equals("3") || mode.equals("1"))
			{
				list.remove(pos);
				count -= 1;
				addMarkerOnMap();
				refreshFlirtsView();
			}

		}

	}
	
	

	/**
	 * Runs a search by car number for each "fragment_search_car" broadcast: every filter is blank,
	 * the flag is true, and the car_number extra is passed along with user_id and the stored city
	 * coordinates. From there it follows the same steps as onSerachFlirts: flip while waiting,
	 * store the results in reverse, rebuild cards and markers, stop the loop and enable taps
	 * again.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Get extra data included in the Intent
			String carNumber = (String)intent.getSerializableExtra("car_number");
			Log.e("receiver", "Got message: ");

			ModalSearchFlirts modal = new ModalSearchFlirts("", "", "", "", "",
					"", SharedManager.getInstance((HomeActivity) getActivity())
							.getInt("user_id", 0) + "", SharedManager
							.getInstance(context).getString("city_lat", ""),
					SharedManager.getInstance(context)
							.getString("city_long", ""),true,carNumber + "","","","","","","","","");
			rootLayout.setVisibility(View.VISIBLE);
			relContainer.setVisibility(View.GONE);

			header.setTitleText(getResources().getString(R.string.searching));
			if (Utils.isNetworkAvailable((HomeActivity) getActivity())) {
				performFlip();
				new AsyncSearchFlirts((HomeActivity) getActivity(), modal,
						new ListenerGetUserProfileSuccess() {

							@Override
							public void onuserProfileSuccess(
									ModalUserProfile modal) {

							}

							@Override
							public void onuserProfileListSuccess(
									List<ModalUserProfile> listModal) {
								list.clear();

								if (listModal.size() > 0) {

									for (int i = listModal.size() - 1; i >= 0; i--) {

										list.add(listModal.get(i));
									}
								}

								count = list.size();
								refreshFlirtsView();
								firstTime = true;
								addMarkerOnMap();
								relContainer.setVisibility(View.VISIBLE);
								handler.removeCallbacks(anim);
								rootLayout.setVisibility(View.GONE);
								if (isVisible)
									header.setTitleText(getResources()
											.getString(R.string.my_flirts));

								isReady = true;

							}
						}).execute();
			} else {
				Utils.showToast(
						(HomeActivity) getActivity(),
						getResources()
								.getString(R.string.no_network_avail));
			}
		}
	};
}
