/*
 * Draws a filled circle in a chosen colour, with optional centred white text, on top of the normal
 * TextView drawing. Colour, text and text size come from custom XML attributes, and
 * setTextViewColor can change the colour afterwards.
 */
package com.calvavel.carmadate.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calvavel.carmadate.R;

public class RoundedTextView extends TextView {
	int valueColor;
	float textSize;
	String textValue;

	public RoundedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RoundedTextView(Context context) {
		super(context);
	}

	public RoundedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Only this constructor reads the custom attributes; the others leave the colour 0 (fully
		// transparent) and the text null, so they draw neither circle nor text until a colour is
		// set.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RoundedTextView, 0, 0);
		valueColor = a.getColor(R.styleable.RoundedTextView_rtvColor, context.getResources().getColor(
				android.R.color.holo_blue_light));
		textValue = a.getString(R.styleable.RoundedTextView_rtvText);
		// Falls back to 50 px when the size attribute is absent.
		textSize = a.getDimensionPixelSize(R.styleable.RoundedTextView_rtvTextSize, 50);

		a.recycle();
	}

	public void setTextViewColor(int color) {
		valueColor = color;
		// Invalidating makes onDraw run again with the new colour.
		invalidate();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int x = getWidth();
		int y = getHeight();
		Paint paintText = new Paint();

		paintText.setTextSize(textSize);
		paintText.setTextAlign(Align.CENTER);
		paintText.setColor(Color.WHITE);

		int xPos = (canvas.getWidth() / 2);
		// Ascent is negative and descent positive, so subtracting their average centres the glyphs
		// vertically; e.g. height 100, ascent -40, descent 10 gives yPos 50 + 15 = 65.
		int yPos = (int) ((canvas.getHeight() / 2) - ((paintText.descent() + paintText
				.ascent()) / 2));

		Paint paint = new Paint();

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.TRANSPARENT);
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);

		canvas.drawPaint(paint);

		paint.setColor(valueColor);
		// The circle is centred in the view with a diameter equal to the view's width.
		canvas.drawCircle(x / 2, y / 2, x / 2, paint);

		if (textValue != null && !textValue.equals("")) {

			canvas.drawText(textValue, xPos, yPos, paintText);
		}

	}

}
