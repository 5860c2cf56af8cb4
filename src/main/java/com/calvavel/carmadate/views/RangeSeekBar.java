package com.calvavel.carmadate.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.calvavel.carmadate.R;

/**
 * A seek bar with two thumbs that select a range between an absolute minimum
 * and maximum.
 */
public class RangeSeekBar<T extends Number> extends View {

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private final T absoluteMin, absoluteMax;
	private final double min, max;
	private double normalizedMin = 0d, normalizedMax = 1d;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius, lineHeight;
	private final int activeColor;
	private boolean notifyWhileDragging;
	private OnRangeSeekBarChangeListener<T> listener;
	private boolean draggingMin, draggingMax;

	public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
		super(context);
		this.absoluteMin = absoluteMin;
		this.absoluteMax = absoluteMax;
		min = absoluteMin.doubleValue();
		max = absoluteMax.doubleValue();
		float density = getResources().getDisplayMetrics().density;
		thumbRadius = 12 * density;
		lineHeight = 3 * density;
		activeColor = getResources().getColor(R.color.orange);
	}

	public void setNotifyWhileDragging(boolean notify) {
		notifyWhileDragging = notify;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	public T getSelectedMinValue() {
		return toValue(normalizedMin);
	}

	public T getSelectedMaxValue() {
		return toValue(normalizedMax);
	}

	public void setSelectedMinValue(T value) {
		normalizedMin = Math.min(toNormalized(value), normalizedMax);
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		normalizedMax = Math.max(toNormalized(value), normalizedMin);
		invalidate();
	}

	private double toNormalized(T value) {
		if (max == min)
			return 0d;
		return Math.max(0d, Math.min(1d, (value.doubleValue() - min) / (max - min)));
	}

	@SuppressWarnings("unchecked")
	private T toValue(double normalized) {
		double v = min + normalized * (max - min);
		if (absoluteMin instanceof Integer)
			return (T) Integer.valueOf((int) Math.round(v));
		return (T) Double.valueOf(v);
	}

	private float toScreen(double normalized) {
		return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
	}

	private double toNormalized(float screenX) {
		float width = getWidth() - 2 * thumbRadius;
		if (width <= 0)
			return 0d;
		return Math.max(0d, Math.min(1d, (screenX - thumbRadius) / width));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? (int) (200 * getResources().getDisplayMetrics().density)
				: MeasureSpec.getSize(widthMeasureSpec);
		int height = (int) (2 * thumbRadius + getPaddingTop() + getPaddingBottom());
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cy = getHeight() / 2f;
		float minX = toScreen(normalizedMin), maxX = toScreen(normalizedMax);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.GRAY);
		canvas.drawRect(thumbRadius, cy - lineHeight / 2, getWidth() - thumbRadius, cy + lineHeight / 2, paint);
		paint.setColor(activeColor);
		canvas.drawRect(minX, cy - lineHeight / 2, maxX, cy + lineHeight / 2, paint);
		drawThumb(canvas, minX, cy, draggingMin);
		drawThumb(canvas, maxX, cy, draggingMax);
	}

	private void drawThumb(Canvas canvas, float x, float cy, boolean pressed) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(pressed ? activeColor : Color.WHITE);
		canvas.drawCircle(x, cy, thumbRadius - 1, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(activeColor);
		canvas.drawCircle(x, cy, thumbRadius - 1, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;
		float x = event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float toMin = Math.abs(x - toScreen(normalizedMin));
			float toMax = Math.abs(x - toScreen(normalizedMax));
			if (Math.min(toMin, toMax) > 2 * thumbRadius)
				return false;
			draggingMin = toMin < toMax;
			draggingMax = !draggingMin;
			setPressed(true);
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			trackTouch(x);
			return true;
		case MotionEvent.ACTION_MOVE:
			trackTouch(x);
			if (notifyWhileDragging)
				notifyListener();
			return true;
		case MotionEvent.ACTION_UP:
			trackTouch(x);
			// fall through
		case MotionEvent.ACTION_CANCEL:
			draggingMin = draggingMax = false;
			setPressed(false);
			invalidate();
			notifyListener();
			return true;
		}
		return false;
	}

	private void trackTouch(float x) {
		double value = toNormalized(x);
		// thumbs on top of each other: the direction of the drag picks the thumb
		if (normalizedMin == normalizedMax && value != normalizedMin) {
			draggingMin = value < normalizedMin;
			draggingMax = !draggingMin;
		}
		if (draggingMin)
			normalizedMin = Math.min(value, normalizedMax);
		else if (draggingMax)
			normalizedMax = Math.max(value, normalizedMin);
		invalidate();
	}

	private void notifyListener() {
		if (listener != null)
			listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
	}
}
