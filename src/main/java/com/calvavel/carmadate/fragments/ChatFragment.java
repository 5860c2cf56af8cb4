/*
 * Lists the user's chat partners and opens a one-to-one chat screen when a row is tapped. The list
 * reloads each time the page becomes visible: setUserVisibleHint sets up the shared header for
 * chat, clears listUser and starts AsyncGetChatList, whose callback refills listUser. The adapter
 * is built over that same listUser object, so each refresh changes the list in place and then
 * calls notifyDataSetChanged. The visibility hint can arrive before the view exists, so isVisible
 * stores it and onCreateView replays it once the header and views are ready.
 */
package com.calvavel.carmadate.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvavel.carmadate.HomeActivity;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.SingleUserChatActivity;
import com.calvavel.carmadate.adapter.AdapterChatList;
import com.calvavel.carmadate.asynctask.AsyncGetChatList;
import com.calvavel.carmadate.listeners.ListenerGetChatListSuccess;
import com.calvavel.carmadate.modal.ModalChatUserList;
import com.calvavel.carmadate.utility.Utils;
import com.calvavel.carmadate.views.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends Fragment {

	private Context context;
	private ListView list;
	private AdapterChatList adapter;
	
	private HeaderView header;
	/**
	 * Shared by the adapter and the row click handler, so it must be cleared and refilled in place
	 * rather than reassigned.
	 */
	private List<ModalChatUserList> listUser = new ArrayList<ModalChatUserList>();

	private TextView emptyView;
	/**
	 * Last value passed to setUserVisibleHint, kept so onCreateView can replay a hint that arrived
	 * before the header existed.
	 */
	private boolean isVisible;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_chat, container,false);
		context = getActivity();
		// The cast requires the host activity to be HomeActivity.
		header = ((HomeActivity)getActivity()).getHeader();
		findViews(v);
		// A hint delivered before this point found header null and did nothing, so it is applied
		// again now that header and the adapter are set.
		if (isVisible)
			setUserVisibleHint(true);
		return v;
	}

	private void findViews(View v) {
		list = (ListView) v.findViewById(R.id.list);
		// The adapter gets listUser itself, which is why later updates only need
		// notifyDataSetChanged.
		adapter = new AdapterChatList(context, 0,0,listUser);
		emptyView = (TextView) v.findViewById(R.id.empty_result);
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent i = new Intent(context, SingleUserChatActivity.class);
				// The extras carry the tapped entry's id, name and image URL, and
				// key_from_notification is set to "0" for chats opened from this list.
				i.putExtra("key_chat_user_id", listUser.get(position).getId());
				i.putExtra("key_chat_user_name", listUser.get(position).getName());
				i.putExtra("key_chat_user_image", listUser.get(position).getImgUrl());
				i.putExtra("key_from_notification", "0");
				context.startActivity(i);
			}
		});
	}

	@Override
	  public void onViewCreated(View view, Bundle savedInstanceState) {
	    super.onViewCreated(view, savedInstanceState);
	   
		  Log.e("ONVIEWCREATED", "called");
	    
	  }

	  @Override
	  public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    Log.e("ON Activity created", "called");
	   
	  }
	  
	  
	/**
	 * The text argument is not used and no arguments are stored; the only effect besides
	 * construction is setting the shared header's title and background.
	 */
	public static ChatFragment newInstance(String text, HeaderView headerView) {
		ChatFragment f = new ChatFragment();
		
		headerView.setTitleText(headerView.getResources().getString(R.string.chat));
		headerView.setTitleBackground(true);
		return f;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		// Before onCreateView has run, header is still null, so only isVisible is recorded here.
		if (isVisibleToUser && header != null) {
			Log.e("VISIBLE", "called");

			header.setTitleText(context.getResources().getString(R.string.chat));
			header.setTitleBackground(true);
			header.isFlirtsView(false);
			header.isEditProfileVisible(false);
			header.showSearch(false);
			Utils.hideSoftKeyboard((HomeActivity)getActivity());
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
				      Context.INPUT_METHOD_SERVICE);
			if (imm.isAcceptingText()) {
				
			} else {
				
			}
			// The list is fetched again every time the page becomes visible, not just once.
			initUserlist();
		} else{
			Log.e("INVISIBLE", "called");
			
		}
	}

	private void initUserlist() {
		 // Old rows are removed before the request starts, so stale entries do not stay on screen
		 // while it runs.
		 listUser.clear();
		 adapter.notifyDataSetChanged();
	        // When offline, a toast is shown and the list stays empty.
	        if (Utils.isNetworkAvailable(context)) {
	        	new AsyncGetChatList(context, new ListenerGetChatListSuccess() {

					@Override
					public void onSuccessChatList(List<ModalChatUserList> listChatUser) {
						// Clearing again here means that if two loads overlap, the later callback
						// replaces the earlier rows instead of adding to them.
						listUser.clear();
						listUser.addAll(listChatUser);
						// The empty-result view is shown only when the server returned no entries.
						if(listUser.size()==0){
							emptyView.setVisibility(View.VISIBLE);
						}else{
							emptyView.setVisibility(View.GONE);
						}
						adapter.notifyDataSetChanged();
						Utils.hideSoftKeyboard((Activity) context);
					}
				}).execute();
	        		
	        } else {
	            Utils.showToast(context, getResources().getString(R.string.no_network_avail));
	        }
	}
	
	@Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // After view state is restored, the list is emptied.
        listUser.clear();
    }


}
