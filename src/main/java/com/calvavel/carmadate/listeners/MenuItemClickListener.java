/*
 * Handles taps on drawer menu rows by their position. Each tap closes the drawer and then opens an
 * activity or dialog, shows preferences, logs out, or toggles the calculator lock. The static
 * DrawerMenuView.selecteditem is shared with the drawer view and records the current screen, so
 * re-selecting Home or Edit Profile does not relaunch it. The context must be an Activity, and a
 * HomeActivity for the preferences entry.
 */
package com.calvavel.carmadate.listeners;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.facebook.login.LoginManager;
import com.calvavel.carmadate.ActivityChangeCalPass;
import com.calvavel.carmadate.CalculatorActivity;
import com.calvavel.carmadate.CustomPackageActivity;
import com.calvavel.carmadate.EditProfileActivity;
import com.calvavel.carmadate.HomeActivity;
import com.calvavel.carmadate.OurPartnersActivity;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.dialog.DialogChangePassword;
import com.calvavel.carmadate.fragments.PrefrencesFragment;
import com.calvavel.carmadate.utility.SharedManager;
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

        // Positions must match the row order of the drawer's adapter. Any position not listed here
        // does nothing.
        switch (position) {
            case 0:
                drawer.closeDrawer(GravityCompat.START);
                // A tap on the screen already marked as selected only closes the drawer. Otherwise
                // the screen is opened without history and becomes the selection.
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
            case 2: //Preferences
                drawer.closeDrawer(GravityCompat.START);
                showPrefrences();
                break;
            case 3: //Packages
                drawer.closeDrawer(GravityCompat.START);
                // Packages and Our Partners open with history and leave selecteditem unchanged.
                Utils.goToActivity(mContext, CustomPackageActivity.class);
                break;
            case 4: //Our Partners
                drawer.closeDrawer(GravityCompat.START);
                Utils.goToActivity(mContext, OurPartnersActivity.class);
                break;
            case 5: //Logout
                // Logout clears the Facebook session and resets the stored user_id to 0. It then
                // finishes the current activity and starts CalculatorActivity from the same
                // context.
                LoginManager.getInstance().logOut();
                SharedManager.getInstance(mContext).saveInt("user_id", 0);
                drawer.closeDrawer(GravityCompat.START);
                ((Activity) mContext).finish();
                Utils.goToActivity(mContext, CalculatorActivity.class);
                break;
            case 6: //Change Password
                drawer.closeDrawer(GravityCompat.START);
                new DialogChangePassword(mContext).show();
                break;
            case 7: //Calculator Lock
                // Flips the stored PRIVACY flag and refreshes the adapter so its rows redraw with
                // the new value. A passcode screen is opened only when the lock is switched on.
                boolean isOn = !SharedManager.getInstance(mContext).getBoolean("PRIVACY", false);
                SharedManager.getInstance(mContext).saveBoolean("PRIVACY", isOn);
                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                drawer.closeDrawer(GravityCompat.START);
                if (isOn) {
                    new ActivityChangeCalPass(mContext, true).show();
                }
                break;
        }

    }

    // PrefrencesFragment needs a parent fragment: it is shown inside HomeFragment, over its pager
    private void showPrefrences() {
        // Expects a fragment with a view in R.id.container. An existing PrefrencesFragment is
        // reused, and a new one is added only when none is found.
        Fragment home = manager.findFragmentById(R.id.container);
        FragmentManager childManager = home.getChildFragmentManager();
        PrefrencesFragment prefrences = (PrefrencesFragment) childManager.findFragmentById(R.id.frame_prefrences);
        if (prefrences == null) {
            prefrences = new PrefrencesFragment();
            childManager.beginTransaction().add(R.id.frame_prefrences, prefrences).commit();
            // Runs the add at once, so the fragment is attached before its visibility hint is set
            // below.
            childManager.executePendingTransactions();
        }
        // Hides the pager and shows the preferences frame in its place, then sets the header title
        // and the selected-item index.
        home.getView().findViewById(R.id.pager).setVisibility(View.GONE);
        home.getView().findViewById(R.id.frame_prefrences).setVisibility(View.VISIBLE);
        ((HomeActivity) mContext).getHeader().setTitleText(mContext.getResources().getString(R.string.prefrences));
        DrawerMenuView.selecteditem = 2;
        // the fragment loads its list when it becomes visible
        prefrences.setUserVisibleHint(true);
    }
}
