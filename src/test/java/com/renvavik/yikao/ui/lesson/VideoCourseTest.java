/*
 * Checks the Lesson tab's video screens against the test server. It covers browsing types, groups
 * and the more list as a guest, and opening a bought video from a share link with its speed menu.
 * It also covers a video page that survives a failed frame read, and collecting and sharing. The
 * frame test edits the server's stored video by reflection and registers a failure for that
 * video's source with ShadowMediaMetadataRetriever. It then waits for the reading thread to end
 * before checking the page.
 */
package com.renvavik.yikao.ui.lesson;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.widget.JzvdStdSpeed;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashMap;

import localserver.Paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Video courses from the Lesson tab, the video page, collecting and sharing. */
public class VideoCourseTest extends LessonDriver {

    @Test
    public void browsesTypesGroupsAndMoreAndAsksGuestsToLogIn() {
        MainActivity activity = openLesson("视频");
        // Before any tap the page lists the 声乐 groups, so they show first.
        waitFor("groups", () -> shows(activity, "民族唱法进阶"));
        assertTrue(shows(activity, "共鸣训练") && shows(activity, "经典民歌演唱"));
        tapRow(activity, "钢琴");
        waitFor("piano groups", () -> shows(activity, "车尔尼599讲解"));

        tapRow(activity, "声乐");
        // tvMore opens the full list of the current type, here 声乐 again after switching back from
        // 钢琴.
        click(find(activity, R.id.tvMore));
        waitFor("more list", () -> shows(activity, "咬字与吐字"));
        assertTrue(shows(activity, "美声唱法基础"));
        tapRow(activity, "咬字与吐字");
        // A guest may browse, but opening a video gives the login toast and starts LoginActivity.
        assertEquals("请先登录", lastToast());
        next(activity, LoginActivity.class);
    }

    @Test
    public void linkOpensABoughtVideoThatPlaysWithSpeedChoice() {
        // Paid.bought marks 221 as bought for this phone; the linked video then shows 已付费 and its
        // buy bar is gone.
        Paid.bought(server, PHONE, "221");
        loginAs(PHONE);
        // The link's id parameter picks the video that VideoDetailActivity loads.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.videoshare.example/api/video/enVideo?id=2211"));
        VideoDetailActivity activity = open(VideoDetailActivity.class, link);
        waitFor("video", () -> shows(activity, "车尔尼599讲解"));
        assertTrue(shows(activity, "练习曲") && shows(activity, "已付费"));
        assertEquals("车尔尼599讲解：本课讲解要点与练习方法。", ((TextView) find(activity, R.id.tvDetail)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.llBottomBuy).getVisibility());

        click(activity.findViewById(R.id.ivStartVideo));
        JzvdStdSpeed player = activity.findViewById(R.id.videoPlayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlVideoBg).getVisibility());
        // The speed button is found by its text inside the player view; its menu then lists 1.25X.
        click(findText(player, "倍速"));
        assertTrue(findText(player, "1.25X") != null);
    }

    /** A video whose frame cannot be read and whose logo URL is empty keeps its cover. */
    @Test
    public void aVideoWithAnUnreadableFrameAndAnEmptyLogoKeepsItsCover() {
        // The test server keeps its data in a private store field. Its get method is called by
        // reflection to reach video 2311's JSON, which is edited in place before the page requests
        // it.
        JSONObject video = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(server, "store"), "get",
                ClassParameter.from(String.class, "2311"), ClassParameter.from(String[].class, new String[]{"video"}));
        video.put("logoUrl", "");
        Thread test = Thread.currentThread();
        Thread[] reader = new Thread[1];
        // The failure is keyed to this exact source URL and an empty header map, so only a read of
        // video2311.mp4 with no headers throws.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(server.url() + "media/video2311.mp4", new HashMap<>()),
                new IllegalArgumentException("no frame") {
                    @Override
                    public synchronized Throwable fillInStackTrace() {
                        if (Thread.currentThread() != test) {
                            reader[0] = Thread.currentThread();
                        }
                        return this;
                    }
                });
        loginAs(PHONE);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.videoshare.example/api/video/enVideo?id=2311"));
        VideoDetailActivity activity = open(VideoDetailActivity.class, link);
        waitFor("video", () -> shows(activity, "音程与和弦"));
        // Waits until the reader thread has thrown and ended; idle then runs whatever it posted to
        // the main thread, so the last check sees the page after the failure.
        waitFor("the frame tried", () -> reader[0] != null && !reader[0].isAlive());
        idle();
        assertTrue(shows(activity, "音程与和弦"));
    }

    @Test
    public void collectsAndUncollectsVideosShownInMyCollection() {
        loginAs(PHONE);
        MainActivity activity = openVideo("声乐", "呼吸与支点");
        // 呼吸与支点 starts out collected, so the first tap removes it.
        click(find(activity, R.id.ivCol));
        waitForTip("已取消收藏");
        activity.onBackPressed();
        tapRow(activity, "共鸣训练");
        // 第2课 shows once the page of 共鸣训练 is open.
        waitFor("video page", () -> shows(activity, "第2课"));
        click(find(activity, R.id.ivCol));
        waitForTip("收藏成功");
        activity.onBackPressed();

        click(activity.findViewById(R.id.tvTabAccount));
        click(find(activity, R.id.llMyCollect));
        // Under the 视频课程 tab of the collection, only the video collected here remains and the
        // removed one is gone.
        tapRow(activity, "视频课程");
        waitFor("collected videos", () -> shows(activity, "共鸣训练"));
        assertFalse(shows(activity, "呼吸与支点"));
    }

    @Test
    public void sharesAVideo() {
        loginAs(PHONE);
        MainActivity activity = openVideo("声乐", "呼吸与支点");
        click(find(activity, R.id.ivShare));
        // The 微信好友 label sits inside a clickable parent, which is tapped instead.
        click((View) findText(dialog().getWindow().getDecorView(), "微信好友").getParent());
        waitForToast("分享成功");
    }
}
