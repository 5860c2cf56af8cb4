/*
 * Shows a list of partners: findViews binds an adapter to the list view, then AsyncGetPartners is
 * started and its callback adds the loaded partners and refreshes the adapter.
 */
package com.calvavel.carmadate;

import android.os.Bundle;
import android.widget.ListView;

import com.calvavel.carmadate.adapter.AdapterPartners;
import com.calvavel.carmadate.asynctask.AsyncGetPartners;
import com.calvavel.carmadate.listeners.ListenerPartnerSuccess;
import com.calvavel.carmadate.modal.ModalPartners;

import java.util.ArrayList;
import java.util.List;

public class OurPartnersActivity extends BaseActivity {

	private List<ModalPartners> list = new ArrayList<ModalPartners>();
	private ListView lvPartners;
	private AdapterPartners adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partners);
		findViews();
		AsyncGetPartners async = new AsyncGetPartners(OurPartnersActivity.this, new ListenerPartnerSuccess() {

			@Override
			public void onPartnerSuccess(List<ModalPartners> listPartners) {
				// Appends rather than replaces; each onCreate starts from a new empty list, and
				// findViews runs first so adapter is set when this runs.
				list.addAll(listPartners);
				adapter.notifyDataSetChanged();

			}
		});
		async.execute();
	}

	public void findViews() {
		lvPartners = (ListView) findViewById(R.id.list_partners);
		adapter = new AdapterPartners(this, 0, 0, list);
		lvPartners.setAdapter(adapter);
	}

}
