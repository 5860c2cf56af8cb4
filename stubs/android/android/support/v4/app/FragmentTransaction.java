// Stand-in for the Android support library's FragmentTransaction: add, remove and replace operations, run by
// the FragmentManager after commit (on the main looper, or at once by executePendingTransactions / a host state change).
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {

	private static final int OP_ADD = 1, OP_REPLACE = 2, OP_REMOVE = 3;

	private final FragmentManager mManager;
	private final ArrayList<Op> mOps = new ArrayList<Op>();
	private boolean mCommitted;

	FragmentTransaction(FragmentManager manager) {
		mManager = manager;
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment) {
		return op(OP_ADD, containerViewId, fragment);
	}

	public FragmentTransaction remove(Fragment fragment) {
		return op(OP_REMOVE, 0, fragment);
	}

	public FragmentTransaction replace(int containerViewId, Fragment fragment) {
		return op(OP_REPLACE, containerViewId, fragment);
	}

	private FragmentTransaction op(int cmd, int containerViewId, Fragment fragment) {
		mOps.add(new Op(cmd, containerViewId, fragment));
		return this;
	}

	public int commit() {
		if (mCommitted)
			throw new IllegalStateException("commit already called");
		mCommitted = true;
		mManager.enqueue(this);
		return -1;
	}

	public int commitAllowingStateLoss() {
		return commit();
	}

	void run() {
		for (Op op : mOps) {
			if (op.cmd == OP_REMOVE) {
				mManager.removeFragment(op.fragment);
				continue;
			}
			if (op.cmd == OP_REPLACE)
				for (Fragment f : new ArrayList<Fragment>(mManager.mAdded))
					if (f.mFragmentId == op.containerViewId && f != op.fragment)
						mManager.removeFragment(f);
			if (!op.fragment.mAdded)
				mManager.addFragment(op.fragment, op.containerViewId);
		}
	}

	private static class Op {
		final int cmd, containerViewId;
		final Fragment fragment;

		Op(int cmd, int containerViewId, Fragment fragment) {
			this.cmd = cmd;
			this.containerViewId = containerViewId;
			this.fragment = fragment;
		}
	}
}
