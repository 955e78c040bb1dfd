/*
 * Builds the home screen: a one-time agreement dialog when the view is first created, then a chain
 * of three network loads that fills a banner carousel, a three-column navigation grid and a tabbed
 * pager of information categories. onLazyInitView starts the chain with getBannerData. Each step
 * calls the next whether it succeeds or fails, so the banner, grid and tabs load in that order,
 * and only the last step reports an error. Navigation taps and tab reselects become EventBus
 * events for other screens. A LoginEvent reruns the chain when the fragment was created with
 * needLogin set.
 */
package com.renvavik.yikao.ui.home;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.base.BaseTitleBarFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.BannerEntity;
import com.renvavik.yikao.entity.HomeNavEntity;
import com.renvavik.yikao.entity.InformationTypeEntity;
import com.renvavik.yikao.event.ChangeMainPageEvent;
import com.renvavik.yikao.event.HomeChildRefreshEvent;
import com.renvavik.yikao.event.LessonPageEvent;
import com.renvavik.yikao.event.LoginEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.AgreementActivity;
import com.renvavik.yikao.ui.WebFragment;
import com.renvavik.yikao.ui.YinsiActivity;
import com.renvavik.yikao.ui.account.MsgFragment;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.ClickUtils;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.renvavik.yikao.widget.StickyNavLayout;
import com.squareup.picasso.Picasso;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class HomeFragment extends BaseTitleBarFragment {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.viewPager)
    UltraViewPager uvp;
    @BindView(R.id.id_stickynavlayout_indicator)
    SlidingTabLayout tabLayout;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;
    @BindView(R.id.rcvCate)
    RecyclerView rcvCate;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.viewDivider)
    View viewDivider;

    @BindView(R.id.stickyNavLayout)
    StickyNavLayout stickyNavLayout;
    /**
     * Read from the "needLogin" argument in initView. When true, lazy init opens the login screen,
     * and a later LoginEvent reloads the page data.
     */
    private boolean needLogin;

    /**
     * Stores the flag in the arguments bundle so it survives fragment recreation; initView reads
     * it back under the same key.
     */
    public static HomeFragment newInstance(final boolean needLogin) {
        final HomeFragment fragment = new HomeFragment();
        final Bundle args = new Bundle();
        args.putBoolean("needLogin", needLogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        super.onSaveInstanceState(outState);
    }


    /**
     * Content view of the agreement dialog, inflated only when the dialog is about to be shown.
     */
    private View popview;

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog keeps appearing until the user accepts. Tapping agree stores true through
        // setShowDialog, so later views skip this whole block.
        if (LoginStatusUtils.isShowDialog() == false) {
            // Link span for the service agreement: it opens AgreementActivity and draws in the
            // primary color without an underline.
            ClickableSpan service = new ClickableSpan() {
                @Override
                public void onClick(@androidx.annotation.NonNull View widget) {
                    startActivity(AgreementActivity.createIntent(getActivity()));
                }

                @Override
                public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getActivity().getResources().getColor(R.color.colorPrimary));    //设置文字颜色
                    ds.setUnderlineText(false);
                }
            };
            // Same styling as the service span, but it opens YinsiActivity.
            ClickableSpan yinsi = new ClickableSpan() {
                @Override
                public void onClick(@androidx.annotation.NonNull View widget) {
                    startActivity(YinsiActivity.createIntent(getActivity()));
                }

                @Override
                public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getActivity().getResources().getColor(R.color.colorPrimary));    //设置文字颜色
                    ds.setUnderlineText(false);
                }
            };
            popview = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop_input, null);
            TextView textViewFuwu = popview.findViewById(R.id.tv_fuwu);
            TextView textViewNo = popview.findViewById(R.id.tv_no);
            TextView textViewYes = popview.findViewById(R.id.tv_yes);

            // Builds the prompt text in segments, and each append is followed by its own color.
            // Only the two bracketed titles also get click spans, so only those titles react to
            // taps.
            SpanUtils.with(textViewFuwu).append("请你服务审慎阅读、充分理解“服务协议”和“隐私政策”各条款，你可阅读")
                    .setForegroundColor(getActivity().getResources().getColor(R.color.black)).append("《服务协议》").setForegroundColor(getActivity().getResources().getColor(R.color.colorPrimary)).setClickSpan(service).append("和")
                    .setForegroundColor(getActivity().getResources().getColor(R.color.black)).append("《隐私协议》").setForegroundColor(getActivity().getResources().getColor(R.color.colorPrimary)).setClickSpan(yinsi).append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。")
                    .setForegroundColor(getActivity().getResources().getColor(R.color.black))
                    .create();

            // The dialog is not cancelable, so back presses and outside touches cannot dismiss it;
            // the only ways out are the two buttons below.
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.dialog).create();
            alertDialog.setView(popview);
            alertDialog.setCancelable(false);
            alertDialog.show();

            textViewNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining closes the whole host activity, not just the dialog.
                    _mActivity.finish();
                }
            });
            textViewYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acceptance is stored before dismissing, so the dialog is not shown again.
                    LoginStatusUtils.setShowDialog(true);
                    alertDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onLazyInitView(@Nullable final Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Registered here and unregistered in onDestroy, so loginEvent only receives events after
        // lazy init has run.
        EventBus.getDefault().register(this);
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onRightClick(final View v) {
                super.onRightClick(v);

                // Messages need a login. Without one, a toast is shown and the login screen opens
                // instead of MsgFragment.
                if (!LoginStatusUtils.isLogin()) {
                    ToastUtils.showShort("请先登录");
                    startActivity(LoginActivity.createIntent(_mActivity));
                    return;
                }
                startFragment(MsgFragment.newInstance());
            }
        });
        stickyNavLayout.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {
            @Override
            public void isStick(final boolean stick) {

            }

            @Override
            public void scrollPercent(final float percent) {

            }
        });
        // The empty view serves as a loading state until the banner request ends, whether it
        // succeeds or fails; finishLoad hides it.
        emptyView.show(true);
        getBannerData();
        // With needLogin set, the login screen opens right away while the banner load is already
        // running.
        if (needLogin) {
            startActivity(LoginActivity.createIntent(_mActivity));
        }
    }

    @Subscribe
    public void loginEvent(final LoginEvent loginEvent) {
        // Only fragments created with needLogin reload here; other fragments ignore login events.
        // A reload restarts the full banner, grid and tab chain.
        if (loginEvent != null && needLogin) {
            getBannerData();
        }
    }


    /**
     * Last step of the load chain: it fetches the information categories and builds one child page
     * per category. The titles are collected in list order and handed to the tab layout alongside
     * the pager, so tab i matches page i. On error, only a message is shown through
     * handleThrowable.
     */
    private void getTabData() {
        NetWorkManager.getRequest().getInformationType().compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(this.bindAutoDispose()).subscribe(list -> {
            List<String> titles = new ArrayList<>();
            for (InformationTypeEntity informationTypeEntity : list) {
                titles.add(informationTypeEntity.getMsgTypeName());
            }
            String[] strings = titles.toArray(new String[titles.size()]);

            viewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager(), list));
            // Keeps every category page alive, so switching tabs never recreates the child
            // fragments.
            viewPager.setOffscreenPageLimit(list.size());
            tabLayout.setViewPager(viewPager, strings);

            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(final int position) {
                }

                @Override
                public void onTabReselect(final int position) {
                    //同一个TAB被选中，刷新对应列表
                    LogUtils.d(position);
                    // Reselecting the current tab asks the matching child to refresh. The child is
                    // identified by the category id at that position; for example, reselecting tab
                    // 2 posts the id of list element 2.
                    EventBus.getDefault().post(new HomeChildRefreshEvent(list.get(position).getId()));
                }
            });
            // Starts on the first category each time the tabs are rebuilt.
            tabLayout.setCurrentTab(0);
        }, throwable -> {
            handleThrowable(throwable, "获取资讯分类失败");
        });

    }

    /**
     * First step of the chain: it fetches the carousel items and fills the banner on success. In
     * both outcomes it hides the loading view and moves on to getNaviData, so a banner failure
     * never stops the rest of the page from loading.
     */
    private void getBannerData() {
        NetWorkManager.getRequest().getCarouselFigures().compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(this.bindAutoDispose()).subscribe(list -> {
            LogUtils.d(list.size());
            finishLoad();
            initBanner(list);
            getNaviData();
        }, throwable -> {
            finishLoad();
            getNaviData();
        });

    }

    /**
     * emptyView is set to null when the bindings are cleared, so this check avoids a crash if a
     * response arrives after that.
     */
    private void finishLoad() {
        if (emptyView != null)
            emptyView.hide();
    }

    /**
     * Second step: it fills the navigation grid, shows the divider, then calls updateTopViews on
     * the sticky layout once those top views have changed. Either outcome continues to getTabData.
     */
    private void getNaviData() {
        NetWorkManager.getRequest().getHomeNavs().compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(this.bindAutoDispose()).subscribe(list -> {
            initCate(list);
            viewDivider.setVisibility(View.VISIBLE);
            stickyNavLayout.updateTopViews();

            getTabData();



        }, throwable -> {
            getTabData();
        });
    }

    /**
     * Lays out the navigation items in a three-column grid whose layout manager refuses scrolling
     * in both directions. The grid therefore never scrolls on its own and only moves with its
     * parent. Each cell shows the item name and loads its logo with Picasso.
     */
    private void initCate(List<HomeNavEntity> list) {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        rcvCate.setLayoutManager(layoutManager);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager);
        CommonDelegateAdapter<HomeNavEntity> commonDelegateAdapter = new CommonDelegateAdapter<HomeNavEntity>(_mActivity, R.layout.item_home_cate, list) {
            @Override
            protected void convert(final ViewHolder holder, final HomeNavEntity homeNavEntity, final int position) {
                if (holder != null) {
                    holder.setText(R.id.tvName, homeNavEntity.getNavigateName());
                    ImageView imageView = holder.itemView.findViewById(R.id.ivIcon);
                    Picasso.get().load(homeNavEntity.getLogoUrl()).into(imageView);
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
                // With auto expand turned off, cells in a short last row keep their normal width
                // instead of being stretched to fill the row.
                layoutHelper.setAutoExpand(false);
                return layoutHelper;
            }
        };

        commonDelegateAdapter.setOnItemClickListener((v, vh, position) -> {
            // Maps the item's navigate flag to a page switch. Flag 1 posts ChangeMainPageEvent(1).
            // Flags 2 to 6 post LessonPageEvent with an index; for example, flag 5 gives index 2
            // and flag 2 gives index 0. Any other flag does nothing.
            switch (list.get(position).getNavigateFlag()) {
                case 1:
                    EventBus.getDefault().post(new ChangeMainPageEvent(1));
                    break;
                case 5:
                    EventBus.getDefault().post(new LessonPageEvent(2));
                    break;
                case 6:
                    EventBus.getDefault().post(new LessonPageEvent(4));
                    break;
                case 4:
                    EventBus.getDefault().post(new LessonPageEvent(3));
                    break;
                case 3:
                    EventBus.getDefault().post(new LessonPageEvent(1));
                    break;
                case 2:
                    EventBus.getDefault().post(new LessonPageEvent(0));
                    break;
            }
        });
        adapter.addAdapter(commonDelegateAdapter);
        rcvCate.setAdapter(adapter);
    }


    /**
     * Sets up the carousel with an infinite loop, a five-second auto scroll and a bottom-centered
     * row of indicator bars.
     */
    private void initBanner(List<BannerEntity> list) {

        SimplePagerAdapter simplePagerAdapter = new SimplePagerAdapter(list);
        uvp.setRatio(2.34375f);
        uvp.setAdapter(simplePagerAdapter);
        uvp.initIndicator();
        // Each indicator icon is a solid 10dp by 2dp bitmap, and only the color differs between
        // the focused and the other pages. The icons get 6dp padding and sit 10dp above the bottom
        // edge.
        BitmapDrawable selectDrawable = QMUIDrawableHelper.createDrawableWithSize(getResources(), SizeUtils.dp2px(10), SizeUtils.dp2px(2), 0, ContextCompat.getColor(_mActivity, R.color.material_white));
        BitmapDrawable unSelectDrawable = QMUIDrawableHelper.createDrawableWithSize(getResources(), SizeUtils.dp2px(10), SizeUtils.dp2px(2), 0, ContextCompat.getColor(_mActivity, R.color.banner_unselect));
        uvp.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL).setFocusIcon(selectDrawable.getBitmap()).setNormalIcon(unSelectDrawable.getBitmap()).setMargin(0, 0, 0, SizeUtils.dp2px(10)).setIndicatorPadding(SizeUtils.dp2px(6)).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM).
                build();
