package com.calvavel.carmadate.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvavel.carmadate.R;
import com.calvavel.carmadate.listeners.OnLocationSelect;
import com.calvavel.carmadate.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private TextView txtPlace, txtSend, txtCancel;
	private EditText edtSearch;
	private ListView listLocation;
	private OnLocationSelect listener;
	private List<Address> listAddress = new ArrayList<Address>();
	private List<String> listNames = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	public SearchDialog(Context context, TextView txtPlace, OnLocationSelect listener) {
		super(context);
		this.context = context;
		this.txtPlace = txtPlace;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		setContentView(R.layout.dialog_search_location);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		findViews();
	}

	private void findViews() {
		edtSearch = (EditText) findViewById(R.id.edt_search);
		listLocation = (ListView) findViewById(R.id.list_location);
		txtSend = (TextView) findViewById(R.id.txt_send);
		txtCancel = (TextView) findViewById(R.id.txt_cancel);
		txtSend.setOnClickListener(this);
		txtCancel.setOnClickListener(this);

		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, listNames);
		listLocation.setAdapter(adapter);
		listLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Address address = listAddress.get(position);
				txtPlace.setText(listNames.get(position));
				dismiss();
				listener.onLocationSelect(String.valueOf(address.getLatitude()),
						String.valueOf(address.getLongitude()));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_send:
			String place = edtSearch.getText().toString().trim();
			if (place.length() == 0) {
				Utils.showToast(context, context.getResources().getString(R.string.can_not_blank));
			} else {
				new AsyncFindPlaces(place).execute();
			}
			break;
		case R.id.txt_cancel:
			dismiss();
			break;
		}
	}

	private class AsyncFindPlaces extends AsyncTask<Void, Void, Void> {
		private String place;
		private List<Address> result;
		private ProgressDialog pDialog;

		AsyncFindPlaces(String place) {
			this.place = place;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = Utils.getWaitDialog(context);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				result = new Geocoder(context).getFromLocationName(place, 10);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			Utils.dismissProgressDialog(pDialog);
			listAddress.clear();
			listNames.clear();
			if (result != null) {
				for (Address address : result) {
					if (address.hasLatitude() && address.hasLongitude()) {
						listAddress.add(address);
						listNames.add(address.getAddressLine(0) != null ? address.getAddressLine(0)
								: address.getFeatureName());
					}
				}
			} else {
				Utils.showToast(context, "Some problem occur,Try again");
			}
			adapter.notifyDataSetChanged();
		}
	}
}
