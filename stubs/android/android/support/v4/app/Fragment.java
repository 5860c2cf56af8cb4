// Stand-in for the Android support library's Fragment: a fragment with nested (child) fragments, driven by its FragmentManager.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

	static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;

	int mState = INITIALIZING;
	FragmentActivity mActivity;
	Fragment mParentFragment;
	FragmentManager mFragmentManager;
	FragmentManager mChildFragmentManager;
	int mFragmentId;
	boolean mAdded, mFromLayout, mDeferredVisibleHint;
	ViewGroup mContainer;
	View mView;

	public Fragment() {
	}

	public final FragmentActivity getActivity() {
		return mActivity;
	}

	public Context getContext() {
		return mActivity;
	}

	public final Resources getResources() {
		if (mActivity == null)
			throw new IllegalStateException("Fragment " + this + " not attached to Activity");
		return mActivity.getResources();
	}

	public final String getString(int resId) {
		return getResources().getString(resId);
	}

	public final boolean isAdded() {
		return mActivity != null && mAdded;
	}

	public View getView() {
		return mView;
	}

	public final Fragment getParentFragment() {
		return mParentFragment;
	}

	public final FragmentManager getChildFragmentManager() {
		if (mChildFragmentManager == null) {
			mChildFragmentManager = new FragmentManager(null, this);
			mChildFragmentManager.mCurState = mState;
		}
		return mChildFragmentManager;
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
	}

	public void startActivity(Intent intent) {
		if (mActivity == null)
			throw new IllegalStateException("Fragment " + this + " not attached to Activity");
		mActivity.startActivity(intent);
	}

	public void onAttach(Activity activity) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
	}

	public void onActivityCreated(Bundle savedInstanceState) {
	}

	public void onViewStateRestored(Bundle savedInstanceState) {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroyView() {
	}

	public void onDestroy() {
	}

	public void onDetach() {
	}

	// The inflater handed to onCreateView: <fragment> tags in the layout go to the child fragment manager.
	LayoutInflater getLayoutInflater() {
		LayoutInflater inflater = mActivity.getLayoutInflater().cloneInContext(mActivity);
		inflater.setFactory2(new LayoutInflater.Factory2() {
			@Override
			public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
				return "fragment".equals(name) ? getChildFragmentManager().onCreateFragmentView(parent, context, attrs) : null;
			}

			@Override
			public View onCreateView(String name, Context context, AttributeSet attrs) {
				return onCreateView(null, name, context, attrs);
			}
		});
		return inflater;
	}

	// Lifecycle steps, each followed (on the way up) or preceded (on the way down) by the child fragments'.
	void performCreate() {
		onCreate(null);
		dispatchChild(CREATED);
	}

	void performActivityCreated() {
		onActivityCreated(null);
		dispatchChild(ACTIVITY_CREATED);
	}

	void performStart() {
		onStart();
		dispatchChild(STARTED);
	}

	void performResume() {
		onResume();
		dispatchChild(RESUMED);
	}

	void performPause() {
		dispatchChild(STARTED);
		onPause();
	}

	void performStop() {
		dispatchChild(ACTIVITY_CREATED);
		onStop();
	}

	void performDestroyView() {
		dispatchChild(CREATED);
		onDestroyView();
	}

	void performDestroy() {
		dispatchChild(INITIALIZING);
		onDestroy();
	}

	private void dispatchChild(int state) {
		if (mChildFragmentManager != null)
			mChildFragmentManager.dispatch(state);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
				+ (mFragmentId != 0 ? " id=0x" + Integer.toHexString(mFragmentId) : "") + "}";
	}
}
