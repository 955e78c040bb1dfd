/*
 * Shows one song: its title, a two-page pager of lyrics and pictures, and an audio player with a
 * seek bar and time labels. After the enter animation it loads the song data and separately
 * reports a visit. On success it builds the pager and prepares a MediaPlayer asynchronously from
 * the song URL. The play button is ignored until preparation finishes. Playing starts a Timer that
 * moves the seek bar and time label every 50 ms, while the seek-bar listener feeds currentPosition
 * and seeks. isMusicPrepared, isSeekBarChanging and currentPosition are shared among these
 * callbacks. stopMedia tears down the player and timer on failure or destroy.
 */
package com.renvavik.yikao.ui.lesson;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimplePageChangeListener;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.HandlerUtils;
import com.tmall.ultraviewpager.UltraViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

public class SongDetailFragment extends BaseTitleBarSwipeFragment {

    @BindView(R.id.titleBar) TitleBar titleBar;
    @BindView(R.id.viewPager) UltraViewPager viewPager;
    @BindView(R.id.ivLogo) QMUIRadiusImageView ivLogo;
    @BindView(R.id.tvBigTitle) TextView tvBigTitle;
    @BindView(R.id.tvSmallTitle) TextView tvSmallTitle;
    @BindView(R.id.ivSongSwitch) ImageView ivSongSwitch;

    @BindView(R.id.tvMusicCur) TextView tvMusicCur;
    @BindView(R.id.seekBar) SeekBar seekBar;
    @BindView(R.id.tvMusicLength) TextView tvMusicLength;
    @BindView(R.id.ivPlay) ImageView ivPlay;
    @BindView(R.id.llSeekBar) LinearLayout llSeekBar;

    /**
     * Set in initView from the arguments. getData and addVisitNo both send it.
     */
    private String id;

    /**
     * Created together with the fragment and set to null by stopMedia. isMusicPrepared is cleared
     * at the same time, so the play handler stops touching the player after that.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Created in initPlayer, so it is null until the song data has loaded. The prepared callback
     * and the timer's UI update both use it.
     */
    SimpleDateFormat format;

    /**
     * Milliseconds, because the seek bar's maximum is the duration in ms. onProgressChanged also
     * fires for the timer's setProgress, so this tracks playback and lets a later play resume from
     * the same point.
     */
    private int currentPosition;

    /**
     * True while the user drags the thumb, so the timer stops pulling it back. stopMedia sets it
     * permanently so no later tick reads the player.
     */
    boolean isSeekBarChanging;

    /**
     * Only one timer is kept. A new play cancels the old one before scheduling.
     */
    private Timer timer;

    /**
     * Becomes true only in the prepared callback. Until then the play button only shows a wait
     * message.
     */
    private boolean isMusicPrepared = false;

    public static SongDetailFragment newInstance(String id) {
        SongDetailFragment f = new SongDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A left tap runs the base listener's behaviour and then pops this fragment.
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The requests start only after the enter animation, not in onViewCreated.
        getData();
        //添加访问量
        addVisitNo();
    }

    //访问量+1
    private void addVisitNo() {
        // Reports the visit and ignores both the result and any error, so a failure never reaches
        // the user.
        NetWorkManager.getRequest()
                .postAddSongVisitNo(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(result -> {

                }, throwable -> {

                });
    }

    private void getData() {
        // The loading dialog is hidden in both the success and the error branch.
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest()
                .getSongMsg(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(songMsgEntity -> {
                    DialogUtils.getInstance().hideLoading();
                    // On a null entity the dialog is hidden but the title, pager and player stay
                    // unset.
                    if (songMsgEntity != null) {
                        titleBar.setTitle(songMsgEntity.getBigTitle());
                        initViewPager(songMsgEntity.getLyricsFile(), songMsgEntity.getPicUrls());
                        initPlayer(songMsgEntity.getSongUrl());
                    }
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "获取数据失败");
                });
    }

    @SuppressLint("SimpleDateFormat")
    private void initPlayer(String songUrl) {
        // Formats milliseconds as minutes and seconds: 125000 ms gives "02:05". Only the minute
        // field is shown, so 3725000 ms (1 h 2 min 5 s) also shows "02:05".
        format = new SimpleDateFormat("mm:ss");
        // 格式化的是时长而非时刻，不能受本地时区偏移影响
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Set before the data source, so drags are recorded even before preparation finishes.
        seekBar.setOnSeekBarChangeListener(new MySeekBarListener());
        try {
            // If setDataSource throws, the user is told and the player is released. isMusicPrepared
            // then stays false and every play click only shows the toast.
            mediaPlayer.setDataSource(songUrl);
            //异步
            mediaPlayer.prepareAsync();
            // Looping restarts the track at its end, so no completion handling is needed.
            mediaPlayer.setLooping(true); // 重复播放
            //注册一个准备监听器
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //mp:将准备好的多媒体传递进来
                    //设置进度条的最大值为音频文件的总长度
                    seekBar.setMax(mediaPlayer.getDuration());
                    tvMusicCur.setText("00:00");
                    tvMusicLength.setText(format.format(mediaPlayer.getDuration()));
                    llSeekBar.setVisibility(View.VISIBLE);
                    ivPlay.setVisibility(View.VISIBLE);
                    ivPlay.setImageResource(R.mipmap.ic_accompany_play);
                    // Set last, after the controls are visible and initialised.
                    isMusicPrepared = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("音频加载失败");
            // After this, mediaPlayer is null and isMusicPrepared is false, so the play handler
            // below only shows its toast.
            stopMedia();
        }
        ivPlay.setOnClickListener(v -> {
            if (!isMusicPrepared) {
                ToastUtils.showShort("正在准备音频资源，请稍后...");
                return;
            }
            // The same button toggles between play and pause based on the player's current state.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                // Resumes from the last seek-bar position, including one the user dragged to while
                // paused.
                mediaPlayer.seekTo(currentPosition);
                // Cancelling first stops a second play from leaving two timers polling the player.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                // Runs on the Timer's own thread from 0 ms and then every 50 ms, about 20 ticks a
                // second. The text update is posted to the UI thread through updateUI.
                timer.schedule(new TimerTask() {
                    Runnable updateUI = new Runnable() {
                        @Override
                        public void run() {
                            // Skips the update when the text view field is null.
                            if (tvMusicCur != null)
                                tvMusicCur.setText(format.format(mediaPlayer.getCurrentPosition()));
                        }
                    };

                    @Override
                    public void run() {
                        // While the user drags, the tick does nothing, so the thumb stays under
                        // the finger.
                        if (!isSeekBarChanging) {
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                            HandlerUtils.runOnUiThread(updateUI);
                        }
                    }
                }, 0, 50);
                ivPlay.setImageResource(R.mipmap.ic_accompany_pause);
            } else {
                // Pause leaves the timer running. It keeps writing the same position until play is
                // pressed again.
                mediaPlayer.pause();
                ivPlay.setImageResource(R.mipmap.ic_accompany_play);
            }
        });

    }

