/*
 * Loads one sight-singing score, chosen by the id extra, and plays it in SheetMusicView. getData
 * fetches the detail through the shared Request proxy and fills the header. It then downloads the
 * MusicXML file by its url, hands the text to the view and records a visit. The tempo and zoom
 * seek bars, the transpose buttons, the metronome switch and the play and stop buttons each change
 * the view's state and then refresh the matching label from it. Seek bar progress is offset by
 * MIN_TEMPO and MIN_ZOOM, so progress 0 means the minimum value.
 */
package com.renvavik.yikao.ui.lesson;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseActivity;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.entity.SingDetailEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.squareup.picasso.Picasso;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.IOException;

import butterknife.BindView;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sheetmusic.SheetMusicView;

/**
 * @describe 视唱详情：曲谱（MusicXML）的显示与播放，速度、缩放、移调与节拍器
 */
public class SingDetailActivity extends BaseActivity {

    /** 速度的最小值，进度条从它开始 */
    private static final int MIN_TEMPO = 40;
    /** 缩放的最小百分比，进度条从它开始 */
    private static final int MIN_ZOOM = 50;

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ivLogo)
    QMUIRadiusImageView ivLogo;
    @BindView(R.id.tvBigTitle)
    TextView tvBigTitle;
    @BindView(R.id.tvSmallTitle)
    TextView tvSmallTitle;
    @BindView(R.id.seekBarTempo)
    SeekBar seekBarTempo;
    @BindView(R.id.tvTempo)
    TextView tvTempo;
    @BindView(R.id.seekBarZoom)
    SeekBar zoomSlider;
    @BindView(R.id.tvZoom)
    TextView zoomText;
    @BindView(R.id.tvLeftBtn)
    TextView tvLeftBtn;
    @BindView(R.id.tvRightBtn)
    TextView tvRightBtn;
    @BindView(R.id.ivTransPlus)
    ImageView ivTransPlus;
    @BindView(R.id.ivTransMinus)
    ImageView ivTransMinus;
    @BindView(R.id.tvTransMemo)
    TextView tvTransMemo;
    @BindView(R.id.ivBeatSwitch)
    ImageView ivBeatSwitch;
    @BindView(R.id.llBtn)
    RelativeLayout llBtn;

    /**
     * Looked up with findViewById, not through a binding. onDestroy calls it without a null check.
     */
    private SheetMusicView sheetMusicView;
    /**
     * The score id from the intent, used for both the detail request and the visit count.
     */
    private String id;

    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, SingDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sing_detail;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        ImmersionBar.setTitleBar(this, titleBar);
        id = getIntent().getStringExtra("id");
        sheetMusicView = findViewById(R.id.sheetMusicView);
        // Progress holds the offset from the minimum. For example, a tempo of 120 gives progress
        // 80.
        seekBarTempo.setProgress(sheetMusicView.getTempo() - MIN_TEMPO);
        // The zoom starts at 100 percent, which is progress 50. The view's zoom is not read back,
        // so the label is set to 100 directly.
        zoomSlider.setProgress(100 - MIN_ZOOM);
        showTempo();
        showZoom(100);
        showTranspose();
        ivBeatSwitch.setSelected(sheetMusicView.isMetronome());
        // Everything the score download depends on comes from this request.
        getData();
    }

    @Override
    public void initEvent() {
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(this) {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        seekBarTempo.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 gives tempo 40, the lowest the bar can set.
                sheetMusicView.setTempo(MIN_TEMPO + progress);
                showTempo();
            }
        });
        zoomSlider.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 25 gives 75 percent, which is passed to the view as 0.75f.
                sheetMusicView.setZoom((MIN_ZOOM + progress) / 100f);
                showZoom(MIN_ZOOM + progress);
            }
        });
        ivTransPlus.setOnClickListener(v -> {
            // Each tap moves the transposition by one, with no limit applied here. The label reads
            // the value back from the view.
            sheetMusicView.setTranspose(sheetMusicView.getTranspose() + 1);
            showTranspose();
        });
        ivTransMinus.setOnClickListener(v -> {
            sheetMusicView.setTranspose(sheetMusicView.getTranspose() - 1);
            showTranspose();
        });
        ivBeatSwitch.setOnClickListener(v -> {
            // The switch's selected state mirrors the view's metronome flag, which is read back
            // after the toggle.
            sheetMusicView.setMetronome(!sheetMusicView.isMetronome());
            ivBeatSwitch.setSelected(sheetMusicView.isMetronome());
        });
        tvLeftBtn.setOnClickListener(v -> sheetMusicView.play());
        tvRightBtn.setOnClickListener(v -> sheetMusicView.stop());
    }

    private void showTempo() {
        tvTempo.setText("速度 " + sheetMusicView.getTempo());
    }

    private void showZoom(int percent) {
        zoomText.setText("缩放 " + percent + "%");
    }

    private void showTranspose() {
        int transpose = sheetMusicView.getTranspose();
        // Only positive values get a "+", since negatives already carry "-". For example, 2 shows
        // "移调 +2" and 0 shows "移调 0".
        tvTransMemo.setText("移调 " + (transpose > 0 ? "+" : "") + transpose);
    }

    private void getData() {
        DialogUtils.getInstance().showLoading(this);
        // handleResult unwraps data or raises ApiException, the schedulers move the callbacks to
        // the main thread, and AutoDispose drops the subscription at ON_DESTROY so no callback
        // reaches a destroyed activity.
        NetWorkManager.getRequest().getSingMsg(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(entity -> {
                    DialogUtils.getInstance().hideLoading();
                    setViewData(entity);
                    // The visit is counted only after the detail has loaded successfully.
                    addVisitNo();
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "获取曲谱失败");
                });
    }

    private void setViewData(SingDetailEntity entity) {
        titleBar.setTitle(entity.getBigTitle());
        tvBigTitle.setText(entity.getBigTitle());
        tvSmallTitle.setText(entity.getSmallTitle());
        Picasso.get().load(entity.getLogoUrl()).into(ivLogo);
        // A plain Retrofit Call, not an observable, so it is not disposed with the activity. On
        // Android its callbacks run on the main thread.
        NetWorkManager.getRequest().downloadFile(entity.getMusicxmlUrl()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is null for an unsuccessful HTTP response, and then nothing is
                    // loaded and no error is shown.
                    if (response.body() != null && sheetMusicView != null) {
                        // string() reads the whole body and can throw IOException. That error is
                        // routed to onFailure so it shows the same message as a network failure.
                        sheetMusicView.loadMusicXml(response.body().string());
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handleThrowable(t, "获取曲谱失败");
            }
        });
    }

    /**
     * 增加浏览量
     */
    private void addVisitNo() {
        // Failures are only printed, so a lost visit count never disturbs the screen.
        NetWorkManager.getRequest().postAddSightVisitNo(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(o -> {
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onDestroy() {
        // Stops playback before the activity goes away.
        sheetMusicView.stop();
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    /** 只关心进度变化的SeekBar监听 */
    private abstract static class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Left empty so that subclasses need to handle only progress changes.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
