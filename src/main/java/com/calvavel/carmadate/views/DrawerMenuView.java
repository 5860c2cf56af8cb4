/*
 * Builds the side drawer's menu panel by inflating the menu layout into this LinearLayout and
 * keeping its list and user-name label. Callers must call initDrawer and setFragmentManager before
 * setItemListener, because the click listener is built from whatever drawer and manager are set at
 * that moment. setAdapter and setUserName work once construction has run.
 */
package com.calvavel.carmadate.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvavel.carmadate.R;
import com.calvavel.carmadate.adapter.MenuAdapter;
import com.calvavel.carmadate.listeners.MenuItemClickListener;

public class DrawerMenuView extends LinearLayout {

	private Context context;
	private ListView lvMenu;
	/**
	 * Static, so one value is shared by every instance; nothing in this class reads or writes it.
	 */
	public static int selecteditem = 0;
	private DrawerLayout drawer;
	private TextView txtUserName;
	private FragmentManager manager;

	@SuppressLint("NewApi")
	public DrawerMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflateMenu();
	}

	public DrawerMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateMenu();
	}

	public DrawerMenuView(Context context) {
		super(context);
		this.context = context;
		inflateMenu();
	}

	public void inflateMenu() {
		// This is the static View.inflate that ViewStub inherits; passing this as root attaches
		// the layout's views to this panel, so findViews can then locate them.
		ViewStub.inflate(context, R.layout.menu_view, this);
		findViews();

	}

	public void initDrawer(DrawerLayout drawer) {
		this.drawer = drawer;
	}

	public void setItemListener() {
		lvMenu.setOnItemClickListener(new MenuItemClickListener(context,
				drawer, manager));
	}

	public void setFragmentManager(FragmentManager manager) {
		this.manager = manager;
	}

	private void findViews() {
		lvMenu = (ListView) findViewById(R.id.lv_menu);
		txtUserName = (TextView) findViewById(R.id.txt_user);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setAdapter() {
		ArrayAdapter<String> menuAdapter = new MenuAdapter(context, 0, null);
		lvMenu.setAdapter(menuAdapter);
	}

	public void setUserName(String userName) {
		txtUserName.setText(userName);
	}

}
