/*
 * Shows the colleges of one category: typeId comes from the arguments, initRcv requests the
 * college list for it, and initRcvView builds the list when the response arrives. Each row shows
 * the college name, a 50dp avatar and a horizontal row of tags; tapping a row opens
 * SchoolDetailFragment for that college's id. The profession filter opens a single-choice wheel
 * picker, and the picked value is only echoed in a toast. Fragment transitions are turned off
 * through DefaultNoAnimator.
 */
package com.renvavik.yikao.ui.school;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.CollegeListEntity;
import com.renvavik.yikao.entity.SchoolTagEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MenuContentFragment extends BaseFragment {
    /**
     * Category id passed to getCollegeList; MenuListFragment passes an empty string for its
     * prepended 全部 entry.
     */
    private String typeId;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.llPickProfession)
    LinearLayout llPickProfession;
    @BindView(R.id.llPickScore)
    LinearLayout llPickScore;
    @BindView(R.id.llPickArea)
    LinearLayout llPickArea;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    public static MenuContentFragment newInstance( String typeId ) {
        MenuContentFragment fragment = new MenuContentFragment();
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated( @NonNull View view,  @Nullable Bundle savedInstanceState ) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId");
        }
        LogUtils.d("typeId:" + typeId);

        // initRcv sends typeId, so the arguments must be read before this call.
        initEvent();
        initRcv();
    }

    private void initEvent() {
        llPickProfession.setOnClickListener(v -> {
            pickProfession();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu_content;
    }

    private void pickProfession() {
        List<String> items = new ArrayList<>();
        // Builds ten entries with their index appended, "选项:0" through "选项:9".
        for ( int i = 0; i < 10; i++ ) {
            items.add("选项:" + i);
        }
        SinglePicker<String> picker = new SinglePicker<>(_mActivity, items);
        picker.setCanceledOnTouchOutside(true);
        // The picker starts on the first entry, does not wrap past either end, and closes when
        // touched outside; the remaining calls only change its look.
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setDividerVisible(false);
        picker.setLineSpaceMultiplier(2.5f);
        picker.setCancelTextColor(Color.BLACK);
        picker.setSubmitTextColor(Color.parseColor("#02A2FF"));
        picker.setTopLineVisible(false);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked( int index, String item ) {
                ToastUtils.showShort("index:" + index + ",item:" + item);
            }
        });
        picker.show();
    }

    private void initRcv() {
        // show(true) puts the empty view into its loading state while the request runs. Both
        // callbacks hide it, so after an error the list is simply not built.
        emptyView.show(true);
        NetWorkManager.getRequest()
                .getCollegeList(typeId)
                .compose(ResponseTransformer.handleResult()).compose(SchedulerProvider.getInstance().applySchedulers())
                .as(this.bindAutoDispose()).subscribe(collegeListEntities -> {
            emptyView.hide();
            initRcvView(collegeListEntities);
        }, throwable -> {
            emptyView.hide();
            handleThrowable(throwable, "获取院校列表失败");
        });
    }

    private void initRcvView( List<CollegeListEntity> collegeListEntities ) {
        // vlayout needs a VirtualLayoutManager with a DelegateAdapter on top of it. The single
        // CommonDelegateAdapter below is added to it and lays out its rows linearly through
        // LinearLayoutHelper.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);

        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        CommonDelegateAdapter<CollegeListEntity> adapter = new CommonDelegateAdapter<CollegeListEntity>(_mActivity, R.layout.item_school, collegeListEntities) {
            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }

            @Override
            protected void convert( ViewHolder holder, CollegeListEntity data, int position ) {
                // Each bind creates a new horizontal LinearLayoutManager and SchoolTagAdapter for
                // the nested tag list, so a recycled row shows only the tags of the college now
                // bound to it.
                if (holder != null) {
                    holder.setText(R.id.tvSchoolName, data.getCollegeName());

                    QMUIRadiusImageView ivSchool = holder.itemView.findViewById(R.id.ivSchool);
                    Picasso.get().load(data.getCollegeAvatar()).resize(SizeUtils.dp2px(50), SizeUtils.dp2px(50)).into(ivSchool);

                    RecyclerView rcvTag = holder.itemView.findViewById(R.id.rcvTag);
                    LinearLayoutManager tagLayoutManager = new LinearLayoutManager(_mActivity);
                    tagLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rcvTag.setLayoutManager(tagLayoutManager);
                    // Tag order is every vos entry with its own color and text, then collegeForm
                    // and collegeNature with color value 3 when they are non-empty. Example: two
                    // vos entries, a form and an empty nature give three tags.
                    List<SchoolTagEntity> tagEntityList = new ArrayList<>();
                    if (data.getVos() != null) {
                        for ( CollegeListEntity.VosBean vo : data.getVos() ) {
                            tagEntityList.add(new SchoolTagEntity(vo.getColor(), vo.getTagText()));
                        }
                    }
                    if (!TextUtils.isEmpty(data.getCollegeForm())) {
                        tagEntityList.add(new SchoolTagEntity(3, data.getCollegeForm()));
                    }
                    if (!TextUtils.isEmpty(data.getCollegeNature())) {
                        tagEntityList.add(new SchoolTagEntity(3, data.getCollegeNature()));
                    }
                    SchoolTagAdapter tagAdapter = new SchoolTagAdapter(tagEntityList);
                    rcvTag.setAdapter(tagAdapter);
                }
            }
        };
        adapter.setOnItemClickListener(( view, holder, position ) -> {
            // The position indexes adapter.getDatas(), the same list the rows were bound from, so
            // the detail screen gets the tapped college's id.
            startFragment(SchoolDetailFragment.newInstance(adapter.getDatas().get(position).getId()));
        });
        delegateAdapter.addAdapter(adapter);

        rcv.setAdapter(delegateAdapter);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    /**
     * Left empty because all setup runs in onViewCreated, after the arguments have been read.
     */
    @Override
    protected void initView( View view ) {

    }
}
