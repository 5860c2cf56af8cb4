/*
 * Edits the user's privacy settings: profile visibility, sex-interest visibility, car-number
 * visibility and up to two locations. When the page becomes visible, it fetches the stored
 * settings and fills the three radio groups and the location fields from them. Locations are
 * chosen through a SearchDialog, and their coordinates go into public static fields that the
 * delete buttons reset to 0. The update row passes the views to UpdatePrivacyListener. isVisible
 * keeps the last visibility hint, so a hint that arrives before the views exist is replayed from
 * onCreateView.
 */
package com.calvavel.carmadate.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvavel.carmadate.HomeActivity;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.asynctask.AsyncGetUserPrivacy;
import com.calvavel.carmadate.dialog.SearchDialog;
import com.calvavel.carmadate.listeners.ListenerGetUserPrivacyData;
import com.calvavel.carmadate.listeners.OnLocationSelect;
import com.calvavel.carmadate.listeners.UpdatePrivacyListener;
import com.calvavel.carmadate.modal.ModalPrivacy;
import com.calvavel.carmadate.utility.Utils;
import com.calvavel.carmadate.views.HeaderView;

public class PrivacyFragment extends Fragment implements View.OnClickListener{
	private RadioGroup radioGrpProfileVisibility,radioGrpCarNumber, radioGrpProfileStatus, radioSexVisibility;
	private LinearLayout llUpdate;
	private Context context;


	private TextView txtLoc1,txtLoc2;
	private ImageView imgDel1,imgDel2;
	/**
	 * Holds the most recent fragment created by newInstance.
	 */
	static PrivacyFragment instance;
	private HeaderView header;
	private boolean isVisible;
	/**
	 * Static and public, so these coordinates are shared by every instance and last beyond any
	 * single fragment. 0,0 is the value left after a location is deleted.
	 */
	public static double lat1 =0, longi1 = 0, lat2 = 0, longi2 = 0;

