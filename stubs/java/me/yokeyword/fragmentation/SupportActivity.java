package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for Fragmentation's SupportActivity: an AppCompatActivity whose back key goes to the
 * visible page first (see {@link SupportFragment}), and which loads and finds its root pages.
 */
public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator mFragmentAnimator;

    /** The back key: the visible page and its parents may consume it, else {@link #onBackPressedSupport()}. */
    @Override
    public void onBackPressed() {
        if (!SupportFragment.dispatchBackPressed(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /** Pops the top page when it was started on top of another, else finishes the activity. */
    public void onBackPressedSupport() {
        SupportFragment top = SupportFragment.topVisible(getSupportFragmentManager(), 0);
        if (top == null || !SupportFragment.popTop(getSupportFragmentManager(), top)) {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /** Default animator of the pages in this activity. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    /** Puts the root page into a container of this activity, replacing what is there. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportFragment.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    /** Adds several root pages to a container of this activity and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportFragment.loadMultipleRoot(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows one page and hides another; the same page twice just stays shown. */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        SupportFragment.showHide(showFragment, hideFragment);
    }

    /** Starts a page on top of the page the user sees in this activity. */
    public void start(ISupportFragment toFragment) {
        SupportFragment top = SupportFragment.topVisible(getSupportFragmentManager(), 0);
        if (top != null) {
            top.start(toFragment);
        }
    }

    /** The page of exactly this class in this activity, latest first. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportFragment.find(getSupportFragmentManager(), fragmentClass);
    }

    /** The last added page of this activity, hidden or not. */
    public ISupportFragment getTopFragment() {
        return SupportFragment.top(getSupportFragmentManager());
    }
}
