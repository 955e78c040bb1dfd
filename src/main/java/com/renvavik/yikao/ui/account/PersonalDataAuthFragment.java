/*
 * Collects a user's profile details (avatar, nickname, gender, birthday, region, music major,
 * identity and invite code) and submits them in one request. Listeners wired in onViewCreated copy
 * each input into a private field. Text watchers handle the two edit boxes, a radio listener
 * handles gender, and picker dialogs handle birthday, region, major and identity. An image
 * selector returns the avatar through onActivityResult. doSaveData reads those fields, checks the
 * required ones, and picks one of two request overloads depending on whether an avatar path
 * exists. On success the fragment pops itself, and errors go to handleThrowable.
 */
package com.renvavik.yikao.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.blankj.utilcode.util.LogUtils;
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
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.Response;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 个人信息认证
 */
public class PersonalDataAuthFragment extends BaseTitleBarSwipeFragment {

    /**
     * Each annotated view field is filled by PersonalDataAuthFragment_ViewBinding when the layout
     * is bound and set back to null on unbind, so none of them may be used after unbinding.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.rlHead)
    RelativeLayout rlHead;
    @BindView(R.id.ivHead)
    QMUIRadiusImageView ivHead;
    @BindView(R.id.etNickName)
    EditText etNickName;
    @BindView(R.id.rgGender)
    RadioGroup rgGender;
    @BindView(R.id.rlBirthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.rlAddress)
    RelativeLayout rlAddress;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.rlMusic)
    RelativeLayout rlMusic;
    @BindView(R.id.tvMusic)
    TextView tvMusic;
    @BindView(R.id.rlIdentity)
    RelativeLayout rlIdentity;
    @BindView(R.id.tvIdentity)
    TextView tvIdentity;
    @BindView(R.id.etInviteCode)
    EditText etInviteCode;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    //选择的头像
    private String headPath;
    //输入的昵称
    private String inputNickName;
    //选择的性别
    private int pickGender;
    //选择的生日
    private String pickBirthday;
    //选择的地址
    private String pickAddress;
    //选择的音乐主修
    String pickMusicId;
    //选择的身份
    String pickIdentityId;
    //输入的邀请码
    private String inputInviteCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_data_auth;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    public static PersonalDataAuthFragment newInstance() {
        return new PersonalDataAuthFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A left click runs the listener's default handling first and then pops this fragment off
        // the stack.
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });

        rlHead.setOnClickListener((v) -> {
            pickHead();
        });

        // The two watchers keep inputNickName and inputInviteCode in step with their boxes. An
        // emptied box stores an empty string, while a box that was never edited leaves its field
        // null.
        etNickName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                inputNickName = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });

        etInviteCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                inputInviteCode = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });

        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Boy maps to 1 and girl maps to 0; any other id leaves pickGender unchanged.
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
        // The listener is attached first so that checking the boy button fires it and pickGender
        // starts at 1, matching the screen. If this call came first, the field would stay at its
        // default 0 while boy showed as selected.
        rgGender.check(R.id.rbBoy);

        rlBirthday.setOnClickListener(v -> pickBirthday());

        rlAddress.setOnClickListener(v -> pickAddress());

        rlMusic.setOnClickListener(v -> pickMusic());

        rlIdentity.setOnClickListener(v -> pickIdentity());

        tvSubmit.setOnClickListener((v) -> {
            doSaveData();
        });
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

    }

    /**
     * 提交数据认证
     */
    private void doSaveData() {
        // Logs every held value before validation, so the log shows the form state even when a
        // check below stops the submission.
        LogUtils.d("headPath:" + headPath);
        LogUtils.d("inputNickName:" + inputNickName);
        LogUtils.d("pickGender:" + pickGender);
        LogUtils.d("pickBirthday:" + pickBirthday);
        LogUtils.d("pickAddress:" + pickAddress);
        LogUtils.d("pickMusicId:" + pickMusicId);
        LogUtils.d("pickIdentityId:" + pickIdentityId);
        LogUtils.d("inputInviteCode:" + inputInviteCode);

        // Checks run in a fixed order and stop at the first failure with a toast: nickname, then
        // region, then music major, then identity. Avatar, gender and invite code are not checked.
        if (TextUtils.isEmpty(inputNickName)) {
            ToastUtils.showShort("昵称不能为空");
            return;
        }

        // Birthday is optional; a null or empty value becomes an empty string, so the request
        // always receives a non-null birthday.
        if (TextUtils.isEmpty(pickBirthday)) {
            pickBirthday = "";
        }

        if (TextUtils.isEmpty(pickAddress)) {
            ToastUtils.showShort("所在地区不能为空");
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

        // The loading dialog shown here is hidden in both the success callback and the error
        // callback below.
        DialogUtils.getInstance().showLoading(getContext());

        Observable<Response<Object>> observable = null;
        // With an avatar path, the overload that takes a part map is used; without one, the
        // overload that takes only the text fields is used.
        if (!TextUtils.isEmpty(headPath)) {
            Map<String, RequestBody> map = new HashMap<>();
            File file = new File(headPath);
            map.put("multipartFile\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            observable = NetWorkManager.getRequest().postSaveUserDataAuth(
                    map,
                    inputNickName,
                    pickGender,
                    pickBirthday,
                    pickMusicId,
                    pickAddress,
                    pickIdentityId,
                    inputInviteCode
            );
        } else {
            observable = NetWorkManager.getRequest().postSaveUserDataAuth(
                    inputNickName,
                    pickGender,
                    pickBirthday,
                    pickMusicId,
                    pickAddress,
                    pickIdentityId,
                    inputInviteCode
            );
        }
        // Either request goes through the same result handling, scheduler setup and
        // bindAutoDispose before it is subscribed.
        observable.compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(o -> {
                    DialogUtils.getInstance().hideLoading();
                    DialogUtils.getInstance().showTipSuccess(getContext(), "认证成功");
                    // After the success tip, the fragment closes itself and returns to the
                    // previous screen.
                    pop();
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "认证失败");
                });

    }

