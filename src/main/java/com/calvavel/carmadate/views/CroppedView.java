/*
 * Shows a full-screen, non-cancellable crop dialog over a given bitmap and, on save, puts the
 * cropped result into one of two target image views. The first constructor targets a
 * RoundedImageView with no callback. The second targets a plain ImageView and passes the cropped
 * bitmap to a listener. Both buttons end by dismissing the dialog, and out-of-memory errors while
 * loading or cropping show a toast and dismiss it instead of crashing.
 */
package com.calvavel.carmadate.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.listeners.ListenerSuccessfullyCropped;
import com.calvavel.carmadate.utility.Utils;

public class CroppedView extends Dialog implements android.view.View.OnClickListener {

	private transient Context context;
	private transient CropImageView cropImageView;
	private Bitmap bitmap;
	private transient TextView btnCropSave,btnCropCancel;
	private ImageView imgProfie;
	private RoundedImageView roundedimgProfie;
	private transient Uri cropuri;
	private transient String imagepath;
	private transient byte []imagebyte;
	private ListenerSuccessfullyCropped listener;
	
	public CroppedView(Context context, Bitmap bitmap,
			RoundedImageView imgProfile) {
		super(context);
		this.context = context;
		this.bitmap = bitmap;
		roundedimgProfie = imgProfile;
		initproperty();
	}

	public CroppedView(Context context, Bitmap bitmap,
			ImageView imgProfile, ListenerSuccessfullyCropped listener) {
		super(context);
		this.context = context;
		this.bitmap = bitmap;
		imgProfie = imgProfile;
		this.listener=listener;
		initproperty();
	}
	
	/**
	 * Called from the constructors because requestFeature must run before onCreate sets the
	 * content view, or Android throws; setCancelable(false) leaves the two buttons as the only way
	 * to close.
	 */
	private void initproperty(){
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().getAttributes().gravity=Gravity.CENTER;
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropview_layout);
		
		cropImageView=(CropImageView) findViewById(R.id.CropImageView);
		btnCropSave=(TextView) findViewById(R.id.cropsave);
		btnCropCancel=(TextView) findViewById(R.id.cropcancel);
		// A large bitmap can exhaust memory here; the error is caught so the dialog closes with a
		// toast. A null bitmap leaves the crop view empty.
		try {
			if(bitmap!=null){
				cropImageView.setImageBitmap(bitmap);				
			}
		} catch (OutOfMemoryError e) {
			Utils.showToast(context, "Some problem occur,Try again");
			dismiss();
			e.printStackTrace();
		}
		btnCropSave.setOnClickListener(this);
		btnCropCancel.setOnClickListener(this);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cropsave) {
			try {
				Bitmap bitmap = cropImageView.getCroppedImage();
				// A non-null rounded target means the first constructor was used; that path calls
				// no listener.
				if(roundedimgProfie!=null){
					roundedimgProfie.setImageBitmap(bitmap);					
				}else{
					imgProfie.setImageBitmap(bitmap);
					listener.onSuccessfullyCropped(bitmap);
				}
				dismiss();
			} catch (OutOfMemoryError e) {
				Utils.showToast(context, "Some problem occur,Try again");
				dismiss();
				e.printStackTrace();
			}
		} else if (v.getId() == R.id.cropcancel) {
			dismiss();
		}
	}

	public Uri getCropuri() {
		return cropuri;
	}

	public void setCropuri(Uri cropuri) {
		this.cropuri = cropuri;
	}
}
