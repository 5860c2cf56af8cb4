/*
 * Lists the packages fetched from the server and lets the user either open the cart for one
 * package or open a custom purchase dialog. AsyncGetPackagePurchase calls onPackageSuccess, which
 * fills both the package list shown by the adapter and the item list later handed to
 * DialogInAppPurchase. A local broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, picks up the purchase result from CartActivity. It then closes the purchase dialog
 * and shows the message; confirming that message finishes this activity.
 */
package com.calvavel.carmadate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.calvavel.carmadate.adapter.AdapterCustomPackage;
import com.calvavel.carmadate.asynctask.AsyncGetPackagePurchase;
import com.calvavel.carmadate.dialog.DialogGeneric;
import com.calvavel.carmadate.dialog.DialogInAppPurchase;
import com.calvavel.carmadate.listeners.ListenerPackageSuccess;
import com.calvavel.carmadate.listeners.ListenerSuccess;
import com.calvavel.carmadate.modal.ModalPackage;
import com.calvavel.carmadate.modal.ModalPuchaseItem;
import com.calvavel.carmadate.utility.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomPackageActivity extends BaseActivity implements
		View.OnClickListener, ListenerPackageSuccess{
	private ListView listViewPackage;
	private Button btnCustom;
	private AdapterCustomPackage adapterCustomPackage;
	private List<ModalPackage> listPackage = new ArrayList<ModalPackage>();
	/**
	 * Shared with DialogInAppPurchase by reference and empty until the fetch returns, so a dialog
	 * opened earlier gets an empty list.
	 */
	private ArrayList<ModalPuchaseItem> listItems =new ArrayList<>();
	DialogInAppPurchase dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package_list);
		Utils.setTitleColor(this);
		findViews();
		initList();
		// Pairs with the unregister call in onDestroy; it listens for the action CartActivity
		// broadcasts after a successful report.
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,new IntentFilter("custom-event-name"));
	}
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Get extra data included in the Intent
			if (intent.getParcelableExtra("message") != null)
				return; // a chat message from GcmIntentService, not a purchase's reply
			// CartActivity puts the server message in as a string extra under this key.
			String message = intent.getStringExtra("message");
			Log.d("receiver", "Got message: " + message);
			// Dismiss dialog
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			// show dialog with purchase response
			DialogGeneric dialog = new DialogGeneric(
					CustomPackageActivity.this, message,new ListenerSuccess() {
						
						@Override
						public void onSuccess() {
							finish();
						}
					});
			dialog.show();
		}
	};
	@Override
	protected void onDestroy() {
	  LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
	  super.onDestroy();
	}
	private void findViews() {
		listViewPackage = (ListView) findViewById(R.id.list_package);
		btnCustom = (Button) findViewById(R.id.btn_custom);
		adapterCustomPackage = new AdapterCustomPackage(this, 0, 0,
				listPackage);
		listViewPackage.setAdapter(adapterCustomPackage);
		listViewPackage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Intent i = new Intent(CustomPackageActivity.this,
						CartActivity.class);
				// These two extras put CartActivity into package mode, and it reads the package
				// back under the same key.
				i.putExtra("KEY_IS_PACKAGE", true);
				i.putExtra("MODAL_PACKAGE", (Serializable) listPackage.get(pos));
				startActivity(i);
			}
		});
		btnCustom.setOnClickListener(this);

	}

	private void initList() {
		// Clearing first matters because onPackageSuccess appends rather than replaces.
		listPackage.clear();
		new AsyncGetPackagePurchase(this,this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_custom:
			// A new dialog is made on each click, and the field keeps the latest so the receiver
			// can dismiss it.
			dialog = new DialogInAppPurchase(this, listItems);
			dialog.show();
			break;
		default:
			break;
		}
	}
	@Override
	public void onPackageSuccess(ModalPackage modalPackage) {
		// A null result leaves both lists and the adapter unchanged.
		if(modalPackage!=null){
			listPackage.addAll(modalPackage.getListModalPackage());
			listItems.addAll(modalPackage.getListModalItem());
			adapterCustomPackage.notifyDataSetChanged();
			
		}
	}
}
