// Stand-in for the app's customised copy of the ResideMenu side-menu library: a DrawerLayout whose start drawer
// shows the user's picture and name above the menu view; attachToActivity wraps the activity's content.
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResideMenu extends DrawerLayout {
	public static final int DIRECTION_LEFT = 0;

	private final RoundedImageView imageView;
	private final TextView textView;
	private final FrameLayout body;

	public ResideMenu(Context context) {
		super(context);
		float dp = getResources().getDisplayMetrics().density;
		LinearLayout menu = new LinearLayout(context);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(Color.rgb(40, 40, 40));
		int pad = (int) (16 * dp);
		menu.setPadding(0, pad, 0, 0);

		imageView = new RoundedImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) (80 * dp), (int) (80 * dp));
		imageParams.gravity = Gravity.CENTER_HORIZONTAL;
		menu.addView(imageView, imageParams);

		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(18);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(pad, pad / 2, pad, pad);
		menu.addView(textView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		body = new FrameLayout(context);
		menu.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		addView(menu, new LayoutParams((int) (280 * dp), LayoutParams.MATCH_PARENT, GravityCompat.START));
	}

	public void attachToActivity(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			addView(child, getChildCount() - 1);
		}
		activity.setContentView(this);
	}

	public void setMenuView(View view) {
		body.removeAllViews();
		body.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void openMenu(int direction) {
		openDrawer(direction == DIRECTION_LEFT ? GravityCompat.START : Gravity.END);
	}

	public boolean isOpened() {
		return isDrawerOpen(GravityCompat.START);
	}

	public RoundedImageView getImageView() {
		return imageView;
	}

	public TextView getTextView() {
		return textView;
	}
}
