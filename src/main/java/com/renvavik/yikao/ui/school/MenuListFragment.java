/*
 * Loads the college categories, puts a 全部 entry with an empty id in front of them, and shows them
 * through MenuAdapter with the first row checked. Tapping another row moves the check mark and
 * asks the parent SchoolFragment to swap in a MenuContentFragment for that category's id.
 * currentPosition tracks the row now shown, so a repeated tap is ignored.
 */
package com.renvavik.yikao.ui.school;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.entity.CollegeEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;

import java.util.ArrayList;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MenuListFragment extends BaseFragment {

    @BindView(R.id.rcv)
    RecyclerView            rcv;
    private MenuAdapter           menuAdapter;
    private ArrayList<CollegeEntity> menusData;
    private static final String SAVE_STATE_POSITION = "save_state_position";
    /**
     * -1 until the categories have loaded; after that it is an index into menusData, where 0 is
     * the prepended entry.
     */
    private              int    currentPosition     = -1;

    public static MenuListFragment newInstance() {
        return new MenuListFragment();
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated(view, savedInstanceState);
        NetWorkManager.getRequest()
                .getAllCollegeTypeVos()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(this.bindAutoDispose())
                .subscribe(list -> {
                    menusData = new ArrayList<>();
                    menusData.add(new CollegeEntity("", "全部"));
                    // Because of the prepended entry, server item i sits at index i + 1 in
                    // menusData and in the adapter.
                    menusData.addAll(list);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
                    rcv.setLayoutManager(linearLayoutManager);
                    menuAdapter = new MenuAdapter(_mActivity);
                    rcv.setAdapter(menuAdapter);

                    // setDatas must come first, because setItemChecked writes into the array that
                    // setDatas creates. setItemChecked(0) also triggers the first full redraw.
                    menuAdapter.setDatas(menusData);
                    menuAdapter.setOnItemClickListener(( position, v ) -> showContent(position));
                    menuAdapter.setItemChecked(0);
                    currentPosition = 0;
                }, throwable -> {
                    handleThrowable(throwable, "获取院校分类失败");
                });
    }

    private void showContent( int position ) {
        // Returning on the current row keeps setItemChecked from being called twice for one
        // position, which would uncheck it.
        if (position == currentPosition) return;
        currentPosition = position;
        menuAdapter.setItemChecked(currentPosition);

        MenuContentFragment contentFragment = MenuContentFragment.newInstance(menusData.get(position).getId());

        // The parent is cast to SchoolFragment, so this fragment must be nested in one; with no
        // parent, a tap only moves the check mark.
        if (getParentFragment() != null) {
            ((SchoolFragment) getParentFragment()).switchContentFragment(contentFragment);
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_rcv;
    }

    @Override
    protected void initView( View view ) {

    }
}
