package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;

import java.util.List;
import java.util.UUID;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for Fragmentation's SupportFragment: a small working replacement built on the
 * support library's FragmentManager.
 * <p>
 * Navigation: {@link #start} adds a page on top of the page the user sees in the same container
 * and hides that one; {@link #pop} removes the top page and shows the one it was started from.
 * Each page started this way keeps the tag of that page in its arguments ({@link #ARG_FROM}), so
 * the stack survives a restore; root pages ({@link #loadRootFragment},
 * {@link #loadMultipleRootFragment}) have none and are never popped. The container is the
 * fragment's own {@link #getId()}, which the FragmentManager keeps. Transactions are committed
 * allowing state loss and run at once.
 * <p>
 * Visibility: a page is "support visible" while it is resumed, not hidden, user-visible (ViewPager
 * pages) and its parent page is support visible. Changes fire {@link #onSupportVisible} /
 * {@link #onSupportInvisible} and are passed on to the child pages; the first visible time after
 * the view was created also fires {@link #onLazyInitView}.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    /** Tag of the page this one was started from; absent on root pages. */
    static final String ARG_FROM = "fragmentation_arg_from";
    /** Request code of {@link #startForResult}. */
    static final String ARG_REQUEST = "fragmentation_arg_request";

    protected FragmentActivity _mActivity;

    private FragmentAnimator mFragmentAnimator;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedState;
    /** Set by start: the view created next slides in. */
    private boolean mAnimateEnter;
    private int mResultCode;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedState = savedInstanceState;
        final View view = getView();
        Animation animation = mAnimateEnter && view != null ? getFragmentAnimator().enterAnimation() : null;
        mAnimateEnter = false;
        if (animation == null) {
            onEnterAnimationEnd(savedInstanceState);
            return;
        }
        view.startAnimation(animation);
        view.postDelayed(() -> {
            if (getView() == view) {
                onEnterAnimationEnd(savedInstanceState);
            }
        }, animation.getDuration());
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLazyInitDone = false;
    }

    /** Recomputes the visibility, fires the callbacks on a change and passes it to the children. */
    private void dispatchVisible() {
        Fragment parent = getParentFragment();
        boolean parentVisible = parent instanceof SupportFragment ? ((SupportFragment) parent).mSupportVisible
                : parent == null || !parent.isHidden() && parent.getUserVisibleHint();
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint() && parentVisible;
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedState);
            }
        } else {
            onSupportInvisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).dispatchVisible();
            }
        }
    }

    /** Once per view, the first time the page becomes visible (after {@link #onSupportVisible}). */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Once per view, when the enter animation has ended, or right away when there is none. */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    /** Back key offered to the visible page (its children first); true consumes it. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Delivered when a page started by {@link #startForResult} is popped. */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** This page's animator; by default the activity's. */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return _mActivity instanceof SupportActivity ? ((SupportActivity) _mActivity).getFragmentAnimator()
                : new FragmentAnimator();
    }

    FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    /** Result handed to the requester when this page is popped (default: 0, RESULT_CANCELED, no data). */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    /** Starts a page on top of the visible page of this fragment's container, hiding that page. */
    public void start(ISupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        SupportFragment from = topVisible(fm, getId());
        if (from == null) {
            from = this;
        }
        SupportFragment to = (SupportFragment) toFragment;
        args(to).putString(ARG_FROM, from.getTag());
        to.mAnimateEnter = true;
        commit(fm, fm.beginTransaction().add(getId(), to, tag(to)).hide(from));
    }

    /** Like {@link #start}; when the page is popped, the requester gets {@link #onFragmentResult}. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        args((Fragment) toFragment).putInt(ARG_REQUEST, requestCode);
        start(toFragment);
    }

    /** Replaces this page by another: back from the new page never returns to this one. */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        SupportFragment to = (SupportFragment) toFragment;
        keepFrom(to);
        to.mAnimateEnter = true;
        commit(fm, fm.beginTransaction().remove(this).add(getId(), to, tag(to)));
    }

    /**
     * Replaces this page in its container, without animation. The stand-in keeps no
     * FragmentManager back stack, so addToBackStack is not used (the app passes false).
     */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        Fragment to = (Fragment) toFragment;
        keepFrom(to);
        commit(fm, fm.beginTransaction().replace(getId(), to, tag(to)));
    }

    /** Pops the top page of this fragment's container. A pop after the fragment was removed is skipped. */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        SupportFragment top = topVisible(fm, getId());
        if (top != null) {
            popTop(fm, top);
        }
    }

    /** Puts a root page into a container of this fragment, replacing what is there. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    /** Adds several root pages to a container of this fragment and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows one page and hides another; the same page twice just stays shown. */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        showHide(showFragment, hideFragment);
    }

    /** The page of exactly this class at this fragment's level, latest first. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return find(getFragmentManager(), fragmentClass);
    }

    /** The page of exactly this class among this fragment's children. */
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return find(getChildFragmentManager(), fragmentClass);
    }

    /** The last added page at this fragment's level, hidden or not. */
    public ISupportFragment getTopFragment() {
        return top(getFragmentManager());
    }

    private void keepFrom(Fragment to) {
        Bundle mine = getArguments();
        if (mine != null && mine.containsKey(ARG_FROM)) {
            args(to).putString(ARG_FROM, mine.getString(ARG_FROM));
        }
    }

    // ---- helpers shared with SupportActivity ----

    static Bundle args(Fragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        return args;
    }

    static String tag(Object fragment) {
        return fragment.getClass().getName() + "@" + UUID.randomUUID();
    }

    /** Commits allowing state loss and runs it now; inside a running transaction it runs right after. */
    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        if (fm.isDestroyed()) {
            return;
        }
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException alreadyExecuting) {
            // The manager is executing transactions: it picks this one up before it finishes.
        }
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        commit(fm, fm.beginTransaction().replace(containerId, to, tag(to)));
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment to = (Fragment) toFragments[i];
            ft.add(containerId, to, tag(to));
            if (i != showPosition) {
                ft.hide(to);
            }
        }
        commit(fm, ft);
    }

    static void showHide(ISupportFragment showFragment, ISupportFragment hideFragment) {
        Fragment show = (Fragment) showFragment;
        FragmentManager fm = show.getFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction().show(show);
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide((Fragment) hideFragment);
        }
        commit(fm, ft);
    }

    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        if (fm == null) {
            return null;
        }
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getClass() == fragmentClass) {
                return fragmentClass.cast(fragments.get(i));
            }
        }
        return null;
    }

    static ISupportFragment top(FragmentManager fm) {
        if (fm == null) {
            return null;
        }
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) {
                return (ISupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    /** The last added page that is not hidden, in the given container (0: any). */
    static SupportFragment topVisible(FragmentManager fm, int containerId) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && !f.isHidden() && (containerId == 0 || f.getId() == containerId)) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    /**
     * Removes a started page and shows the page it was started from, which slides back in and
     * receives the result of a startForResult. Returns false for a root page (nothing popped).
     */
    static boolean popTop(FragmentManager fm, SupportFragment top) {
        Bundle args = top.getArguments();
        if (args == null || !args.containsKey(ARG_FROM)) {
            return false;
        }
        Fragment below = fm.findFragmentByTag(args.getString(ARG_FROM));
        FragmentTransaction ft = fm.beginTransaction().remove(top);
        if (below != null) {
            ft.show(below);
        }
        commit(fm, ft);
        if (below instanceof SupportFragment) {
            SupportFragment requester = (SupportFragment) below;
            Animation animation = requester.getFragmentAnimator().popEnterAnimation();
            if (animation != null && requester.getView() != null) {
                requester.getView().startAnimation(animation);
            }
            if (args.containsKey(ARG_REQUEST)) {
                requester.onFragmentResult(args.getInt(ARG_REQUEST), top.mResultCode, top.mResultData);
            }
        }
        return true;
    }

    /** Offers the back key to the visible page of this manager, its children first. */
    static boolean dispatchBackPressed(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && ((SupportFragment) f).mSupportVisible) {
                return dispatchBackPressed(f.getChildFragmentManager()) || ((SupportFragment) f).onBackPressedSupport();
            }
        }
        return false;
    }
}
