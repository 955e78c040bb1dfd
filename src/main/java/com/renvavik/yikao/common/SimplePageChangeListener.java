/*
 * Implements every ViewPager page-change callback as a no-op, so a listener subclass overrides
 * only the one or two callbacks it actually needs.
 */
package com.renvavik.yikao.common;

import android.support.v4.view.ViewPager;

/**
 * ViewPager.OnPageChangeListener 的空实现，按需重写
 */
public class SimplePageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
