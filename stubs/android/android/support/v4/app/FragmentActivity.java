// Stand-in for the Android support library's FragmentActivity: an Activity that hosts support fragments and
// drives them through its own lifecycle; <fragment> tags in its layouts become fragments of its manager.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class FragmentActivity extends Activity {

	private final FragmentManager mFragments = new FragmentManager(this, null);

	public FragmentManager getSupportFragmentManager() {
		return mFragments;
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		if ("fragment".equals(name))
			return mFragments.onCreateFragmentView(parent, context, attrs);
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragments.dispatch(Fragment.CREATED);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mFragments.dispatch(Fragment.STARTED);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		mFragments.dispatch(Fragment.RESUMED);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mFragments.dispatch(Fragment.STARTED);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mFragments.dispatch(Fragment.ACTIVITY_CREATED);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mFragments.dispatch(Fragment.INITIALIZING);
	}
}
