// Stand-in for the Android support library's FragmentStatePagerAdapter: a ViewPager adapter whose pages are
// fragments of the given manager. The primary page gets setUserVisibleHint(true) once it is attached, the others false.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {

	private final FragmentManager mFragmentManager;
	private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	private FragmentTransaction mCurTransaction;
	private Fragment mCurrentPrimaryItem;

	public FragmentStatePagerAdapter(FragmentManager fm) {
		mFragmentManager = fm;
	}

	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (position < mFragments.size() && mFragments.get(position) != null)
			return mFragments.get(position);
		Fragment fragment = getItem(position);
		fragment.setUserVisibleHint(false);
		while (mFragments.size() <= position)
			mFragments.add(null);
		mFragments.set(position, fragment);
		transaction().add(container.getId(), fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (position < mFragments.size() && mFragments.get(position) == fragment)
			mFragments.set(position, null);
		fragment.mDeferredVisibleHint = false;
		transaction().remove(fragment);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment == mCurrentPrimaryItem)
			return;
		if (mCurrentPrimaryItem != null) {
			mCurrentPrimaryItem.mDeferredVisibleHint = false;
			mCurrentPrimaryItem.setUserVisibleHint(false);
		}
		mCurrentPrimaryItem = fragment;
		if (fragment != null) {
			if (fragment.isAdded() && fragment.mState >= Fragment.ACTIVITY_CREATED)
				fragment.setUserVisibleHint(true);
			else
				fragment.mDeferredVisibleHint = true;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (mCurTransaction != null) {
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	private FragmentTransaction transaction() {
		if (mCurTransaction == null)
			mCurTransaction = mFragmentManager.beginTransaction();
		return mCurTransaction;
	}
}
