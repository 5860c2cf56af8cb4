package com.calvavel.carmadate.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvavel.carmadate.R;
import com.calvavel.carmadate.listeners.ListenerPageChanges;

/**
 * A row of icon tabs, each with its page title, for a ViewPager: a tab click selects its page, the
 * selected page's tab is underlined and the listener told of each selection.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements
		ViewPager.OnPageChangeListener {

	public interface IconTabProvider {
		int getPageIconResId(int position);
	}

	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private final Paint dividerPaint = new Paint();
	private final int indicatorHeight;
	private ViewPager pager;
	private ListenerPageChanges listener;
	private int currentPosition;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		indicatorPaint.setColor(getResources().getColor(R.color.orange));
		dividerPaint.setColor(0x1A000000);
		dividerPaint.setStrokeWidth(density);
	}

	public void setDividerColor(int color) {
		dividerPaint.setColor(color);
		invalidate();
	}

	public void setPageChangeListener(ListenerPageChanges listener) {
		this.listener = listener;
	}

	public int getCurrentItem() {
		return pager == null ? currentPosition : pager.getCurrentItem();
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		IconTabProvider provider = (IconTabProvider) pager.getAdapter();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setCompoundDrawablesWithIntrinsicBounds(0, provider.getPageIconResId(i), 0, 0);
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setTextSize(12);
			tab.setGravity(Gravity.CENTER);
			tab.setFocusable(true);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		currentPosition = pager.getCurrentItem();
		updateTabs();
	}

	private void updateTabs() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++)
			tabsContainer.getChildAt(i).setSelected(i == currentPosition);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab != null)
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int height = getHeight();
		for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
			float x = tabsContainer.getChildAt(i).getRight();
			canvas.drawLine(x, height / 4f, x, height * 3 / 4f, dividerPaint);
		}
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab != null)
			canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, indicatorPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		updateTabs();
		if (listener != null)
			listener.onPageChange(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
