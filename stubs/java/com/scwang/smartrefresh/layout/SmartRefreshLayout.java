/*
 * Takes only the first child as the content, and plain ProgressBars in the space the content
 * leaves stand in for header and footer views, unlike SmartRefreshLayout, which also accepts
 * header and footer views as XML children.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.renvavik.yikao.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout: a small working replacement. It wraps one content view (the first
 * child from XML); pulling the content down at its top starts a refresh, pulling it up at its end (or a
 * RecyclerView scrolled to its end) starts a load-more. A spinner shows in the space the content leaves
 * until finishRefresh()/finishLoadMore(). XML: srlEnableRefresh (boolean).
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int NONE = 0, REFRESHING = 1, LOADING = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int spinnerSpace;
    private final ProgressBar header;
    private final ProgressBar footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSetExplicitly;
    private int state = NONE;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spinnerSpace = (int) (56 * getResources().getDisplayMetrics().density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmartRefreshLayout);
            // Only srlEnableRefresh is read here; other srl attributes in the layout XML, such as
            // srlEnableLoadMore, are ignored, while SmartRefreshLayout applies them.
            enableRefresh = a.getBoolean(R.styleable.SmartRefreshLayout_srlEnableRefresh, true);
            a.recycle();
        }
        header = newSpinner(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footer = newSpinner(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar newSpinner(Context context, int gravity) {
        ProgressBar bar = new ProgressBar(context);
        int size = spinnerSpace / 2;
        LayoutParams lp = new LayoutParams(size, size, gravity);
        lp.topMargin = lp.bottomMargin = (spinnerSpace - size) / 2;
        bar.setLayoutParams(lp);
        bar.setVisibility(GONE);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            setContent(getChildAt(0));
        }
        // Behind the content, so they only show in the space the content moves away from.
        addView(header, 0);
        addView(footer, 0);
    }

    private void setContent(View view) {
        content = view;
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Turns load-more on too, unless it was switched off explicitly. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetExplicitly) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetExplicitly = true;
        return this;
    }

    /** Works before layout too: the listener is posted to the main thread. */
    @Override
    public boolean autoRefresh() {
        if (state != NONE || !enableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            settle();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == LOADING) {
            settle();
        }
        return this;
    }

    private void startRefresh() {
        state = REFRESHING;
        header.setVisibility(VISIBLE);
        moveContent(spinnerSpace, true);
        handler.post(() -> {
            if (state == REFRESHING && refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
    }

    private void startLoadMore() {
        if (state != NONE || !enableLoadMore || loadMoreListener == null) {
            return;
        }
        state = LOADING;
        footer.setVisibility(VISIBLE);
        moveContent(-spinnerSpace, true);
        handler.post(() -> {
            if (state == LOADING) {
                loadMoreListener.onLoadMore(this);
            }
        });
    }

    private void settle() {
        state = NONE;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        moveContent(0, true);
    }

    private void moveContent(float offset, boolean animate) {
        if (content == null) {
            return;
        }
        content.animate().cancel();
        if (animate) {
            content.animate().translationY(offset).setDuration(200).start();
        } else {
            content.setTranslationY(offset);
        }
    }

    private boolean canPullDown() {
        return state == NONE && enableRefresh && refreshListener != null && content != null
                && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return state == NONE && enableLoadMore && loadMoreListener != null && content != null
                && !content.canScrollVertically(1);
    }

    /**
     * Pulls are detected from raw touch events alone, since this class handles no nested scrolling
     * from the content, unlike SmartRefreshLayout, which acts as a nested scrolling parent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    dragDirection = 1;
                } else if (dy < -touchSlop && canPullUp()) {
                    dragDirection = -1;
                }
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragDirection == 0) {
                    if (dy > touchSlop && canPullDown()) {
                        dragDirection = 1;
                    } else if (dy < -touchSlop && canPullUp()) {
                        dragDirection = -1;
                    }
                }
                if (dragDirection != 0) {
                    float pulled = (Math.abs(dy) - touchSlop) / 2;
                    float offset = Math.max(0, Math.min(pulled, spinnerSpace * 2)) * dragDirection;
                    (dragDirection > 0 ? header : footer).setVisibility(VISIBLE);
                    moveContent(offset, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    boolean far = content != null && Math.abs(content.getTranslationY()) >= spinnerSpace;
                    int direction = dragDirection;
                    dragDirection = 0;
                    if (far && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (direction > 0) {
                            startRefresh();
                        } else {
                            startLoadMore();
                        }
                    } else {
                        settle();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
