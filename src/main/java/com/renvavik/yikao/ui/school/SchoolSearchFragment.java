/*
 * Lets the user search colleges by keyword and open one from the results. Each text change and the
 * keyboard's search action pass the current text to searchSchool. searchSchool loads the server's
 * answer into dataAdapter only while the keyword it was asked for is still the latest one. The
 * result list and its adapter are built in onEnterAnimationEnd, and initView wires the title bar
 * and input listeners. Tapping a result hides the keyboard and opens SchoolDetailFragment with
 * that college's id.
 */
package com.renvavik.yikao.ui.school;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.CollegeListEntity;
import com.renvavik.yikao.entity.SchoolTagEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索院校
 */
public class SchoolSearchFragment extends BaseTitleBarSwipeFragment {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.rcv)
    RecyclerView rcv;


    /**
     * Holds the result list and stays null until initRcvView runs. Item clicks index its data list
     * by position.
     */
    private CommonDelegateAdapter<CollegeListEntity> dataAdapter;
    /**
     * Holds the latest text from the input, set by both the watcher and the search action.
     * searchSchool compares each answer against it to drop stale ones.
     */
    private String keyword;

    public static SchoolSearchFragment newInstance() {
        return new SchoolSearchFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        initRcvView();
        etInput.requestFocus();
        KeyboardUtils.showSoftInput(etInput);
    }

    @Override
    protected void initView(View view) {
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });
        etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Empty or null text becomes "", which searchSchool ignores, so clearing the box
                // leaves the previous results on screen.
                keyword = TextUtils.isEmpty(s) ? "" : s.toString();
                // Searches on every change, so typing three characters sends three requests, and
                // only the answer for the last keyword is shown.
                searchSchool(keyword);
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled here. Returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etInput);
                    // Reads the box again rather than using keyword, and consumes the action even
                    // when the text is empty, so no search is sent for it.
                    keyword = etInput.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        return true;
                    }
                    searchSchool(keyword);
                    return true;
                }
                return false;
            }
        });

    }

    private void initRcvView() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(virtualLayoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        dataAdapter = new CommonDelegateAdapter<CollegeListEntity>(_mActivity, R.layout.item_school, new ArrayList<>()) {
            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // Lays the results out as one plain vertical column, one row per college.
                return new LinearLayoutHelper();
            }

            @Override
            protected void convert(ViewHolder holder, CollegeListEntity college, int position) {
                if (holder != null) {
                    holder.setText(R.id.tvSchoolName, college.getCollegeName());
                    QMUIRadiusImageView ivSchool = holder.itemView.findViewById(R.id.ivSchool);
                    // Loads the avatar resized to 50dp square, converted to pixels for the
                    // screen's density.
                    Picasso.get().load(college.getCollegeAvatar()).resize(SizeUtils.dp2px(50), SizeUtils.dp2px(50)).into(ivSchool);
                    RecyclerView rcvTag = holder.itemView.findViewById(R.id.rcvTag);
                    // A new horizontal layout manager and tag adapter are made on every bind, so a
                    // recycled row never keeps the previous college's tags.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rcvTag.setLayoutManager(linearLayoutManager);
                    // Tags from getVos come first, in order and with their own colors, then form
                    // and nature always follow with color 3. A college with two vos entries gets
                    // four tags, and one with none gets two.
                    List<SchoolTagEntity> list = new ArrayList<>();
                    if (college.getVos() != null && !college.getVos().isEmpty()) {
                        for (CollegeListEntity.VosBean vosBean : college.getVos()) {
                            list.add(new SchoolTagEntity(vosBean.getColor(), vosBean.getTagText()));
                        }
                    }
                    list.add(new SchoolTagEntity(3, college.getCollegeForm()));
                    list.add(new SchoolTagEntity(3, college.getCollegeNature()));
                    rcvTag.setAdapter(new SchoolTagAdapter(list));
                }
            }
        };
        dataAdapter.setOnItemClickListener((view, viewHolder, position) -> {
            KeyboardUtils.hideSoftInput(etInput);
            // position indexes getDatas, so it refers to the list last passed to setDatas.
            startFragment(SchoolDetailFragment.newInstance(dataAdapter.getDatas().get(position).getId()));
        });
        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);
    }

    private void searchSchool(String input) {
        if (TextUtils.isEmpty(input)) {
            return;
        }
        // The request is bound to this fragment's lifecycle through bindAutoDispose. A failure is
        // passed to handleThrowable with the message "搜索失败". An answer for a keyword that has
        // since changed is dropped, so a late one cannot replace newer results.
        NetWorkManager.getRequest().getCollegeSearchList(input)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(
                        list -> {
                            // Example: typing "ab" fires requests for "a" and "ab". If the answer
                            // for "a" lands last, "a" no longer equals keyword "ab", so that
                            // answer is ignored.
                            if (TextUtils.equals(input, keyword)) {
                                dataAdapter.setDatas(list);
                            }
                        },
                        throwable -> handleThrowable(throwable, "搜索失败"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_search;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied each time this fragment becomes visible, so the dark status bar text comes
        // back after returning from another screen.
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state for the activity once this fragment is destroyed.
        ImmersionBar.with(_mActivity).destroy();
    }
}