// 设置无限循环
        uvp.setInfiniteLoop(true);
// 设置自动滚动  当前时间间隔为5秒滚动一次
        uvp.setAutoScroll(5000);

    }

    @Override
    protected void initView(final View rootView) {
        // The arguments may be absent, in which case needLogin keeps its default of false.
        if (null != getArguments()) {
            needLogin = getArguments().getBoolean("needLogin");
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Dark status bar text is applied every time the fragment becomes visible.
        ImmersionBar.with(_mActivity).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the ImmersionBar state set up in onSupportVisible.
        ImmersionBar.with(_mActivity).destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }


    @Deprecated
    public class FragmentsViewPagerAdapter extends FragmentPagerAdapter {
        private List<? extends BaseFragment> fragments;
        private String titles[];

        public FragmentsViewPagerAdapter(final FragmentManager fm, final List<? extends BaseFragment> fragments, String titles[]) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return titles == null ? "" : titles[position];
        }

        @Override
        public Fragment getItem(final int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NotNull
        @Override
        public Object instantiateItem(@NotNull final ViewGroup container, final int position) {
            return super.instantiateItem(container, position);
        }

    }

    /**
     * Creates a HomeChildFragment for each category from its id. FragmentPagerAdapter calls
     * getItem only when no fragment already exists for a position, so each child is built at most
     * once while it stays in the manager.
     */
    private class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<InformationTypeEntity> inforTypeEntities;

        public SimpleFragmentPagerAdapter(FragmentManager fm, List<InformationTypeEntity> list) {
            super(fm);

            inforTypeEntities = list;

        }

        @Override
        public Fragment getItem(int position) {

            return HomeChildFragment.newInstance(inforTypeEntities.get(position).getId());
        }

        @Override
        public int getCount() {
            return inforTypeEntities.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(final int position) {
            return inforTypeEntities.get(position).getMsgTypeName();
        }

        @NotNull
        @Override
        public Object instantiateItem(@NotNull final ViewGroup container, final int position) {
            return super.instantiateItem(container, position);
        }
    }

    /**
     * Inflates a fresh banner view for each page and removes it in destroyItem. The page object is
     * the view itself, which is why isViewFromObject can compare them directly.
     */
    private class SimplePagerAdapter extends PagerAdapter {

        private List<BannerEntity> data;

        public SimplePagerAdapter() {
        }


        public SimplePagerAdapter(List<BannerEntity> data) {
            this.data = data;

        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LinearLayout itemView = (LinearLayout) View.inflate(_mActivity, R.layout.layout_banner_img, null);
            ImageView radiusImg = itemView.findViewById(R.id.radiusImg);
            Picasso.get().load(data.get(position).getPicUrl()).into(radiusImg);
            // A tap opens the item's jump URL in WebFragment, and the fast double click check
            // drops repeated taps.
            radiusImg.setOnClickListener(view -> {
                if (!ClickUtils.isFastDoubleClick()) {
                    startFragment(WebFragment.newInstance(data.get(position).getJumpUrl()));
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

}
