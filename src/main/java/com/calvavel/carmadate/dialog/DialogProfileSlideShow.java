package com.calvavel.carmadate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.utility.ServerUtils;

import java.util.List;

public class DialogProfileSlideShow extends Dialog {
	private Context context;
	private List<String> listImages;
	private int position;

	public DialogProfileSlideShow(Context context, List<String> listImages, int position) {
		super(context);
		this.context = context;
		this.listImages = listImages;
		this.position = position;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		setContentView(R.layout.dialog_slide_show);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setCanceledOnTouchOutside(true);

		ViewPager pager = (ViewPager) findViewById(R.id.pager_slide);
		pager.setAdapter(new SlidePagerAdapter());
		pager.setCurrentItem(position);
	}

	private class SlidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return listImages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			Picasso.with(context).load(ServerUtils.BASE_URL_IMAGES + listImages.get(position))
					.error(R.drawable.noimagefound).into(imageView);
			container.addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
