package com.calvavel.carmadate;

import android.os.Bundle;

import com.special.ResideMenu.ResideMenu;
import com.calvavel.carmadate.fragments.HomeFragment;
import com.calvavel.carmadate.views.DrawerMenuView;
import com.calvavel.carmadate.views.HeaderView;

public class HomeActivity extends BaseFragmentActivity {

	public static ResideMenu resideMenu;
	private HeaderView header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		header = (HeaderView) findViewById(R.id.header);

		resideMenu = new ResideMenu(this);
		resideMenu.attachToActivity(this);
		header.setResideMneu(resideMenu);

		DrawerMenuView menuView = new DrawerMenuView(this);
		menuView.initDrawer(resideMenu);
		menuView.setFragmentManager(getSupportFragmentManager());
		menuView.setAdapter();
		menuView.setItemListener();
		resideMenu.setMenuView(menuView);

		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, HomeFragment.newInstance(this, header)).commit();
	}

	public HeaderView getHeader() {
		return header;
	}

	@Override
	public void onBackPressed() {
		if (resideMenu.isOpened()) {
			resideMenu.closeMenu();
		} else {
			super.onBackPressed();
		}
	}
}
