package com.calvavel.carmadate.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvavel.carmadate.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

	public static final int REQUEST_GALLERY = 101;
	public static final int REQUEST_CAMERA = 102;

	public static Uri mImageUri;

	public static ProgressDialog getWaitDialog(Context context) {
		return getWaitDialog(context, R.string.please_wait);
	}

	public static ProgressDialog getWaitDialog(Context context, int msgId) {
		ProgressDialog pDialog = new ProgressDialog(context);
		pDialog.setMessage(context.getString(msgId));
		pDialog.setCancelable(false);
		return pDialog;
	}

	public static void dismissProgressDialog(ProgressDialog pDialog) {
		try {
			if (pDialog != null && pDialog.isShowing())
				pDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// the activity's window is already gone
		}
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void hideSoftKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null)
			hide(activity, focus);
	}

	public static void hideKeyboard(Activity activity) {
		hide(activity, activity.getWindow().getDecorView());
	}

	private static void hide(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftKeyBorad(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	public static void setTitleColor(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.orange));
		}
	}

	public static void goToActivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// brings an open instance back to the top (dropping the screens above it) instead of stacking another
	public static void goToActivityNoHistory(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static int[] getScreenSpec(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	public static String formatDate(int year, int month, int day) {
		return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
	}

	public static String getDateFromTimeStamp(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(millis));
	}

	public static File getFile(Context context, String fileName, Bitmap bitmap) {
		File file = new File(context.getCacheDir(), fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	public static void selectImage(final Activity activity, ImageView imageView, boolean isDelete) {
		String[] items = { activity.getString(R.string.gallery), activity.getString(R.string.camera) };
		new AlertDialog.Builder(activity).setTitle(R.string.select_image)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							if (which == 0) {
								Intent intent = new Intent(Intent.ACTION_PICK,
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								intent.setType("image/*");
								activity.startActivityForResult(intent, REQUEST_GALLERY);
							} else {
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.TITLE, "IMG-" + System.currentTimeMillis());
								values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
								mImageUri = activity.getContentResolver()
										.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
								activity.startActivityForResult(intent, REQUEST_CAMERA);
							}
						} catch (Exception e) {
							showToast(activity, e.getMessage());
						}
					}
				}).show();
	}

	public static String getRealPathFromURI(Context context, Uri uri) {
		if (uri == null)
			return null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst())
				return cursor.getString(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return uri.getPath();
	}

	public static int getImageOrientation(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (Exception e) {
			// no readable file: no rotation
		}
		return 0;
	}

	public static Bitmap scaleImage(ImageView imageView, int maxSize) {
		Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int largest = Math.max(width, height);
		if (largest <= maxSize)
			return bitmap;
		float scale = (float) maxSize / largest;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
				Math.max(1, Math.round(height * scale)), true);
	}

	public static String getText(TextView textView) {
		return textView.getText().toString().trim();
	}

	public static String getString(EditText editText) {
		return editText.getText().toString().trim();
	}

	public static String setText(String text) {
		return text == null || text.equals("null") ? "" : text;
	}

	public static String setIntText(String text) {
		return text == null || text.trim().equals("") || text.equals("null") ? "0" : text.trim();
	}

	public static boolean isEmailValid(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static boolean isValidUserId(String userId) {
		return userId != null && userId.matches("[A-Za-z0-9._]{3,}");
	}
}
