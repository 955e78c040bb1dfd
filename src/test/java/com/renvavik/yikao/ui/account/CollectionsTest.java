package com.renvavik.yikao.ui.account;

import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.lesson.SongDetailFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import localserver.Paid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My collections: schools, videos, songs and questions. */
public class CollectionsTest extends MineDriver {

    /** Taps the row and waits for the page of this class to show the text, then goes back. */
    private static void opens(MainActivity activity, View row, Class<? extends Fragment> type, String text) {
        click(row);
        waitFor(type.getSimpleName(), () -> page(activity, type) != null && shows(activity, text));
        activity.onBackPressed();
        waitFor("back", () -> page(activity, type) == null);
    }

    /** Each tab lists the collected items and opens them; unstarring a song or a question removes it. */
    @Test
    public void collectionsOpenAndUnstar() {
        Paid.bought(server, PHONE, "71");
        MainActivity activity = openMine(PHONE);
        tap(activity, R.id.llMyCollect);
        View school = row(list(activity, MyCollectSchoolFragment.class, 1), 0);
        assertEquals("中央音乐学院", text(school, R.id.tvSchoolName));
        opens(activity, school, com.renvavik.yikao.ui.school.SchoolDetailFragment.class, "中央音乐学院");

        clickText(activity, "视频课程");
        View video = row(list(activity, MyCollectVideoFragment.class, 1), 0);
        assertEquals("呼吸与支点", text(video, R.id.tvBigTitle));
        opens(activity, video, com.renvavik.yikao.ui.lesson.VideoDetailFragment.class, "呼吸与支点");

        clickText(activity, "伴奏");
        RecyclerView songs = list(activity, MyCollectSongFragment.class, 1);
        assertEquals("我爱你中国", text(row(songs, 0), R.id.tvTitle));
        opens(activity, row(songs, 0), SongDetailFragment.class, "我爱你中国");
        click(row(songs, 0).findViewById(R.id.ivStarStatus));
        waitForToast("取消收藏成功");
        waitFor("song removed", () -> songs.getAdapter().getItemCount() == 0);

        clickText(activity, "试题");
        RecyclerView questions = list(activity, MyCollectQuestionFragment.class, 1);
        assertEquals("1. 下列属于木管乐器的有？（多选）", text(row(questions, 0), R.id.tvTitle));
        click(row(questions, 0));
        // The star shows, and takes taps, once the page has its favourite status.
        waitFor("question", () -> page(activity, MyCollectQuestionDetailFragment.class) != null
                && shows(activity, "正确答案: A,B") && ((TitleBar) find(activity, R.id.titleBar)).getRightView().isEnabled());
        click(((TitleBar) find(activity, R.id.titleBar)).getRightView());
        waitFor("question removed", () -> questions.getAdapter().getItemCount() == 0);
    }

    /**
     * A collected question's clip tapped over while preparing is released and the next plays; a tap
     * stops and releases it, and leaving while a clip prepares releases that one, so none plays after.
     */
    @Test
    public void collectedQuestionReleasesItsPlayers() {
        loginAs(PHONE);
        NetWorkManager.getRequest().colQuestion("8005").blockingFirst();
        MainActivity activity = openMine(PHONE);
        tap(activity, R.id.llMyCollect);
        clickText(activity, "试题");
        click(row(list(activity, MyCollectQuestionFragment.class, 2), 0));
        waitFor("question", () -> page(activity, MyCollectQuestionDetailFragment.class) != null
                && shows(activity, "下列哪段音频是大三和弦？"));
        MyCollectQuestionDetailFragment page = page(activity, MyCollectQuestionDetailFragment.class);
        RecyclerView options = page.getView().findViewById(R.id.rcv);
        View a = row(options, 1).findViewById(R.id.rlAudioBg), b = row(options, 2).findViewById(R.id.rlAudioBg);
        MediaPlayer second = secondClipPlays(page, a, b);
        click(b);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        click(a);
        MediaPlayer third = player(page);
        activity.onBackPressed();
        waitForRelease(third);
    }

    /** On each tab, a load-more that fails is asked for again, page two, by the next pull. */
    @Test
    public void aFailedPageOfCollectionsIsAskedForAgain() {
        MainActivity activity = openMine(PHONE);
        tap(activity, R.id.llMyCollect);
        failedPageIsAskedForAgain(activity, MyCollectSchoolFragment.class, "获取收藏院校失败");
        clickText(activity, "视频课程");
        failedPageIsAskedForAgain(activity, MyCollectVideoFragment.class, "获取收藏视频失败");
        clickText(activity, "伴奏");
        failedPageIsAskedForAgain(activity, MyCollectSongFragment.class, "获取收藏失败");
        clickText(activity, "试题");
        failedPageIsAskedForAgain(activity, MyCollectQuestionFragment.class, "获取收藏失败");
    }

    /** Pulls the tab's one-row list up; that load-more fails with the toast, and the next pull asks for page 2. */
    private static void failedPageIsAskedForAgain(MainActivity activity, Class<? extends Fragment> type, String toast) {
        list(activity, type, 1);
        retryAsksForPageTwo(page(activity, type).getView().findViewById(R.id.refreshLayout), "api/user/auth/getCollection", toast);
    }
}
