package com.renvavik.yikao.ui.lesson;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.widget.JzvdStdSpeed;

import org.junit.Test;

import localserver.Paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Video courses from the Lesson tab, the video page, collecting and sharing. */
public class VideoCourseTest extends LessonDriver {

    @Test
    public void browsesTypesGroupsAndMoreAndAsksGuestsToLogIn() {
        MainActivity activity = openLesson("视频");
        waitFor("groups", () -> shows(activity, "民族唱法进阶"));
        assertTrue(shows(activity, "共鸣训练") && shows(activity, "经典民歌演唱"));
        tapRow(activity, "钢琴");
        waitFor("piano groups", () -> shows(activity, "车尔尼599讲解"));

        tapRow(activity, "声乐");
        click(find(activity, R.id.tvMore));
        waitFor("more list", () -> shows(activity, "咬字与吐字"));
        assertTrue(shows(activity, "美声唱法基础"));
        tapRow(activity, "咬字与吐字");
        assertEquals("请先登录", lastToast());
        next(activity, LoginActivity.class);
    }

    @Test
    public void linkOpensABoughtVideoThatPlaysWithSpeedChoice() {
        Paid.bought(server, PHONE, "221");
        loginAs(PHONE);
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
        click(findText(player, "倍速"));
        assertTrue(findText(player, "1.25X") != null);
    }

    @Test
    public void collectsAndUncollectsVideosShownInMyCollection() {
        loginAs(PHONE);
        MainActivity activity = openVideo("声乐", "呼吸与支点");
        click(find(activity, R.id.ivCol));
        waitForTip("已取消收藏");
        activity.onBackPressed();
        tapRow(activity, "共鸣训练");
        waitFor("video page", () -> shows(activity, "第2课"));
        click(find(activity, R.id.ivCol));
        waitForTip("收藏成功");
        activity.onBackPressed();

        click(activity.findViewById(R.id.tvTabAccount));
        click(find(activity, R.id.llMyCollect));
        tapRow(activity, "视频课程");
        waitFor("collected videos", () -> shows(activity, "共鸣训练"));
        assertFalse(shows(activity, "呼吸与支点"));
    }

    @Test
    public void sharesAVideo() {
        loginAs(PHONE);
        MainActivity activity = openVideo("声乐", "呼吸与支点");
        click(find(activity, R.id.ivShare));
        click((View) findText(dialog().getWindow().getDecorView(), "微信好友").getParent());
        waitForToast("分享成功");
    }
}