    /**
     * Records the seek bar's position into currentPosition and seeks the player when a drag ends.
     */
    public class MySeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Once stopMedia has nulled the player, progress changes are no longer recorded.
            if (mediaPlayer != null) {
                LogUtils.d("progress:" + progress);
                currentPosition = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pauses the timer's updates for the length of the drag.
            isSeekBarChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = false;
            if (mediaPlayer != null) {
                // Seeks only on release, not on every progress step during the drag.
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        }
    }

    /**
     * Marks the player unusable before releasing it, so the play handler and timer ticks stop
     * using it. It is safe to call more than once because each part checks for null.
     */
    private void stopMedia() {
        // Set first, so a timer tick that runs during teardown skips reading the player.
        isSeekBarChanging = true;
        isMusicPrepared = false;
        if (mediaPlayer != null) {
            // Only a playing player is stopped: stop() throws on one not yet prepared.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // Releasing frees the player's resources. Nulling it makes repeated calls skip this
            // block.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cancelling and nulling the timer stops further ticks and lets a later call skip it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Page 0 shows the lyrics and page 1 the pictures. ivSongSwitch shows which page is current
     * and toggles between them.
     */
    private void initViewPager(String lyricsFile, ArrayList<String> picUrls) {
        SimplePagerAdapter adapter = new SimplePagerAdapter(getChildFragmentManager(), lyricsFile, picUrls);
        viewPager.setAdapter(adapter);
        // With looping off, the two pages do not wrap around.
        viewPager.setInfiniteLoop(false);
        viewPager.setOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                LogUtils.d("position:" + position);
                if (ivSongSwitch != null)
                    ivSongSwitch.setImageResource(position == 0 ? R.mipmap.ic_song_lyric : R.mipmap.ic_song_pic);
            }
        });
        ivSongSwitch.setOnClickListener(v -> {
            if (viewPager != null) {
                int position = viewPager.getCurrentItem();
                // Switches to the other of the two pages with animation: from 0 to 1, and from any
                // other page to 0.
                viewPager.setCurrentItem(position == 0 ? 1 : 0, true);
            }
        });
        // Sets the icon for page 0, which the pager shows first, because onPageSelected has not
        // fired yet.
        ivSongSwitch.setImageResource(R.mipmap.ic_song_lyric);
    }

    @Override
    protected void initView(View view) {
        // Assumes arguments were set through newInstance. getData and addVisitNo read id, so this
        // must run before them.
        id = getArguments().getString("id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_song_detail;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Applies dark status-bar text each time the fragment becomes visible again.
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and cancels the timer when the fragment is destroyed.
        stopMedia();
        // Releases the status-bar settings made in onSupportVisible.
        ImmersionBar.with(_mActivity).destroy();
    }

    /**
     * ViewPager适配器
     */
    private class SimplePagerAdapter extends FragmentPagerAdapter {

        /**
         * Passed unchanged to the lyrics page when it is created.
         */
        private String lyricsFile;
        /**
         * Passed unchanged to the pictures page when it is created.
         */
        private ArrayList<String> picUrls;

        /**
         * This constructor leaves lyricsFile and picUrls null, and those nulls are what the pages
         * receive.
         */
        public SimplePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public SimplePagerAdapter(FragmentManager fm, String lyricsFile, ArrayList<String> picUrls) {
            super(fm);
            this.lyricsFile = lyricsFile;
            this.picUrls = picUrls;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 builds the lyrics page and every other position builds the pictures page.
            // With a count of 2, that is page 1.
            if (position == 0) {
                return SongLyricFragment.newInstance(lyricsFile);
            } else {
                return SongPicFragment.newInstance(picUrls);
            }
        }

        @Override
        public int getCount() {
            // Fixed at two pages, which the switch button's 0/1 toggle relies on.
            return 2;
        }
    }

}
