package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Fragmentation's SwipeBackLayout: a plain FrameLayout that wraps a page and keeps
 * the swipe listeners. The stand-in has no edge-swipe gesture, so the listeners are never called;
 * pages are left through the title bar or the back key.
 */
public class SwipeBackLayout extends FrameLayout {
    private final List<OnSwipeListener> mListeners = new ArrayList<>();

    public SwipeBackLayout(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addSwipeListener(OnSwipeListener listener) {
        mListeners.add(listener);
    }

    public interface OnSwipeListener {
        /** Drag state changes (idle, dragging, settling). */
        void onDragStateChange(int state);

        /** A swipe starts at an edge. */
        void onEdgeTouch(int edgeFlag);

        /** How far the page has been swiped, 0 to 1. */
        void onDragScrolled(float scrollPercent);
    }
}
