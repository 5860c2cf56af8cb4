/*
 * Shows one of three profile lists (users you like, users who like you, and mutual likes), chosen
 * by three tab rows, and loads each list from the server through AsyncGetLikesData with a method
 * name for that tab. The static clickedItem holds the selected tab; getSelectedTab recolors the
 * tab labels and underlines and then calls getLikesData. Results are copied into listFriend,
 * sorted, and shown by a GridViewAdapter that shares that list. Text typed in the header's search
 * field reaches the adapter's filter through onSecondFragmentCall, and the adapter reports
 * removals back through ServiceReceiver to onReceiveResult.
 */
package com.calvavel.carmadate.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvavel.carmadate.HomeActivity;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.adapter.GridViewAdapter;
import com.calvavel.carmadate.asynctask.AsyncGetLikesData;
import com.calvavel.carmadate.listeners.ListenerGetUserProfileSuccess;
import com.calvavel.carmadate.listeners.SecondFagmentListener;
import com.calvavel.carmadate.listeners.ServiceReceiver;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.Utils;
import com.calvavel.carmadate.views.HeaderView;
import com.calvavel.carmadate.widget.IndexableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LikeFragment extends Fragment implements View.OnClickListener,
		ServiceReceiver.Receiver,SecondFagmentListener {

	/**
	 * Selected tab: 0 is you like, 1 is likes you, 2 is mutual. It is static, so it is shared
	 * across instances; newInstance resets it to 0.
	 */
	private static int clickedItem = 0;
	private IndexableListView grid;
	/**
	 * The success callback reads this field when results arrive, not the value it had when the
	 * request was made.
	 */
	String methodName;
	private TextView txtLikesEach, txtLikesYou, txtYouLikes, txtEmpty;
	private View viewLikesEach, viewLikesYou, viewYouLikes;
	private LinearLayout llLikesEach, llLikesYou, llYouLikes;
	GridViewAdapter adapter;
	ListView friends;
	ServiceReceiver receiver;

	/**
	 * The adapter is built over this list, so it is cleared and refilled in place.
	 */
	public ArrayList<ModalUserProfile> listFriend = new ArrayList<ModalUserProfile>();

	private HeaderView header;
	private Context context;
	private boolean isVisible;

	public LikeFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.second_fragment_new, container,
				false);
		context = getActivity();
		// Routes results sent by the adapter to onReceiveResult in this fragment.
		receiver = new ServiceReceiver(new Handler());
		receiver.setReceiver(this);
		// The cast requires the host activity to be HomeActivity.
		header = ((HomeActivity) getActivity()).getHeader();
		findViews(v);
		// Uses the parent fragment's activity, so this fragment expects to be nested inside
		// another fragment; with no parent, this call fails.
		adapter = new GridViewAdapter(getParentFragment().getActivity(), 0,
				listFriend, receiver, txtEmpty);
		grid.setSmoothScrollbarEnabled(true);
		grid.setAdapter(adapter);
		// Replays a visibility hint that arrived before the views and adapter existed.
		if (isVisible)
			setUserVisibleHint(true);
		return v;
	}

	public void findViews(View v) {
		grid = (IndexableListView) v.findViewById(R.id.gridView);
		grid.setFastScrollEnabled(true);
		llLikesEach = (LinearLayout) v.findViewById(R.id.ll_each);
		llLikesYou = (LinearLayout) v.findViewById(R.id.ll_likes_you);
		llYouLikes = (LinearLayout) v.findViewById(R.id.ll_you_likes);
		txtLikesEach = (TextView) v.findViewById(R.id.txt_likes_each);
		txtLikesYou = (TextView) v.findViewById(R.id.txt_likes_you);
		txtYouLikes = (TextView) v.findViewById(R.id.txt_you_like);
		viewLikesEach = v.findViewById(R.id.view_each);
		viewLikesYou = v.findViewById(R.id.view_likes_you);
		viewYouLikes = v.findViewById(R.id.view_you_likes);
		txtEmpty = (TextView) v.findViewById(R.id.empty_result);
		llLikesYou.setOnClickListener(this);
		llYouLikes.setOnClickListener(this);
		llLikesEach.setOnClickListener(this);

	}

	public static LikeFragment newInstance(String text, HeaderView headerView) {
		LikeFragment f = new LikeFragment();
		// Each new instance starts on the you-like tab.
		clickedItem = 0;
		headerView.setTitleBackground(true);

		return f;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		// Does nothing until onCreateView has set header, apart from recording isVisible.
		if (isVisibleToUser && header != null) {
			Log.e("VISIBLE", "called");
			header.setTitleText(context.getResources().getString(R.string.likes));
			header.setTitleBackground(true);
			header.isFlirtsView(false);
			header.showSearch(true);
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				      Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden only when an input is currently accepting text.
			if (imm.isAcceptingText()) {
				Utils.hideKeyboard((HomeActivity)getActivity());
			} else {
				
			}
			header.isEditProfileVisible(false);
			// Makes this fragment the receiver of the header's search text, so it reaches
			// onSecondFragmentCall.
			header.setSearchListener(this);
			// Restyles the current tab and fetches its list again each time the page becomes
			// visible.
			getSelectedTab(clickedItem);

		}
	}

	public void getLikesData(int pos) {
		// Set before the switch, so a pos outside 0 to 2 falls back to the you-like request.
		methodName = ServerUtils.METHOD_FETCH_YOU_LIKE;
		switch (pos) {
		case 0:
			methodName = ServerUtils.METHOD_FETCH_YOU_LIKE;
			break;
		case 1:
			methodName = ServerUtils.METHOD_FETCH_LIKE_YOU;
			break;
		case 2:
			methodName = ServerUtils.METHOD_FETCH_LIKE_EACH;
			break;
		}
		if (Utils.isNetworkAvailable(context)) {
			new AsyncGetLikesData(context, methodName,
					new ListenerGetUserProfileSuccess() {

						@Override
						public void onuserProfileSuccess(ModalUserProfile modal) {

						}

						@Override
						public void onuserProfileListSuccess(
								List<ModalUserProfile> listModal) {

							// Fast scroll is turned off for an empty result and turned on
							// otherwise, together with the empty-result text.
							if (listModal.size() == 0) {
								txtEmpty.setVisibility(View.VISIBLE);
								grid.setFastScrollEnabled(false);

							} else {
								txtEmpty.setVisibility(View.GONE);
								grid.setFastScrollEnabled(true);

							}
							listFriend.clear();
							for (int i = 0; i < listModal.size(); i++) {
								listFriend.add(listModal.get(i));
							}
							// The adapter is told which list type it holds before it redraws.
							adapter.methodType(methodName);
							// Sorts by ModalUserProfile's natural ordering, which the indexed list
							// relies on for its order.
							Collections.sort(listFriend);
							adapter.notifyDataSetChanged();
							grid.invalidate();
						}
					}).execute();
		} else {
			Utils.showToast(context,
					getResources().getString(R.string.no_network_avail));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_you_likes:
			// Tapping the tab that is already selected does not reload; each branch fetches only
			// when the selection changes.
			if(clickedItem!=0){
				clickedItem = 0;
				getSelectedTab(clickedItem);
			}
			break;
		case R.id.ll_likes_you:
			if(clickedItem!=1){
				clickedItem = 1;
				getSelectedTab(clickedItem);
			}
			break;
		case R.id.ll_each:
			if(clickedItem!=2){
				clickedItem = 2;
				getSelectedTab(clickedItem);
			}
			break;

		}
	}

	/**
	 * Colors the chosen tab's label orange with a red_dark underline and the other two black with
	 * grey underlines, then fetches that tab's data; for example, pos 1 highlights likes-you and
	 * requests METHOD_FETCH_LIKE_YOU.
	 */
	public void getSelectedTab(int pos) {
		switch (pos) {
		case 0:
			txtLikesYou.setTextColor(context.getResources().getColor(R.color.black));
			txtYouLikes.setTextColor(context.getResources().getColor(R.color.orange));
			txtLikesEach.setTextColor(context.getResources().getColor(R.color.black));
			viewLikesYou.setBackgroundColor(context.getResources().getColor(R.color.grey));
			viewLikesEach.setBackgroundColor(context.getResources().getColor(R.color.grey));
			viewYouLikes.setBackgroundColor(context.getResources().getColor(R.color.red_dark));
			getLikesData(0);
			break;
		case 1:
			txtLikesYou.setTextColor(context.getResources().getColor(R.color.orange));
			txtYouLikes.setTextColor(context.getResources().getColor(R.color.black));
			txtLikesEach.setTextColor(context.getResources().getColor(R.color.black));
			viewLikesYou.setBackgroundColor(context.getResources().getColor(R.color.red_dark));
			viewLikesEach.setBackgroundColor(context.getResources().getColor(R.color.grey));
			viewYouLikes.setBackgroundColor(context.getResources().getColor(R.color.grey));
			getLikesData(1);

			break;
		case 2:
			txtLikesYou.setTextColor(context.getResources().getColor(R.color.black));
			txtYouLikes.setTextColor(context.getResources().getColor(R.color.black));
			txtLikesEach.setTextColor(context.getResources().getColor(R.color.orange));
			viewLikesYou.setBackgroundColor(context.getResources().getColor(R.color.grey));
			viewLikesEach.setBackgroundColor(context.getResources().getColor(R.color.red_dark));
			viewYouLikes.setBackgroundColor(context.getResources().getColor(R.color.grey));
			getLikesData(2);
			break;
		}
	}

	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {

		// Result code 1 is treated as a removal of the row at "POS".
		if (resultCode == 1) {
			Log.e("SUCCCESS", "SUCCESS");
			final int pos = resultData.getInt("POS");
			// POS is the row shown, which the header's name filter may narrow
			listFriend.remove(adapter.getItem(pos));
			// Applies the header's current search text again, so the filtered rows match
			// listFriend after the removal.
			adapter.getFilter().filter(((EditText) header.findViewById(R.id.edt_search)).getText());
			adapter.notifyDataSetChanged();
			grid.invalidateViews();

		}
	}

	@Override
	public void onSecondFragmentCall(String txt) {
		// Filters the shown rows by the text from the header's search field.
		adapter.getFilter().filter(txt);
	}

}
