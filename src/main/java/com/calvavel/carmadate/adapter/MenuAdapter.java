package com.calvavel.carmadate.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.calvavel.carmadate.R;
import com.calvavel.carmadate.utility.SharedManager;

import java.util.List;

public class MenuAdapter extends ArrayAdapter<String> {

    // order matches the positions in MenuItemClickListener
    private static final String[] ITEMS = { "Home", "Edit Profile", "Preferences", "Packages",
            "Our Partners", "Logout", "Change Password", "Calculator Lock" };
    private Context context;

    public MenuAdapter(Context context, int resource, List<String> objects) {
        super(context, R.layout.item_menu);
        this.context = context;
    }

    @Override
    public int getCount() {
        return ITEMS.length;
    }

    @Override
    public String getItem(int position) {
        if (position == 7) {
            boolean isOn = SharedManager.getInstance(context).getBoolean("PRIVACY", false);
            return ITEMS[position] + (isOn ? ": On" : ": Off");
        }
        return ITEMS[position];
    }
}
