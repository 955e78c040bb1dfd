/*
 * Shows one of two sub-pages, MoreType1Fragment and MoreType2Fragment, in one container and lets
 * the user switch between them from a bottom sheet. It listens on EventBus for the lesson bar's
 * tab events and acts only when the tab is LessonFragment.FOURTH. A selection opens the sheet,
 * posts MoreSheetShowEvent true, and later posts false when the sheet is dismissed. A reselection
 * opens the same sheet without those events. prePosition holds the index of the visible page and
 * is shared by both sheets' click handlers.
 */
package com.renvavik.yikao.ui.lesson;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.event.LessonTabReselectedEvent;
import com.renvavik.yikao.event.LessonTabSelectedEvent;
import com.renvavik.yikao.event.MoreSheetShowEvent;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MoreFragment extends BaseFragment {
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    private SupportFragment[] mFragments = new SupportFragment[2];
    /**
     * Index of the visible page. Starting at SECOND makes MoreType2Fragment the first page shown,
     * and each sheet click sets it to the page it just showed.
     */
    private int prePosition = SECOND;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    protected void initView(View view) {
        // Registered in initView, before onLazyInitView sets up the pages; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The pages are set up when the fragment is first shown, not in onViewCreated. A
        // MoreType1Fragment child already present means both pages were restored.
        SupportFragment firstFragment = findChildFragment(MoreType1Fragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = MoreType1Fragment.newInstance();
            mFragments[SECOND] = MoreType2Fragment.newInstance();

            // prePosition, still SECOND here, picks the page shown at start; the other page is
            // added hidden.
            loadMultipleRootFragment(R.id.fl_container_more, prePosition,
                    mFragments[FIRST],
                    mFragments[SECOND]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题
            // 这里我们需要拿到mFragments的引用
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(MoreType2Fragment.class);
        }
    }

    @Subscribe
    public void onLessonTabSelectedEvent(LessonTabSelectedEvent event){
        if (event.position == LessonFragment.FOURTH) {
            LogUtils.d("onLessonTabSelectedEvent:"+event.position);
            new QMUIBottomSheet.BottomListSheetBuilder(getActivity())
                    .addItem("伴奏")
                    .addItem("小铺")
                    .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                        // The sheet's item position is 0 for 伴奏 and 1 for 小铺, matching FIRST and
                        // SECOND. Example: with 小铺 showing (prePosition 1), tapping 伴奏 shows
                        // mFragments[0], hides mFragments[1] and sets prePosition to 0.
                        showHideFragment(mFragments[position], mFragments[prePosition]);
                        prePosition = position;
                        dialog.dismiss();
                    }).setOnBottomDialogDismissListener(dialog -> EventBus.getDefault().post(new MoreSheetShowEvent(false))).build().show();
            // Posted right after show(). The matching false comes from the dismiss listener,
            // however the sheet is closed.
            EventBus.getDefault().post(new MoreSheetShowEvent(true));
        }
    }

    @Subscribe
    public void onLessonTabReselectedEvent(LessonTabReselectedEvent event){
        // Opens the same sheet as a selection does, but posts no MoreSheetShowEvent when it opens
        // or closes.
        if (event.position == LessonFragment.FOURTH) {
            LogUtils.d("onLessonTabReselectedEvent:"+event.position);
            new QMUIBottomSheet.BottomListSheetBuilder(getActivity())
                    .addItem("伴奏")
                    .addItem("小铺")
                    .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                        showHideFragment(mFragments[position], mFragments[prePosition]);
                        prePosition = position;
                        dialog.dismiss();
                    }).build().show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in initView.
        EventBus.getDefault().unregister(this);
    }
}
