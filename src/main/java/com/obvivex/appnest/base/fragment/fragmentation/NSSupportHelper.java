package com.obvivex.appnest.base.fragment.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obvivex.appnest.base.activity.NSSupportActivity;
import com.obvivex.appnest.base.fragment.NSSupportFragment;
import com.obvivex.appnest.base.fragment.fragmentation.debug.NSDebugFragmentRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack queries on a FragmentManager. The stack order is the order in which the manager holds its
 * added fragments, so the last one is the top.
 */
public class NSSupportHelper {
    private static final long SHOW_SOFT_INPUT_DELAY = 200L;

    /**
     * Focuses the view and opens the keyboard for it once the view is laid out.
     */
    public static void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, SHOW_SOFT_INPUT_DELAY);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The last added support fragment of the manager, hidden or not.
     */
    public static NSISupportFragment getTopFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof NSISupportFragment) {
                return (NSISupportFragment) fragment;
            }
        }
        return null;
    }

    /**
     * The support fragment just below the given one in its manager.
     */
    public static NSISupportFragment getPreFragment(Fragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager == null) {
            return null;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        int index = fragments.indexOf(fragment);
        for (int i = index - 1; i >= 0; i--) {
            Fragment pre = fragments.get(i);
            if (pre instanceof NSISupportFragment) {
                return (NSISupportFragment) pre;
            }
        }
        return null;
    }

    /**
     * The topmost fragment of exactly this class, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends NSISupportFragment> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.getClass().getName().equals(fragmentClass.getName())) {
                return (T) fragment;
            }
        }
        return null;
    }

    /**
     * The visible support fragment on top of the manager: added, resumed and not hidden.
     */
    public static NSISupportFragment getActiveFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof NSISupportFragment && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return (NSISupportFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Offers Back to the visible fragment of the manager, its visible children first.
     *
     * @return true when a fragment consumed it
     */
    public static boolean dispatchBackPressed(FragmentManager fragmentManager) {
        NSISupportFragment active = getActiveFragment(fragmentManager);
        if (active == null) {
            return false;
        }
        if (dispatchBackPressed(((Fragment) active).getChildFragmentManager())) {
            return true;
        }
        return active.onBackPressedSupport();
    }

    /**
     * The stack of the activity, bottom first, each record with its children.
     */
    public static List<NSDebugFragmentRecord> getFragmentRecords(NSSupportActivity activity) {
        return getFragmentRecords(activity.getSupportFragmentManager());
    }

    private static List<NSDebugFragmentRecord> getFragmentRecords(FragmentManager fragmentManager) {
        List<NSDebugFragmentRecord> records = new ArrayList<>();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof NSSupportFragment) {
                List<NSDebugFragmentRecord> children = null;
                if (fragment.getHost() != null) {
                    children = getFragmentRecords(fragment.getChildFragmentManager());
                }
                records.add(new NSDebugFragmentRecord((NSSupportFragment) fragment, children));
            }
        }
        return records;
    }
}
