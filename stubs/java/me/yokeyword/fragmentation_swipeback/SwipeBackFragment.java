package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.SwipeBackLayout;

/**
 * Stand-in for Fragmentation's SwipeBackFragment: a SupportFragment whose view is wrapped in a
 * {@link SwipeBackLayout} (without a swipe gesture in the stand-in).
 */
public class SwipeBackFragment extends SupportFragment {
    private SwipeBackLayout mSwipeBackLayout;

    /** Wraps the content view; the returned layout is to be the fragment's view. */
    public View attachToSwipeBack(View view) {
        mSwipeBackLayout = new SwipeBackLayout(getContext());
        mSwipeBackLayout.addView(view);
        return mSwipeBackLayout;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
