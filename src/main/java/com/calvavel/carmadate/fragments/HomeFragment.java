/*
 * Hosts five main tabs (flirts, likes, chat, privacy, profile) in a ViewPager under a
 * PagerSlidingTabStrip, and keeps the shared HeaderView in step with the selected tab. newInstance
 * has to run first, because it stores the context and header in static fields that getItem and
 * initHeader read. The tab strip reports tab changes to onPageChange through ListenerPageChanges;
 * onPageChange records the position and reconfigures the header, and onResume applies it again.
 * While the view exists, a local broadcast named "fragment_noti" with a "count" extra updates the
 * header's notification badge.
 */
package com.calvavel.carmadate.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvavel.carmadate.R;
import com.calvavel.carmadate.adapter.SmartFragmentStatePagerAdapter;
import com.calvavel.carmadate.listeners.ListenerPageChanges;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.views.HeaderView;
import com.calvavel.carmadate.views.PagerSlidingTabStrip;

/**
 * This is a simple {@link Fragment} subclass that creates the five tab Fragment
 * instances and presents them using a {@link ViewPager} and a custom tab
 * strip.
 */
public class HomeFragment extends Fragment implements
		ListenerPageChanges {


	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private SampleFragmentPagerAdapter adapter;
	private final Handler handler = new Handler();
	private Drawable oldBackground = null;
	private int currentColor = 0xFF666666;
	/**
	 * Static and assigned only in newInstance, so every instance and every page fragment created
	 * by getItem share this context and header.
	 */
	private static Context context;
	static HomeFragment homeFragment;
	/**
	 * Tab last reported by onPageChange; it is reset to 0 on each onCreateView, so a rebuilt view
	 * starts with the first tab's header.
	 */
	private int positionItem;
	public static HeaderView headerView;
	private static final int DEFAULT_OFFSCREEN_PAGES = 1;

	/**
	 * Reads the "count" extra as a String and passes it to the header badge.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String count = (String) intent.getSerializableExtra("count");
			Log.e("receiver", "Got message: ");
			headerView.setNoificationCount(count);
			
		}
	};

	public static HomeFragment newInstance(Context mcontext, HeaderView mheaderView) {

		homeFragment = new HomeFragment();
		context = mcontext;
		headerView = mheaderView;
		// Starts the badge from the stored "NOTI_COUNT" value, which is an empty string when
		// nothing is saved.
		headerView.setNoificationCount(SharedManager.getInstance(context).getString("NOTI_COUNT", ""));
		return homeFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		positionItem = 0;
		// Inflate the layout.
		View view = inflater.inflate(R.layout.fragment_home, container,
				false);
		
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		pager = (ViewPager) view.findViewById(R.id.pager);
		// A limit of 6 is larger than the five pages, so every tab fragment stays alive once
		// created instead of being destroyed when off screen.
		pager.setOffscreenPageLimit(6);
		adapter = new SampleFragmentPagerAdapter(getChildFragmentManager());

		tabs.setDividerColor(Color.TRANSPARENT);
		tabs.setPageChangeListener(this);

		pager.setAdapter(adapter);
		
		// Converts 4dp to pixels for the current screen; for example, density 2.0 gives 8 px of
		// gap between pages.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		// Registered here and unregistered in onDestroyView, so badge updates are received only
		// while this view exists.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
			      new IntentFilter("fragment_noti"));
		tabs.setViewPager(pager);

		return view;
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
		super.onDestroyView();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Log.e("HOME RESUME", "called");
		// context is null when newInstance has not run in this process, and then the header is
		// left unchanged.
		if(context!=null)
			initHeader(positionItem);
		

	}
	
	/**
	 * Sets the header's title and mode for the tab at pos (0 to 4); any other value leaves the
	 * header as it is. Only tab 0 turns on the flirts view, and only tab 4 clears the title and
	 * shows edit-profile.
	 */
	private void initHeader(int pos) {
		switch(pos){
		case 0:
			Log.e("POS", ""+tabs.getCurrentItem());
			
			headerView.setTitleText(context.getResources().getString(R.string.my_flirts));
			headerView.setTitleBackground(true);
			headerView.isFlirtsView(true);
			headerView.isEditProfileVisible(false);
			// The map toggle is the inverse of SearchFragment.isMenu, so it is hidden while that
			// flag is true.
			headerView.isFlirtMap(SearchFragment.isMenu?false:true);
			
			
			break;
		case 1:
			Log.e("POS", ""+tabs.getCurrentItem());

			headerView.setTitleText(context.getResources().getString(R.string.likes));
			headerView.setTitleBackground(true);
			headerView.isFlirtsView(false);
			headerView.isEditProfileVisible(false);
			break;
		case 2:
			Log.e("POS", ""+tabs.getCurrentItem());

			headerView.setTitleText(context.getResources().getString(R.string.chat));
			headerView.setTitleBackground(true);
			headerView.isFlirtsView(false);
			headerView.isEditProfileVisible(false);
			break;
		case 3:
			Log.e("POS", ""+tabs.getCurrentItem());

			headerView.setTitleText(context.getResources().getString(R.string.privacy));
			headerView.setTitleBackground(true);
			headerView.isFlirtsView(false);
			headerView.isEditProfileVisible(false);

			break;
		case 4:
			// This is the only case that checks headerView for null; the other cases assume
			// newInstance has set it.
			if(headerView!=null){
	    		headerView.setTitle("");
	    		headerView.isFlirtsView(false);
	    		headerView.isEditProfileVisible(true);
			}
			break;
		}
		
	}

	/**
	 * Provides the five pages; tabIcons and tabTitles are parallel arrays indexed by page
	 * position, in the same order as getItem.
	 */
	public class SampleFragmentPagerAdapter extends
			SmartFragmentStatePagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

		final int PAGE_COUNT = 5;
		
		private int[] tabIcons = { R.drawable.tab_search,
				R.drawable.tab_likes, R.drawable.tab_chat,
				R.drawable.tab_privacy, R.drawable.tab_profile };
		private int[] tabTitles = { R.string.my_flirts, R.string.likes,
				R.string.chat, R.string.privacy, R.string.profile };

		public SampleFragmentPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public int getCount() {
			return PAGE_COUNT;
		}

		// Returns the fragment to display for that page
		@Override
		public Fragment getItem(int position) {
			// A new fragment is built on each call, using the static context and header; the
			// default branch cannot be reached while getCount returns 5.
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = SearchFragment.newInstance(
						"SearchFragment, Instance 1", context, headerView);
				break;
			case 1:
				fragment = LikeFragment.newInstance(
						"SecondFragment, Instance 1", headerView);
				break;
			case 2:
				fragment = ChatFragment.newInstance("SearchFragment, Instance 2",headerView);
				break;
			case 3:
				fragment = PrivacyFragment.newInstance("SearchFragment, Default",headerView);
				break;
			case 4:
				fragment = ProfileFragment.newInstance(headerView, context, "ProfileFragment");
				break;
			default:
				fragment = PrivacyFragment.newInstance("SearchFragment, Default",headerView);
				break;
			}
			return fragment;
		}
		@Override
		public int getPageIconResId(int position) {
			// position must be 0 to 4, because the arrays hold exactly PAGE_COUNT entries.
			return tabIcons[position];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getString(tabTitles[position]);
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager treat every page as gone whenever the
			// adapter is notified of a change, so the pages are rebuilt.
			return PagerAdapter.POSITION_NONE;
		}
	}

	@Override
	public void onPageChange(int pos) {
		Log.e("ITEM", ""+tabs.getCurrentItem());
		// Shows the pager again and hides frame_prefrences, which is looked up from the root view
		// because it lies outside this fragment's layout.
		pager.setVisibility(View.VISIBLE);
		pager.getRootView().findViewById(R.id.frame_prefrences).setVisibility(View.GONE);
		positionItem = pos;
		initHeader(positionItem);
	}

}
