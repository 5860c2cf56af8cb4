// Stand-in for the support library's DrawerLayout (not in support-v4 r7): the children with a LEFT/RIGHT/START/END
// layout_gravity are drawers, hidden until opened over the content; a touch outside an open drawer closes it.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public DrawerLayout(Context context) {
		super(context);
	}

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void openDrawer(int gravity) {
		View drawer = findDrawer(gravity);
		if (drawer != null) {
			drawer.setVisibility(View.VISIBLE);
			drawer.bringToFront();
		}
	}

	public void closeDrawer(int gravity) {
		View drawer = findDrawer(gravity);
		if (drawer != null)
			drawer.setVisibility(View.GONE);
	}

	public boolean isDrawerOpen(int gravity) {
		View drawer = findDrawer(gravity);
		return drawer != null && drawer.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (side(child) != 0) {
			child.setVisibility(View.GONE);
			child.setClickable(true);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (side(child) != 0 && child.getVisibility() == View.VISIBLE
						&& (ev.getX() < child.getLeft() || ev.getX() >= child.getRight())) {
					child.setVisibility(View.GONE);
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private View findDrawer(int gravity) {
		int wanted = absolute(gravity);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (side(child) != 0 && side(child) == wanted)
				return child;
		}
		return null;
	}

	// Gravity.LEFT or Gravity.RIGHT for a drawer child, 0 for content.
	private int side(View child) {
		int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
		if (gravity == LayoutParams.UNSPECIFIED_GRAVITY)
			return 0;
		int h = absolute(gravity);
		return h == Gravity.LEFT || h == Gravity.RIGHT ? h : 0;
	}

	private int absolute(int gravity) {
		return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
	}
}