    /**
     * 选择身份
     */
    private void pickIdentity() {
        // Each tap fetches the identity list again, and the loading dialog stays up until the
        // response or the error arrives.
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().getMyIdentityList()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    DialogUtils.getInstance().hideLoading();

                    // A null list only hides the dialog and shows no picker. Names are copied in
                    // list order, so picker index i maps back to list.get(i); for example, picking
                    // the third name stores the id of the third item.
                    if (list != null) {
                        List<String> dataList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            dataList.add(list.get(i).getIdentityName());
                        }

                        SinglePicker<String> picker = new SinglePicker<>(_mActivity, dataList);
                        picker.setCanceledOnTouchOutside(true);
                        // The picker opens on the first entry, and the wheel does not wrap around
                        // from end to start.
                        picker.setSelectedIndex(0);
                        picker.setCycleDisable(true);
                        picker.setDividerVisible(false);
                        picker.setLineSpaceMultiplier(2.5f);
                        picker.setCancelTextColor(Color.BLACK);
                        picker.setSubmitTextColor(Color.parseColor("#02A2FF"));
                        picker.setTextColor(Color.parseColor("#02A2FF"), Color.parseColor("#bbbbbb"));
                        picker.setTopLineVisible(false);
                        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                            @Override
                            public void onItemPicked(int index, String item) {
                                // The item's id, not the displayed name, goes into pickIdentityId
                                // for submission; the name only updates the label.
                                pickIdentityId = list.get(index).getId();
                                tvIdentity.setText(item);
                            }
                        });
                        picker.show();
                    }

                }, (e) -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "获取身份信息失败");
                });

    }

    /**
     * Works the same way as pickIdentity but for the major list. The picker shows the names, the
     * id at the picked index goes into pickMusicId, and tvMusic shows the name.
     */
    private void pickMusic() {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().getMusicMajoeList()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    DialogUtils.getInstance().hideLoading();

                    if (list != null) {
                        List<String> dataList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            dataList.add(list.get(i).getMajorName());
                        }

                        SinglePicker<String> picker = new SinglePicker<>(_mActivity, dataList);
                        picker.setCanceledOnTouchOutside(true);
                        picker.setSelectedIndex(0);
                        picker.setCycleDisable(true);
                        picker.setDividerVisible(false);
                        picker.setLineSpaceMultiplier(2.5f);
                        picker.setCancelTextColor(Color.BLACK);
                        picker.setSubmitTextColor(Color.parseColor("#02A2FF"));
                        picker.setTextColor(Color.parseColor("#02A2FF"), Color.parseColor("#bbbbbb"));
                        picker.setTopLineVisible(false);
                        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                            @Override
                            public void onItemPicked(int index, String item) {
                                pickMusicId = list.get(index).getId();
                                tvMusic.setText(item);
                            }
                        });
                        picker.show();
                    }

                }, (e) -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "获取课程信息失败");
                });
    }

    /**
     * 选择地址
     */
    private void pickAddress() {
        // Builds the region picker from the city.json asset, parsed as a list of Province. If
        // reading or parsing throws, the stack trace is printed and no picker appears.
        try {
            ArrayList<Province> data = new ArrayList<>();
            String json = ConvertUtils.toString(_mActivity.getAssets().open("city.json"));
            data.addAll(JSON.parseArray(json, Province.class));

            AddressPicker picker = new AddressPicker(_mActivity, data);
            picker.setShadowVisible(false);
            picker.setTextSizeAutoFit(true);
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
                    // The stored region is the province and city names joined with no separator,
                    // and the county is ignored. For example, "X" and "Y" give "XY", which is both
                    // displayed and submitted.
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
        DatePicker picker = new DatePicker(_mActivity);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(_mActivity, 10));
        // Dates are limited to the range 1900-01-01 through 2100-12-31, and the wheels open on
        // 2000-01-01.
        picker.setRangeStart(1900, 1, 1);
        picker.setRangeEnd(2100, 12, 31);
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
                // Joins the picker's three strings with hyphens exactly as they are supplied; for
                // example, "2000", "01" and "05" give "2000-01-05", which is both shown and
                // submitted.
                pickBirthday = year + "-" + month + "-" + day;
                tvBirthday.setText(pickBirthday);
            }
        });
        picker.show();
    }

    /**
     * Opens the gallery for exactly one image, with a square crop (free-style cropping allowed)
     * and compression. Request code 188 must match the case in onActivityResult.
     */
    private void pickHead() {
        PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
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
        // Only successful results with code 188 are handled; a cancelled pick leaves headPath as
        // it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used, and a null or empty list changes
                    // nothing.
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);

                        LogUtils.d("1:" + media.getPath());
                        LogUtils.d("2:" + media.getCutPath());
                        LogUtils.d("3:" + media.getCompressPath());

                        // headPath takes the compressed file's path only when compression
                        // happened. Otherwise headPath and the preview keep their previous values.
                        if (media.isCompressed()) {
                            headPath = media.getCompressPath();

                            // The preview is loaded from the file on disk and resized to a 45dp
                            // square before it is shown in ivHead.
                            Picasso.get()
                                    .load(new File(headPath))
                                    .resize(SizeUtils.dp2px(45f), SizeUtils.dp2px(45f))
                                    .into(ivHead);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the fragment becomes visible, the status bar gets dark text and keyboard
        // handling is enabled. onDestroy turns keyboard handling off and releases the bar.
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(_mActivity)
                .keyboardEnable(false)
                .destroy();

    }
}
