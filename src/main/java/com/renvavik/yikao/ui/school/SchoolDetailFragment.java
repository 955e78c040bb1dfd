/*
 * Shows one college's detail page, looked up by the id passed to newInstance. After the enter
 * animation ends, the fragment wires the title bar and star listeners, then getDetail fetches a
 * CollegeDetailsEntity. setViewData fills the header, copies the saved-to-favourites state into
 * loveFlg and builds a five-tab pager. Each tab is a SchoolDetailChildFragment holding one HTML
 * section of the entity. loveFlg is shared state between setViewData and the star click handler,
 * and each successful collect request flips it.
 */
package com.renvavik.yikao.ui.school;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.entity.CollegeDetailsEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.squareup.picasso.Picasso;

/**
 * 院校详情
 */
public class SchoolDetailFragment extends BaseTitleBarSwipeFragment {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ivCollegeAvatar)
    QMUIRadiusImageView ivCollegeAvatar;
    @BindView(R.id.tvCollegeName)
    TextView tvCollegeName;
    @BindView(R.id.tvMemo)
    TextView tvMemo;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvRecruitBatch)
    TextView tvRecruitBatch;
    @BindView(R.id.tvRecruitNumber)
    TextView tvRecruitNumber;
    /**
     * line1 and line2 are separators that setViewData only makes visible when the score or the
     * recruit number is present.
     */
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.llStar)
    LinearLayout llStar;
    @BindView(R.id.ivStar)
    ImageView ivStar;
    @BindView(R.id.tvStar)
    TextView tvStar;

    /**
     * College id taken from the arguments, used by both the detail request and the collect
     * request.
     */
    private String id;
    /**
     * 0 means not saved to favourites and shows "收藏"; any other value shows "取消". For example, a
     * server value of 2 shows "取消", and one click sets it back to 0.
     */
    private int loveFlg = 0;

    public static SchoolDetailFragment newInstance(String id) {
        SchoolDetailFragment fragment = new SchoolDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {}


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here so that onEnterAnimationEnd, which runs later, can use it.
        id = getArguments().getString("id");
    }

    /**
     * Listeners and the detail request wait until the enter animation has finished.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The left title button pops this fragment off the stack.
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });
        llStar.setOnClickListener(v->{
            // Without a login the request is not sent; the user gets a toast and the login screen.
            if (!LoginStatusUtils.isLogin()) {
                ToastUtils.showShort("请先登录");
                startActivity(LoginActivity.createIntent(_mActivity));
                return;
            }
            // The same postCollectCollege call both saves and un-saves the college. The UI and
            // loveFlg change only on success, so a failed request leaves both as they were.
            NetWorkManager.getRequest()
                    .postCollectCollege(id)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .as(bindAutoDispose())
                    .subscribe(o -> {
                        // Flips between the two states: 0 becomes 1 with the filled star, anything
                        // else becomes 0 with the empty star.
                        if (loveFlg == 0) {
                            //变成取消
                            tvStar.setText("取消");
                            ivStar.setBackgroundResource(R.mipmap.ic_star_yes);
                            loveFlg = 1;
                        } else {
                            //变成收藏
                            tvStar.setText("收藏");
                            ivStar.setBackgroundResource(R.mipmap.ic_star_no);
                            loveFlg = 0;
                        }
                    }, error -> {

                    });
        });
        getDetail();
    }

    //获取院校详情
    private void getDetail() {
        // The loading dialog is hidden on both the success path and the error path.
        DialogUtils.getInstance().showLoading(_mActivity);
        NetWorkManager.getRequest()
                .getCollegeDetailsVoById(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(collegeDetailsEntity -> {
                    DialogUtils.getInstance().hideLoading();
                    setViewData(collegeDetailsEntity);
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "获取院校详情失败");
                });
    }


    @SuppressLint("SetTextI18n")
    private void setViewData(CollegeDetailsEntity entity) {
        // Picasso scales the avatar to a 66dp square in pixels before showing it.
        Picasso.get().load(entity.getCollegeAvatar()).resize(SizeUtils.dp2px(66), SizeUtils.dp2px(66)).into(ivCollegeAvatar);
        tvCollegeName.setText(entity.getCollegeName());
        tvMemo.setText(entity.getCollegeForm() + "  " + entity.getCollegeNature() + "  " + entity.getCollegeLevel());
        // An empty score leaves tvScore and line1 as the layout set them. The recruit number below
        // is handled the same way.
        if (!TextUtils.isEmpty(entity.getScore())) {
            tvScore.setText("文化分" + entity.getScore());
            line1.setVisibility(View.VISIBLE);
        }
        tvRecruitBatch.setText(entity.getRecruitBatch());
        if (!TextUtils.isEmpty(entity.getRecruitNumber())) {
            tvRecruitNumber.setText("招生" + entity.getRecruitNumber() + "人");
            line2.setVisibility(View.VISIBLE);
        }
        // Syncs loveFlg with the server so the next star click flips from the right state.
        loveFlg = entity.getLove();
        if (entity.getLove() == 0) {
            //收藏
            tvStar.setText("收藏");
            ivStar.setBackgroundResource(R.mipmap.ic_star_no);
        } else {
            //取消
            tvStar.setText("取消");
            ivStar.setBackgroundResource(R.mipmap.ic_star_yes);
        }
        // The title order must match the cases in getItem: position 2, "录取规则", maps to
        // getAdmissionRules.
        String[] titles = {"招生简章", "招生计划", "录取规则", "成绩查询", "录取线"};
        // getChildFragmentManager makes the pages children of this fragment, and each call here
        // builds a new adapter.
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), titles, entity);
        viewPager.setAdapter(pagerAdapter);
        // Titles are passed to the tab layout directly, alongside getPageTitle.
        tabLayout.setViewPager(viewPager, titles);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Light status bar text while this page is visible.
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up for this activity.
        ImmersionBar.with(_mActivity).destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_detail;
    }

    @Override
    protected int getTitleBar() {
        // Reports llTop, not titleBar, as the title bar view id.
        return R.id.llTop;
    }


    /**
     * Creates one SchoolDetailChildFragment per tab from the fields of the CollegeDetailsEntity.
     */
    private class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;

        private CollegeDetailsEntity details;

        public SimpleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public SimpleFragmentPagerAdapter(FragmentManager fm, String[] titles, CollegeDetailsEntity details) {
            super(fm);
            this.titles = titles;
            this.details = details;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0–4 get an empty-content page, which loads nothing.
            Fragment fragment = SchoolDetailChildFragment.newInstance("");
            switch (position) {
                case 0:
                    fragment = SchoolDetailChildFragment.newInstance(details.getRecruitMsg());
                    break;
                case 1:
                    fragment = SchoolDetailChildFragment.newInstance(details.getRecruitPlan());
                    break;
                case 2:
                    fragment = SchoolDetailChildFragment.newInstance(details.getAdmissionRules());
                    break;
                case 3:
                    fragment = SchoolDetailChildFragment.newInstance(details.getResultQuery());
                    break;
                case 4:
                    fragment = SchoolDetailChildFragment.newInstance(details.getAdmitLine());
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count follows the titles array, which is 5 in setViewData.
            return titles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
