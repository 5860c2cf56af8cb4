package com.andtinder.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.andtinder.model.CardModel;
import com.andtinder.model.Orientations.Orientation;

/**
 * A stack of the adapter's cards, the first on top. The top card follows the
 * finger: let go far enough to the right it is liked, to the left disliked,
 * and either way it flies off; a tap clicks it.
 */
public class CardContainer extends FrameLayout {
	private ListAdapter adapter;
	private final int touchSlop;
	private int dismissed;
	private int flying;
	private View topCard;
	private float downX, downY;
	private boolean dragging;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillStack();
		}

		@Override
		public void onInvalidated() {
			fillStack();
		}
	};

	public CardContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOrientation(Orientation orientation) {
		fillStack();
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		dismissed = 0;
		fillStack();
	}

	// builds the stack of the cards not yet dismissed, from the last card up to the first
	private void fillStack() {
		removeAllViews();
		flying = 0;
		topCard = null;
		if (adapter == null)
			return;
		dismissed = Math.min(dismissed, adapter.getCount());
		for (int i = adapter.getCount() - 1; i >= dismissed; i--) {
			addView(adapter.getView(i, null, this));
		}
	}

	// the cards flying off are the last children
	private View getTopCard() {
		int index = getChildCount() - 1 - flying;
		return index >= 0 ? getChildAt(index) : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return adapter != null && getTopCard() != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			topCard = adapter == null ? null : getTopCard();
			if (topCard == null)
				return false;
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (topCard == null)
				return false;
			float dx = ev.getX() - downX, dy = ev.getY() - downY;
			if (!dragging && Math.hypot(dx, dy) > touchSlop) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (dragging) {
				topCard.setTranslationX(dx);
				topCard.setTranslationY(dy);
				topCard.setRotation(dx / getWidth() * 20);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (topCard == null)
				return false;
			release(ev.getX() - downX);
			topCard = null;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (topCard != null)
				topCard.animate().translationX(0).translationY(0).rotation(0);
			topCard = null;
			return true;
		}
		return false;
	}

	private void release(float dx) {
		CardModel model = (CardModel) adapter.getItem(dismissed);
		if (!dragging) {
			if (model.getOnClickListener() != null)
				model.getOnClickListener().OnClickListener();
			return;
		}
		if (Math.abs(dx) < getWidth() / 3f) {
			topCard.animate().translationX(0).translationY(0).rotation(0);
			return;
		}
		final View card = topCard;
		dismissed++;
		flying++;
		card.animate().translationX(Math.signum(dx) * getWidth() * 1.5f).setDuration(250).withEndAction(
				new Runnable() {
					@Override
					public void run() {
						if (indexOfChild(card) >= 0) {
							removeView(card);
							flying--;
						}
					}
				});
		if (model.getOnCardDismissedListener() != null) {
			if (dx > 0)
				model.getOnCardDismissedListener().onLike();
			else
				model.getOnCardDismissedListener().onDislike();
		}
	}
}
