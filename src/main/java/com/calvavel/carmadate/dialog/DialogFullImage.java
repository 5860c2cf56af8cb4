package com.calvavel.carmadate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.utility.ServerUtils;

import java.io.File;

public class DialogFullImage extends Dialog {
	private Context context;
	private String fileName;

	public DialogFullImage(Context context, String fileName) {
		super(context);
		this.context = context;
		this.fileName = fileName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		setContentView(R.layout.dialog_full_image);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setCanceledOnTouchOutside(true);

		ImageView imgFull = (ImageView) findViewById(R.id.img_full);
		File file = new File(ServerUtils.LOCAL_STORAGE_PATH, fileName);
		if (file.exists()) {
			Picasso.with(context).load(file).into(imgFull);
		} else {
			Picasso.with(context).load(ServerUtils.BASE_CHAT_IMAGE_URL + fileName)
					.error(R.drawable.noimagefound).into(imgFull);
		}
	}
}
