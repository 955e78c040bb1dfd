package com.hjq.bar;

import android.view.View;

/** Stand-in for TitleBar's click listener: one call per area of the bar. */
public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
