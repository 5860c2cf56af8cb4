package com.calvavel.carmadate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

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
				.replace(R.id.container, HomeFragment.newInstance(this, header)).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// back from a menu screen (edit profile): the menu's selection is what Home shows
		DrawerMenuView.selecteditem = findViewById(R.id.frame_prefrences).getVisibility() == View.VISIBLE ? 2 : 0;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// the menu's Home item brings this Home back (CLEAR_TOP|SINGLE_TOP): from the preferences to the tabs
		HomeFragment home = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		home.onPageChange(((ViewPager) findViewById(R.id.pager)).getCurrentItem());
	}

	public HeaderView getHeader() {
		return header;
	}
}
