package com.obvivex.appnest.base.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obvivex.appnest.base.fragment.fragmentation.NSISupportFragment;
import com.obvivex.appnest.base.fragment.fragmentation.NSSupportHelper;
import com.obvivex.appnest.base.fragment.support.anim.NSFragmentAnimator;

/**
 * Activity holding one fragment stack in its support FragmentManager. Back goes to the visible
 * fragment first; if it does not consume it, the top fragment is popped, and with only the root
 * left the activity closes.
 */
public abstract class NSSupportActivity extends NSBaseActivity {
	private NSFragmentAnimator mFragmentAnimator;

	/**
	 * Loads the root fragment of the stack into the container; it goes on the back stack, so the
	 * stack is never emptied by a pop.
	 */
	public void loadRootFragment(int containerId, NSISupportFragment toFragment) {
		String name = toFragment.getClass().getName();
		getSupportFragmentManager().beginTransaction()
				.add(containerId, (Fragment) toFragment, name)
				.addToBackStack(name)
				.commitAllowingStateLoss();
	}

	public <T extends NSISupportFragment> T findFragment(Class<T> fragmentClass) {
		return NSSupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
	}

	public NSISupportFragment getTopFragment() {
		return NSSupportHelper.getTopFragment(getSupportFragmentManager());
	}

	/**
	 * The animator fragments of this activity use unless they create their own; none by default.
	 */
	public NSFragmentAnimator onCreateFragmentAnimator() {
		return new NSFragmentAnimator();
	}

	public NSFragmentAnimator getFragmentAnimator() {
		if (mFragmentAnimator == null) {
			mFragmentAnimator = onCreateFragmentAnimator();
		}
		return mFragmentAnimator;
	}

	@Override
	public void onBackPressed() {
		if (NSSupportHelper.dispatchBackPressed(getSupportFragmentManager())) {
			return;
		}
		onBackPressedSupport();
	}

	/**
	 * Back that no fragment consumed: pops the top fragment, or closes the activity through the
	 * swipe-back helper of NSBaseActivity when only the root is left.
	 */
	public void onBackPressedSupport() {
		FragmentManager fm = getSupportFragmentManager();
		if (fm.getBackStackEntryCount() > 1) {
			fm.popBackStack();
		} else {
			super.onBackPressed();
		}
	}
}
