package com.calvavel.carmadate.listeners;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.login.LoginManager;
import com.calvavel.carmadate.CalculatorActivity;
import com.calvavel.carmadate.EditProfileActivity;
import com.calvavel.carmadate.HomeActivity;
import com.calvavel.carmadate.utility.Utils;
import com.calvavel.carmadate.views.DrawerMenuView;

public class MenuItemClickListener implements AdapterView.OnItemClickListener {


    private final Context mContext;
    private FragmentManager manager;
    private DrawerLayout drawer;

    public MenuItemClickListener(Context context, DrawerLayout drawerLayout, FragmentManager manager) {
        this.mContext = context;
        this.drawer = drawerLayout;
        this.manager = manager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (position) {
            case 0:
                drawer.closeDrawer(GravityCompat.START);
                if (DrawerMenuView.selecteditem != 0) {
                    Utils.goToActivityNoHistory(mContext, HomeActivity.class);
                    DrawerMenuView.selecteditem = 0;
                }
                break;
            case 1: //Edit Profile
                drawer.closeDrawer(GravityCompat.START);
                if (DrawerMenuView.selecteditem != 1) {
                    Utils.goToActivityNoHistory(mContext, EditProfileActivity.class);
                    DrawerMenuView.selecteditem = 1;
                }
                break;
            case 5: //Logout
                LoginManager.getInstance().logOut();
                drawer.closeDrawer(GravityCompat.START);
                ((Activity) mContext).finish();
                Utils.goToActivity(mContext, CalculatorActivity.class);
                break;
        }

    }
}
