// Stand-in for the Android support library's FragmentManager: keeps the fragments of an activity (or of a parent
// fragment), runs committed transactions and moves each fragment through its lifecycle to the host's state.
package android.support.v4.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private final FragmentActivity mActivity;
	private final Fragment mParent;
	final ArrayList<Fragment> mAdded = new ArrayList<Fragment>();
	private final ArrayList<FragmentTransaction> mPending = new ArrayList<FragmentTransaction>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mScheduled, mExecuting;
	int mCurState = Fragment.INITIALIZING;

	private final Runnable mExecCommit = new Runnable() {
		@Override
		public void run() {
			executePendingTransactions();
		}
	};

	FragmentManager(FragmentActivity activity, Fragment parent) {
		mActivity = activity;
		mParent = parent;
	}

	private FragmentActivity host() {
		return mParent != null ? mParent.mActivity : mActivity;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(this);
	}

	public Fragment findFragmentById(int id) {
		for (int i = mAdded.size() - 1; i >= 0; i--)
			if (mAdded.get(i).mFragmentId == id)
				return mAdded.get(i);
		return null;
	}

	void enqueue(FragmentTransaction transaction) {
		mPending.add(transaction);
		if (!mScheduled) {
			mScheduled = true;
			mHandler.post(mExecCommit);
		}
	}

	public boolean executePendingTransactions() {
		mScheduled = false;
		if (mExecuting || mPending.isEmpty())
			return false;
		mExecuting = true;
		try {
			while (!mPending.isEmpty())
				mPending.remove(0).run();
		} finally {
			mExecuting = false;
		}
		return true;
	}

	void addFragment(Fragment f, int containerId) {
		f.mFragmentId = containerId;
		f.mAdded = true;
		mAdded.add(f);
		moveToState(f, mCurState);
	}

	void removeFragment(Fragment f) {
		mAdded.remove(f);
		f.mAdded = false;
		moveToState(f, Fragment.INITIALIZING);
	}

	// Host state change: the activity's own (FragmentActivity) or the parent fragment's.
	void dispatch(int state) {
		mCurState = state;
		if (state > Fragment.INITIALIZING)
			executePendingTransactions();
		for (Fragment f : new ArrayList<Fragment>(mAdded))
			moveToState(f, state);
	}

	void moveToState(Fragment f, int newState) {
		if (f.mState < newState) {
			if (f.mState == Fragment.INITIALIZING) {
				f.mActivity = host();
				f.mParentFragment = mParent;
				f.mFragmentManager = this;
				f.onAttach(f.mActivity);
				f.performCreate();
				f.mState = Fragment.CREATED;
				if (f.mFromLayout)
					createView(f, f.mContainer);
			}
			if (f.mState == Fragment.CREATED && newState > Fragment.CREATED) {
				if (!f.mFromLayout && f.mFragmentId != 0) {
					View root = mParent != null ? mParent.mView : host().getWindow().getDecorView();
					ViewGroup container = root == null ? null : (ViewGroup) root.findViewById(f.mFragmentId);
					if (container == null)
						throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mFragmentId) + " for fragment " + f);
					f.mContainer = container;
					createView(f, container);
					if (f.mView != null)
						container.addView(f.mView);
				} else if (!f.mFromLayout) {
					createView(f, null);
				}
				f.performActivityCreated();
				if (f.mView != null)
					f.onViewStateRestored(null);
				f.mState = Fragment.ACTIVITY_CREATED;
				if (f.mDeferredVisibleHint) {
					f.mDeferredVisibleHint = false;
					f.setUserVisibleHint(true);
				}
			}
			if (f.mState == Fragment.ACTIVITY_CREATED && newState > Fragment.ACTIVITY_CREATED) {
				f.performStart();
				f.mState = Fragment.STARTED;
			}
			if (f.mState == Fragment.STARTED && newState > Fragment.STARTED) {
				f.performResume();
				f.mState = Fragment.RESUMED;
			}
		} else if (f.mState > newState) {
			if (f.mState == Fragment.RESUMED && newState < Fragment.RESUMED) {
				f.performPause();
				f.mState = Fragment.STARTED;
			}
			if (f.mState == Fragment.STARTED && newState < Fragment.STARTED) {
				f.performStop();
				f.mState = Fragment.ACTIVITY_CREATED;
			}
			if (f.mState == Fragment.ACTIVITY_CREATED && newState < Fragment.ACTIVITY_CREATED) {
				f.performDestroyView();
				if (f.mView != null && !f.mFromLayout && f.mContainer != null)
					f.mContainer.removeView(f.mView);
				f.mView = null;
				f.mState = Fragment.CREATED;
			}
			if (f.mState == Fragment.CREATED && newState < Fragment.CREATED) {
				f.performDestroy();
				f.onDetach();
				f.mState = Fragment.INITIALIZING;
				f.mActivity = null;
				f.mParentFragment = null;
				f.mFragmentManager = null;
				f.mChildFragmentManager = null;
				f.mContainer = null;
			}
		}
	}

	private void createView(Fragment f, ViewGroup container) {
		f.mView = f.onCreateView(f.getLayoutInflater(), container, null);
		if (f.mView != null)
			f.onViewCreated(f.mView, null);
	}

	// A <fragment android:name="..." android:id="..."> tag met while inflating the host's layout.
	View onCreateFragmentView(View parent, Context context, AttributeSet attrs) {
		String name = attrs.getAttributeValue(null, "class");
		if (name == null)
			name = attrs.getAttributeValue(ANDROID_NS, "name");
		int id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID);
		Fragment f = id != View.NO_ID ? findFragmentById(id) : null;
		ViewGroup container = parent instanceof ViewGroup ? (ViewGroup) parent : null;
		if (f == null) {
			try {
				f = (Fragment) context.getClassLoader().loadClass(name).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("Unable to instantiate fragment " + name, e);
			}
			f.mFromLayout = true;
			f.mContainer = container;
			f.mFragmentId = id == View.NO_ID ? 0 : id;
			f.mAdded = true;
			mAdded.add(f);
			moveToState(f, Math.max(mCurState, Fragment.CREATED));
		} else if (f.mView == null) {
			createView(f, container);
		}
		if (f.mView == null)
			throw new IllegalStateException("Fragment " + name + " did not create a view.");
		if (id != View.NO_ID)
			f.mView.setId(id);
		return f.mView;
	}
}
