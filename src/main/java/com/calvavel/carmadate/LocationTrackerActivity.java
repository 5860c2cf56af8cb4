package com.calvavel.carmadate;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calvavel.carmadate.asynctask.AsyncGetLocation;
import com.calvavel.carmadate.listeners.ListenerGetUserProfileSuccess;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.utility.Utils;

import java.util.List;

public class LocationTrackerActivity extends BaseFragmentActivity {

	private SupportMapFragment mapFragment;
	private ModalUserProfile modalUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_tracker);
		modalUser = (ModalUserProfile) getIntent().getSerializableExtra("user_profile");
		int userId = getIntent().getIntExtra("user_id", 0);

		mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

		if (Utils.isNetworkAvailable(this)) {
			new AsyncGetLocation(this, "" + userId, false, new ListenerGetUserProfileSuccess() {

				@Override
				public void onuserProfileSuccess(ModalUserProfile modal) {
					if (modal != null) {
						showPosition(modal);
					}
				}

				@Override
				public void onuserProfileListSuccess(List<ModalUserProfile> listModal) {

				}
			}).execute();
		} else {
			Utils.showToast(this, getResources().getString(R.string.no_network_avail));
		}
	}

	private void showPosition(ModalUserProfile modal) {
		LatLng position;
		try {
			position = new LatLng(Double.parseDouble(modal.getLat()), Double.parseDouble(modal.getLng()));
		} catch (Exception e) {
			try {
				position = new LatLng(Double.parseDouble(modal.getLatCity()), Double.parseDouble(modal.getLngCity()));
			} catch (Exception e1) {
				return;
			}
		}
		GoogleMap googleMap = mapFragment.getMap();
		googleMap.addMarker(new MarkerOptions().position(position)
				.title(modalUser != null ? modalUser.getName() : modal.getName()));
		CameraPosition cameraPosition = new CameraPosition.Builder().target(position).zoom(15).build();
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
	}
}
