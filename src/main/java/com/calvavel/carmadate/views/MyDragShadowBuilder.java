package com.calvavel.carmadate.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.calvavel.carmadate.HomeActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * The shadow of a dragged flirt card: the card's picture (already in
 * Picasso's cache when the card shows it), else the card itself.
 */
public class MyDragShadowBuilder extends View.DragShadowBuilder {
	private Bitmap image;
	private final Target target = new Target() {
		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			image = bitmap;
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}
	};

	public MyDragShadowBuilder(View view, HomeActivity context, String imageUrl) {
		super(view);
		Picasso.with(context).load(imageUrl).into(target);
	}

	@Override
	public void onDrawShadow(Canvas canvas) {
		if (image == null) {
			super.onDrawShadow(canvas);
			return;
		}
		canvas.drawBitmap(image, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
	}
}
