/*
 * Shows a user's profile for editing and posts the edits back to the server. After the enter
 * animation, the stored profile is fetched and copied into both the views and a set of pending
 * fields. The downloaded avatar is also saved to a cache file, and that file's path becomes the
 * upload source. Birthday and region pickers are built locally, while identity, music-major and
 * college lists are fetched first and handed to listener classes that write the chosen id and name
 * back here. Saving checks the pending fields, posts them with or without the avatar file, then
 * closes the page after a short delay.
 */
package com.renvavik.yikao.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.entity.PersonalDataEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.Response;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.HandlerUtils;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 名称 ：个人资料
 * <p></p>
 */
public class PersonalDataFragment extends BaseTitleBarSwipeFragment {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.ivHead)
    QMUIRadiusImageView ivHead;
    @BindView(R.id.etNickName)
    EditText etNickName;
    @BindView(R.id.rgGender)
    RadioGroup rgGender;
    /**
     * Package-visible, like tvIdentity and tvCollege below, because the pick listener classes set
     * these labels' text directly.
     */
    @BindView(R.id.tvMusic)
    TextView tvMusic;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvIdentity)
    TextView tvIdentity;
    @BindView(R.id.tvCollege)
    TextView tvCollege;

    /**
     * Tappable rows; onViewCreated gives each a click handler that opens the matching picker.
     */
    @BindView(R.id.rlHead)
    RelativeLayout rlHead;
    @BindView(R.id.rlMusic)
    RelativeLayout rlMusic;
    @BindView(R.id.rlBirthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.rlAddress)
    RelativeLayout rlAddress;
    @BindView(R.id.rlIdentity)
    RelativeLayout rlIdentity;
    @BindView(R.id.rlCollege)
    RelativeLayout rlCollege;

    /**
     * Local file of the avatar to upload on save. It holds either the cached copy of the
     * downloaded avatar or a newly picked, compressed gallery image, whichever was set last; while
     * it is empty, the save is sent without a file.
     */
    private String headPath;
    /**
     * Picasso holds its target only weakly, so the page keeps the avatar's target here.
     */
    private Target mTarget;
    /**
     * Pending values sent on save. They start from the fetched profile and are then changed by the
     * text watcher, the radio group and the pickers.
     */
    private String inputNickName;
    /**
     * 1 for the boy button, 0 for the girl button.
     */
    private int pickGender;
    private String pickBirthday;
    private String pickAddress;
    /**
     * Ids of the chosen music major, identity and college; package-visible so the pick listeners
     * can store the id of the row the user picked.
     */
    String pickMusicId;
    String pickIdentityId;
    String pickCollegeId;

    public static PersonalDataFragment newInstance() {
        return new PersonalDataFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A left title-bar click runs the base listener's handling first, then pops this fragment.
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });

        rlHead.setOnClickListener(v -> pickHead());

        etNickName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Keeps inputNickName in step with every edit and stores an empty string rather
                // than null when the box is cleared, so the save check catches a blank name.
                inputNickName = TextUtils.isEmpty(editable) ? "" : editable.toString();
            }
        });

        //默认选中男
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only the two known buttons change pickGender; any other id, such as the -1 a
                // RadioGroup reports when cleared, leaves it as it was.
                switch (checkedId) {
                    case R.id.rbBoy:
                        pickGender = 1;
                        break;
                    case R.id.rbGirl:
                        pickGender = 0;
                        break;
                }
            }
        });
        // Checking the boy button fires the listener above, so pickGender starts at 1 before any
        // profile is loaded; setViewData overwrites it later.
        rgGender.check(R.id.rbBoy);

        rlBirthday.setOnClickListener(v -> pickBirthday());

        rlAddress.setOnClickListener(v -> pickAddress());

        rlCollege.setOnClickListener(v -> pickCollege());

        rlMusic.setOnClickListener(v -> pickMusic());

        rlIdentity.setOnClickListener(v -> pickIdentity());

        tvSubmit.setOnClickListener(v -> doSaveData());
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Fetching here instead of in onViewCreated starts the request, the loading dialog and the
        // view filling only after the page transition has ended.
        getUserData();
    }

    /**
     * 获取用户资料
     */
    private void getUserData() {
        // The loading dialog is hidden on both the success and the error branch, and a loaded
        // profile goes to setViewData, which fills the views and the pending fields together.
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().getPersonalData()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(personalDataEntity -> {
                    DialogUtils.getInstance().hideLoading();
                    setViewData(personalDataEntity);
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "获取个人资料失败");
                });
    }

    private void setViewData(PersonalDataEntity entity) {
        // The target is kept in mTarget before loading starts. Its load callback shows the bitmap
        // and rewrites it as a PNG in the app's external cache, at head/user_head_ followed by the
        // user id and .png, so that an unchanged avatar can still be uploaded on save.
        mTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                ivHead.setImageBitmap(bitmap);

                //获取之后保存图片，用于后面保存修改时上传使用
                File file = new File(PathUtils.getExternalAppCachePath(), "/head/user_head_" + LoginStatusUtils.getUserId() + ".png");
                // The head folder must exist before the file is written into it; on later loads it
                // already exists and this step is skipped.
                if (!file.getParentFile().exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    file.getParentFile().mkdirs();
                }
                ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG);
                // Replaces any path set earlier, including a gallery pick that finished before
                // this download did.
                headPath = file.getAbsolutePath();
                LogUtils.d("headPath_save:" + headPath);
            }

            // A failed load leaves the avatar view and headPath as they were.
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        Picasso.get().load(entity.getAtavar())
                .into(mTarget);
        etNickName.setText(entity.getNickName());
        // A sex of 1 checks the boy button; any other value, including empty, checks the girl
        // button. The check fires the gender listener, but pickGender is set again below from the
        // same value.
        rgGender.check("1".equals(entity.getSex()) ? R.id.rbBoy : R.id.rbGirl);
        tvBirthday.setText(entity.getBirthday());
        tvAddress.setText(entity.getAddress());
        tvCollege.setText(entity.getIdealCollegesName());
        tvMusic.setText(entity.getMusicMajorName());
        tvIdentity.setText(entity.getIdentityName());
        // The pending fields mirror the views just filled, so saving without any edits resends the
        // loaded profile.
        inputNickName = entity.getNickName();
        // An empty sex becomes 0; otherwise the string is parsed, so 1 gives 1 and 0 gives 0.
        pickGender = TextUtils.isEmpty(entity.getSex()) ? 0 : Integer.parseInt(entity.getSex());
        pickBirthday = entity.getBirthday();
        pickAddress = entity.getAddress();
        pickCollegeId = entity.getIdealCollegesId();
        pickMusicId = entity.getMusicMajorId();
        pickIdentityId = entity.getIdentityId();
    }

    /**
     * 提交修改
     */
    private void doSaveData() {
        // Every pending value is logged at debug level before the checks, so each save attempt
        // records what would be sent.
        LogUtils.d("headPath:" + headPath);
        LogUtils.d("inputNickName:" + inputNickName);
        LogUtils.d("pickGender:" + pickGender);
        LogUtils.d("pickBirthday:" + pickBirthday);
        LogUtils.d("pickAddress:" + pickAddress);
        LogUtils.d("pickCollegeId:" + pickCollegeId);
        LogUtils.d("pickMusicId:" + pickMusicId);
        LogUtils.d("pickIdentityId:" + pickIdentityId);

        // The checks run in this order and stop at the first failure with a toast: nickname,
        // region, college, music major, identity.
        if (TextUtils.isEmpty(inputNickName)) {
            ToastUtils.showShort("昵称不能为空");
            return;
        }
        // Birthday alone is optional: null or empty becomes an empty string, so the request always
        // carries a string for it.
        if (TextUtils.isEmpty(pickBirthday)) {
            pickBirthday = "";
        }
        if (TextUtils.isEmpty(pickAddress)) {
            ToastUtils.showShort("所在地区不能为空");
            return;
        }
        if (TextUtils.isEmpty(pickCollegeId)) {
            ToastUtils.showShort("理想院校不能为空");
            return;
        }
        if (TextUtils.isEmpty(pickMusicId)) {
            ToastUtils.showShort("音乐主修不能为空");
            return;
        }
        if (TextUtils.isEmpty(pickIdentityId)) {
            ToastUtils.showShort("我的身份不能为空");
            return;
        }

        // Both branches send the same seven fields in the same order; they differ only in whether
        // the avatar file goes along as a multipart body.
        Observable<Response<Object>> observable;
        // Shown only after every check has passed, so a failed check never leaves the dialog open.
        DialogUtils.getInstance().showLoading(getContext());
        if (!TextUtils.isEmpty(headPath)) {
            Map<String, RequestBody> map = new HashMap<>();
            File file = new File(headPath);
            MediaType headPhoto = MediaType.parse("image/*");
            // OkHttp reads the file when the request body is written, so the file at headPath must
            // still exist at that point.
            RequestBody body = RequestBody.create(headPhoto, file);
            // The key embeds quote marks. Placed inside a form-data part's quoted name, it reads
            // as name multipartFile with filename set to the file's own name, for example
            // user_head_7.png for the cached avatar of user 7.
            map.put("multipartFile" + "\"; filename=\"" + file.getName(), body);
            observable = NetWorkManager.getRequest().postSaveUserData(map, inputNickName,
                    pickGender, pickBirthday, pickMusicId, pickAddress, pickIdentityId, pickCollegeId);
        } else {
            observable = NetWorkManager.getRequest().postSaveUserData(inputNickName,
                    pickGender, pickBirthday, pickMusicId, pickAddress, pickIdentityId, pickCollegeId);
        }
        observable.compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(modifyData -> {
                    DialogUtils.getInstance().hideLoading();
                    DialogUtils.getInstance().showTipSuccess(getContext(), "保存成功");
                    // The success tip is shown first, and PopFragmentTask closes this page 1200 ms
                    // later on the UI thread, so the tip is visible before the page goes.
                    HandlerUtils.runOnUiThreadDelay(new PopFragmentTask(this), 1200);
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    // On failure the page stays open with the edits kept in the pending fields, so
                    // saving can be tried again.
                    handleThrowable(throwable, "修改失败");
                });
    }

    /**
     * 选择身份
     */
    private void pickIdentity() {
        // Each tap fetches the identity list again. The loading dialog covers the request and is
        // hidden before either the picker is shown or the error is handled.
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().getMyIdentityList()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(identityList -> {
                    DialogUtils.getInstance().hideLoading();
                    // A null list shows nothing. Otherwise the names are copied in list order, so
                    // the picker's index equals the position in identityList that
                    // IdentityPickListener reads.
                    if (identityList != null) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < identityList.size(); i++) {
                            list.add(identityList.get(i).getIdentityName());
                        }
                        SinglePicker<String> picker = new SinglePicker<>(_mActivity, list);
                        picker.setCanceledOnTouchOutside(true);
                        // Opens on the first row with wraparound turned off, styled like the other
                        // wheels on this page.
                        picker.setSelectedIndex(0);
                        picker.setCycleDisable(true);
                        picker.setDividerVisible(false);
                        picker.setLineSpaceMultiplier(2.5f);
                        picker.setCancelTextColor(Color.BLACK);
                        picker.setSubmitTextColor(Color.parseColor("#02A2FF"));
                        picker.setTextColor(Color.parseColor("#02A2FF"), Color.parseColor("#bbbbbb"));
                        picker.setTopLineVisible(false);
                        picker.setOnItemPickListener(new IdentityPickListener(this, identityList));
                        picker.show();
                    }
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "获取身份信息失败");
                });
    }

    /**
     * 选择音乐专业
     */
    private void pickMusic() {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().getMusicMajoeList()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(musicList -> {
                    DialogUtils.getInstance().hideLoading();
                    // Same flow as pickIdentity: the major names are copied in list order, so
                    // MusicPickListener maps the picked index back to the same entry's id.
                    if (musicList != null) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < musicList.size(); i++) {
                            list.add(musicList.get(i).getMajorName());
                        }
                        SinglePicker<String> picker = new SinglePicker<>(_mActivity, list);
                        picker.setCanceledOnTouchOutside(true);
                        picker.setSelectedIndex(0);
                        picker.setCycleDisable(true);
                        picker.setDividerVisible(false);
                        picker.setLineSpaceMultiplier(2.5f);
                        picker.setCancelTextColor(Color.BLACK);
                        picker.setSubmitTextColor(Color.parseColor("#02A2FF"));
                        picker.setTextColor(Color.parseColor("#02A2FF"), Color.parseColor("#bbbbbb"));
                        picker.setTopLineVisible(false);
                        picker.setOnItemPickListener(new MusicPickListener(this, musicList));
                        picker.show();
                    }
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "获取课程信息失败");
                });
    }

    /**
     * 选择理想院校
     */
    private void pickCollege() {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().getSelectCollege()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(collegeList -> {
                    DialogUtils.getInstance().hideLoading();
                    // Same flow as pickIdentity: the college names are copied in list order, so
                    // CollegePickListener maps the picked index back to the same entry's id.
                    if (collegeList != null) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < collegeList.size(); i++) {
                            list.add(collegeList.get(i).getCollegeName());
                        }
                        SinglePicker<String> picker = new SinglePicker<>(_mActivity, list);
                        picker.setCanceledOnTouchOutside(true);
                        picker.setSelectedIndex(0);
                        picker.setCycleDisable(true);
                        picker.setDividerVisible(false);
                        picker.setLineSpaceMultiplier(2.5f);
                        picker.setCancelTextColor(Color.BLACK);
                        picker.setSubmitTextColor(Color.parseColor("#02A2FF"));
                        picker.setTextColor(Color.parseColor("#02A2FF"), Color.parseColor("#bbbbbb"));
                        picker.setTopLineVisible(false);
                        picker.setOnItemPickListener(new CollegePickListener(this, collegeList));
                        picker.show();
                    }
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "获取院校信息失败");
                });
    }

    /**
     * 选择地区
     */
    private void pickAddress() {
        // The region tree is read from the bundled city.json asset on every tap and parsed into
        // Province objects. A failure to open or parse it is caught and printed, and then no
        // picker appears.
        try {
            ArrayList<Province> data = new ArrayList<>();
            String json = ConvertUtils.toString(_mActivity.getAssets().open("city.json"));
            data.addAll(JSON.parseArray(json, Province.class));

            AddressPicker picker = new AddressPicker(_mActivity, data);
            picker.setShadowVisible(false);
            picker.setTextSizeAutoFit(true);
            // The county wheel is hidden, so only a province and a city are chosen.
            picker.setHideCounty(true);
            picker.setDividerVisible(true);
            picker.setLineSpaceMultiplier(2.5f);
            picker.setCancelTextColor(Color.BLACK);
            picker.setSubmitTextColor(Color.parseColor("#02A2FF"));
            picker.setTopLineVisible(false);
            picker.setDividerColor(Color.parseColor("#bbbbbb"));
            picker.setTextColor(Color.parseColor("#02A2FF"), Color.parseColor("#bbbbbb"));
            picker.setLabelTextColor(Color.parseColor("#02A2FF"));

            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // The names are joined with no separator, so province A and city B give AB.
                    // That text is both shown and sent as the address.
                    pickAddress = province.getName() + city.getName();
                    tvAddress.setText(pickAddress);
                }
            });
            picker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择生日
     */
    private void pickBirthday() {
        // Builds a year-month-day wheel limited to the range below and opening at a fixed middle
        // date. The current pickBirthday is not read, so the wheel does not open on the loaded
        // birthday.
        DatePicker picker = new DatePicker(_mActivity);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(_mActivity, 10));
        picker.setRangeStart(1900, 1, 1);//开始范围
        picker.setRangeEnd(2100, 12, 31);//结束范围
        picker.setSelectedItem(2000, 1, 1);
        picker.setResetWhileWheel(false);
        picker.setDividerVisible(true);
        picker.setLineSpaceMultiplier(2.5f);
        picker.setCancelTextColor(Color.BLACK);
        picker.setSubmitTextColor(Color.parseColor("#02A2FF"));
        picker.setTopLineVisible(false);
        picker.setDividerColor(Color.parseColor("#bbbbbb"));
        picker.setTextColor(Color.parseColor("#02A2FF"), Color.parseColor("#bbbbbb"));
        picker.setLabelTextColor(Color.parseColor("#02A2FF"));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The three strings from the picker are joined with dashes, and that text is both
                // shown and later sent as the birthday.
                pickBirthday = year + "-" + month + "-" + day;
                tvBirthday.setText(pickBirthday);
            }
        });
        picker.show();
    }

    /**
     * 选择头像
     */
    private void pickHead() {
        //选择相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1).minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .openClickSound(false)
                .isDragFrame(false)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must match the 188 passed to forResult.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            // Only the first selected item is used. headPath changes only when the library reports
            // a compressed file; otherwise the earlier avatar path is kept.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);
                LogUtils.d("1:" + localMedia.getPath());
                LogUtils.d("2:" + localMedia.getCutPath());
                LogUtils.d("3:" + localMedia.getCompressPath());
                if (localMedia.isCompressed()) {
                    headPath = localMedia.getCompressPath();
                    // The avatar view is reloaded from the compressed file, scaled to a 45 dp
                    // square.
                    Picasso.get().load(new File(headPath)).
                            resize(SizeUtils.dp2px(45), SizeUtils.dp2px(45)).
                            into(ivHead);
                }
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the page becomes visible and sets dark status-bar text with the given
        // alpha.
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the ImmersionBar setup made for this page's activity in onSupportVisible.
        ImmersionBar.with(_mActivity).destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_data;
    }

    /**
     * Empty: all view setup is done in onViewCreated.
     */
    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected int getTitleBar() {
        // Id of the bound title bar, returned to the base class.
        return R.id.titleBar;
    }

}
