package com.renvavik.yikao.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

/**
 * 带倍速播放的视频播放器：底栏全屏按钮左侧的“倍速”按钮，每点一次切换到下一档速度
 */
public class JzvdStdSpeed extends JzvdStd {

    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};

    /**
     * No field initializers: init() runs from the super constructor, before they would apply.
     */
    private TextView speedView;
    private int speedIndex;

    public JzvdStdSpeed(Context context) {
        super(context);
    }

    public JzvdStdSpeed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // MediaPlayer takes a playback speed from Android 6.0 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        speedView = new TextView(context);
        speedView.setTextColor(Color.WHITE);
        speedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        speedView.setGravity(Gravity.CENTER);
        speedView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics()), 0, 0, 0);
        speedView.setOnClickListener(v -> {
            speedIndex = (speedIndex + 1) % SPEEDS.length;
            showSpeed();
            applySpeed();
        });
        showSpeed();
        bottomContainer.addView(speedView, bottomContainer.indexOfChild(fullscreenButton),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void showSpeed() {
        speedView.setText(speedIndex == 0 ? "倍速" : SPEEDS[speedIndex] + "X");
    }

    /**
     * Only a playing player takes the speed: setting it while paused would resume playback. A
     * paused or newly prepared video gets it in onStatePlaying.
     */
    private void applySpeed() {
        if (speedView != null && state == STATE_PLAYING && mediaInterface != null) {
            mediaInterface.setSpeed(SPEEDS[speedIndex]);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (speedIndex != 0) {
            applySpeed();
        }
    }
}
