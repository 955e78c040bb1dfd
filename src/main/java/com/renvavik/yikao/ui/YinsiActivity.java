/*
 * Reuses AgreementActivity's screen and overrides only the title and the page path, so the privacy
 * page loads from the same host.
 */
package com.renvavik.yikao.ui;

import android.content.Context;
import android.content.Intent;

/**
 * @describe 隐私政策：与服务协议同一页面样式，只是标题与页面不同
 */
public class YinsiActivity extends AgreementActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, YinsiActivity.class);
    }

    @Override
    protected String getPageTitle() {
        return "隐私政策";
    }

    @Override
    protected String getPagePath() {
        return "page/privacy.html";
    }
}
