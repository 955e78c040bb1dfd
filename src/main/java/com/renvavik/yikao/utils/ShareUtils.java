/*
 * Offers five share targets in a bottom sheet grid and hands the chosen one to JShare. Each item
 * carries an integer tag, which the click listener maps to a JShare platform name. doShare shares
 * only if JShare reports that platform's client as valid, and otherwise shows that platform's
 * message. Results come back as short toasts from SimplePlatActionListener.
 */
package com.renvavik.yikao.utils;

import android.content.Context;
import android.view.View;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.renvavik.yikao.R;

import java.util.HashMap;

/**
 * 极光分享工具类
 */
public class ShareUtils {

    public static void showShare(Context context, ShareParams shareParams) {
        new QMUIBottomSheet.BottomGridSheetBuilder(context)
                .addItem(R.mipmap.ic_share_wx, "微信好友", 4, 0)
                .addItem(R.mipmap.ic_share_pyq, "朋友圈", 0, 0)
                .addItem(R.mipmap.ic_share_qq, "QQ好友", 3, 0)
                .addItem(R.mipmap.ic_share_kj, "QQ空间", 1, 0)
                .addItem(R.mipmap.ic_share_wb, "微博", 2, 1)
                .setButtonText("取消")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        // The sheet closes before sharing starts, whichever item was tapped.
                        dialog.dismiss();
                        // Every item was added with an int tag, so the Integer cast holds for
                        // items from this sheet.
                        int tag = (Integer) itemView.getTag();
                        switch (tag) {
                            case 0:
                                doShare(WechatMoments.Name, shareParams, "当前不支持朋友圈分享");
                                break;
                            case 4:
                                doShare(Wechat.Name, shareParams, "当前不支持微信好友分享");
                                break;
                            case 3:
                                doShare(QQ.Name, shareParams, "当前不支持QQ好友分享");
                                break;
                            case 1:
                                doShare(QZone.Name, shareParams, "当前不支持QQ空间分享");
                                break;
                            case 2:
                                doShare(SinaWeibo.Name, shareParams, "当前不支持微博分享");
                                break;
                            // An unknown tag does nothing, and the sheet is already closed.
                            default:
                        }
                    }
                })
                .build()
                .show();
    }

    private static void doShare(String shareType, ShareParams shareParams, String msg) {
        // 判断是否有效(安装、支持分享等)
        if (JShareInterface.isClientValid(shareType)) {
            // A new listener is made for each share. It keeps no state and only shows a toast for
            // success, failure or cancel.
            JShareInterface.share(shareType, shareParams, new SimplePlatActionListener());
        } else {
            // msg is the per-platform text chosen in the click listener.
            ToastUtils.showShort(msg);
        }
    }

    private static class SimplePlatActionListener implements PlatActionListener {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            ToastUtils.showShort("分享已取消");
        }
    }
}