	/**
	 * Sets the header title directly when the fragment is created. setUserVisibleHint later sets
	 * it again from the string resource.
	 */
	public static PrivacyFragment newInstance(String text, HeaderView header) {

		instance=new PrivacyFragment();
		header.setTitleText("Privacy");
		header.setTitleBackground(true);

		return instance;

	}
	public static void closeKeyboard(Context c, IBinder windowToken) {
		InputMethodManager mgr = (InputMethodManager) c
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A flag value of 0 hides the keyboard without conditions for the window that owns
		// windowToken.
		mgr.hideSoftInputFromWindow(windowToken, 0);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_privacy, container, false);
		context= getActivity();
		 header=((HomeActivity)getActivity()).getHeader();
		findViews(v);
		// An earlier true hint skipped setup because header was still null, so it is replayed now
		// that the views exist.
		if (isVisible)
			setUserVisibleHint(true);
		return v;
	}
	private void findViews(View v) {
		txtLoc1= (TextView) v.findViewById(R.id.txt_loc_1);
		txtLoc2= (TextView) v.findViewById(R.id.txt_loc_2);

		imgDel1= (ImageView) v.findViewById(R.id.img_del1);
		imgDel2= (ImageView) v.findViewById(R.id.img_del2);

		radioGrpProfileVisibility =(RadioGroup) v.findViewById(R.id.radio_grp_profile_visibility);
		radioSexVisibility=(RadioGroup) v.findViewById(R.id.radio_grp_sex_visibility);
		radioGrpCarNumber=(RadioGroup) v.findViewById(R.id.radio_car_visibility);



		llUpdate= (LinearLayout) v.findViewById(R.id.ll_update);
		// The listener receives the radio groups and location fields themselves rather than their
		// values at this moment.
		llUpdate.setOnClickListener(new UpdatePrivacyListener(context,radioSexVisibility,radioGrpProfileVisibility,txtLoc1,txtLoc2,radioGrpCarNumber));

		txtLoc1.setOnClickListener(this);
		txtLoc2.setOnClickListener(this);

		imgDel1.setOnClickListener(this);
		imgDel2.setOnClickListener(this);
	}

	public void onViewCreated(View view,
			Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);
		Log.e("ONVIEWCREATED", "called");
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e("ON Activity created", "called");
	}

	@Override
	public void onResume() {
		super.onResume();
		Utils.hideSoftKeyboard((Activity) getContext());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The value is stored before the null check so onCreateView can replay it.
		isVisible = isVisibleToUser;
		if (isVisibleToUser && header != null) {
			Log.e("VISIBLE", "called");
			header.setTitleText(context.getResources().getString(R.string.privacy));
			header.setTitleBackground(true);
			header.isFlirtsView(false);
			header.showSearch(false);
			header.isEditProfileVisible(false);
			Utils.hideSoftKeyboard((HomeActivity)getActivity());

			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm.isAcceptingText()) {

			}

			if (Utils.isNetworkAvailable(context)) {
				new AsyncGetUserPrivacy(context, new ListenerGetUserPrivacyData() {
					@Override
					public void onSuccessUserprivacyData(ModalPrivacy modalPrivacy) {
						// The async result can arrive after the fragment is detached; setData
						// touches views and getActivity, so it runs only while the fragment is
						// added.
						if(modalPrivacy!=null && isAdded()) {
							setData(modalPrivacy);
						}
					}
				}).execute();

			}else
			{
				Utils.showToast(context, getResources().getString(R.string.no_network_avail));
			}
		}else{
			Log.e("INVISIBLE","called");
		}
	}

	private void setData(ModalPrivacy modalPrivacy) {
		//location data
		txtLoc1.setText(modalPrivacy.getLoc1());
		txtLoc2.setText(modalPrivacy.getLoc2());

		// getLoc1 and getLoc2 must be non-null here, since equals is called on them. An empty
		// location hides its delete icon.
		if(modalPrivacy.getLoc1().equals(""))
		{
			imgDel1.setVisibility(View.GONE);
		}else
		{
			imgDel1.setVisibility(View.VISIBLE);
		}
		if(modalPrivacy.getLoc2().equals("")){
			imgDel2.setVisibility(View.GONE);
		}else
		{
			imgDel2.setVisibility(View.VISIBLE);
		}
		String profileVisibility =modalPrivacy.getProfileVisibility();
		String sexIntrest=modalPrivacy.getSexIntrest();
		String carNumberStatus= modalPrivacy.getCarNumberStatus();


      // Reads the window token from txtLoc2, which is attached to the fragment's window.
      closeKeyboard(getActivity(),txtLoc2.getWindowToken());


		lat1 = modalPrivacy.getLat1();
		lat2 = modalPrivacy.getLat2();
		longi1 = modalPrivacy.getLongi1();
		longi2 = modalPrivacy.getLongi2();

		// An empty second location leaves its field disabled; picking a first location enables it.
		if(modalPrivacy.getLoc2().equals("") || modalPrivacy.getLoc2() == null )
		{
			txtLoc2.setEnabled(false);
		}else
		{
			txtLoc2.setEnabled(true);
		}
		// Only "show" or "hide", in any letter case, change a radio group; an empty or other value
		// leaves the group's current check as it was.
		if(!profileVisibility.equals(""))
		{
			if(profileVisibility.equalsIgnoreCase("show"))
			{
				radioGrpProfileVisibility.check(R.id.radio_yes);
			}else if(profileVisibility.equalsIgnoreCase("hide"))
			{
				radioGrpProfileVisibility.check(R.id.radio_no);
			}
		}


		if(!sexIntrest.equals("")) {


			if (sexIntrest.equalsIgnoreCase("show")) {
				radioSexVisibility.check(R.id.radio_show);
			} else if (sexIntrest.equalsIgnoreCase("hide")) {
				radioSexVisibility.check(R.id.radio_hide);
			}
		}





		if(!carNumberStatus.equals(""))
		{
			if(carNumberStatus.equalsIgnoreCase("show"))
			{
				radioGrpCarNumber.check(R.id.radio_show_car);
			}else if(carNumberStatus.equalsIgnoreCase("hide"))
			{
				radioGrpCarNumber.check(R.id.radio_hide_car);
			}
		}



		Utils.hideSoftKeyboard((Activity) getContext());


	}

	@Override
	public void onClick(View v) {
			// Dispatches on the clicked view's id; both location fields and both delete icons are
			// wired to this method in findViews.
			switch (v.getId())
			{
				case R.id.txt_loc_1:
					SearchDialog searchDialog = new SearchDialog(getActivity(), txtLoc1, new OnLocationSelect() {
						@Override
						public void onLocationSelect(String lat, String longi) {
							InputMethodManager inputMgr=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)   ;
							inputMgr.hideSoftInputFromWindow(txtLoc1.getWindowToken(), 0);
							// The dialog returns coordinates as strings; a non-numeric value makes
							// parseDouble throw NumberFormatException.
							lat1 = Double.parseDouble(lat);
							longi1 = Double.parseDouble(longi);
							// A chosen first location unlocks the second location field.
							txtLoc2.setEnabled(true);
							imgDel1.setVisibility(View.VISIBLE);
						}
					});
					searchDialog.show();
					break;

				case R.id.img_del1:
					// Deleting clears the text and resets the coordinates to 0; the second field's
					// enabled state is left as is.
					txtLoc1.setText("");
					imgDel1.setVisibility(View.GONE);
					lat1=0;
					longi1=0;
					break;

				case R.id.txt_loc_2:
					SearchDialog searchDialogLoc2 = new SearchDialog(getActivity(), txtLoc2, new OnLocationSelect() {
						@Override
						public void onLocationSelect(String lat, String longi) {
							InputMethodManager inputMgr=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)   ;
							inputMgr.hideSoftInputFromWindow(txtLoc2.getWindowToken(), 0);
							lat2 = Double.parseDouble(lat);
							longi2 = Double.parseDouble(longi);
							imgDel2.setVisibility(View.VISIBLE);
							Log.e("LAT", lat+" "+longi);
						}
					});
					searchDialogLoc2.show();
					break;

				case R.id.img_del2:
					imgDel2.setVisibility(View.GONE);
					// Deleting the second location clears its text and coordinates but leaves the
					// field enabled for a new choice.
					txtLoc2.setText("");
					lat2=0;
					longi2=0;
					break;
				default:
					break;
			}
	}
}
