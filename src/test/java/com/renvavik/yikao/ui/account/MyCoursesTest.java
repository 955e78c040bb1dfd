package com.renvavik.yikao.ui.account;

import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.request.Request;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.lesson.VideoDetailFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import localserver.Paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My courses: bought videos, exam history and the mistake book. */
public class MyCoursesTest extends MineDriver {

    private MainActivity openCourses(String tab) {
        MainActivity activity = openMine(PHONE);
        tap(activity, R.id.llMyCourses);
        waitFor("my courses", () -> shows(activity, "错题集"));
        clickText(activity, tab);
        return activity;
    }

    /** Opens paper 6112 as the logged-in user and records the wrong pick "D" (option B) on its first question; gives the history id. */
    private static String examWithWrongPick() {
        Request api = NetWorkManager.getRequest();
        String historyId = api.getExamMsg("6112").blockingFirst().getData().getHistoryId();
        api.postSaveMistake("8001", "800102", "800101", historyId).blockingFirst();
        return historyId;
    }

    /** The bought column's videos are listed by group and open the video page. */
    @Test
    public void boughtVideosOpenTheirPage() {
        Paid.bought(server, PHONE, "221");
        MainActivity activity = openCourses("视频课程");
        View group = row(list(activity, MyVideoFragment.class, 1), 0);
        assertEquals("钢琴考级曲目精讲", text(group, R.id.tvBigName));
        RecyclerView videos = group.findViewById(R.id.rcvChild);
        assertEquals(2, videos.getAdapter().getItemCount());
        click(row(videos, 1));
        waitFor("video page", () -> page(activity, VideoDetailFragment.class) != null && shows(activity, "巴赫初级曲集"));
    }

    /** A past paper opens with each question, my wrong pick, the score and the explanation. */
    @Test
    public void pastPaperShowsMyWrongPick() {
        loginAs(PHONE);
        examWithWrongPick();
        MainActivity activity = openCourses("历史试卷");
        View paper = row(list(activity, MyHistoryPaperFragment.class, 1), 0);
        assertEquals("乐理模拟卷（二）", text(paper, R.id.tvTitle));
        click(paper);
        MyHistoryDetailActivity detail = next(activity, MyHistoryDetailActivity.class);
        waitFor("first question", () -> shows(detail, "C大调的主音是？"));
        assertTrue(shows(detail, "单选题(50分)"));
        assertEquals("答案: A", shown(detail, R.id.tvRightAnswer));
        RecyclerView options = find(detail, R.id.rcv);
        assertEquals(R.mipmap.ic_exam_right, status(row(options, 1)));
        assertEquals(R.mipmap.ic_exam_wrong, status(row(options, 2)));
        assertEquals(View.GONE, row(options, 3).findViewById(R.id.ivAnswerStatus).getVisibility());
        WebView explanation = find(detail, R.id.webAnswerContent);
        assertTrue(shadowOf(explanation).getLastLoadDataWithBaseURL().data.contains("C大调以C为主音"));

        tap(detail, R.id.tvNext);
        waitFor("second question", () -> shows(detail, "4/4拍每小节有几拍？"));
        assertEquals(View.GONE, find(detail, R.id.rlFooter).findViewById(R.id.tvNext).getVisibility());
    }

    /** A past paper's question clip, tapped again before it is prepared, plays once; the next question releases it. */
    @Test
    public void pastPaperReleasesItsPlayers() {
        loginAs(PHONE);
        NetWorkManager.getRequest().getExamMsg("6121").blockingFirst();
        MainActivity activity = openCourses("历史试卷");
        click(row(list(activity, MyHistoryPaperFragment.class, 1), 0));
        MyHistoryDetailActivity detail = next(activity, MyHistoryDetailActivity.class);
        waitFor("first question", () -> shows(detail, "听音频，判断播放的音程"));
        Fragment page = detail.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        View clip = find(detail, R.id.rlAudio);
        MediaPlayer second = secondClipPlays(page, clip, clip);
        tap(detail, R.id.tvNext);
        waitForRelease(second);
    }

    private static int status(View option) {
        ImageView icon = option.findViewById(R.id.ivAnswerStatus);
        assertEquals(View.VISIBLE, icon.getVisibility());
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** A mistake opens its question; delete mode removes the checked one, after its two empty checks. */
    @Test
    public void mistakeOpensAndDeletes() {
        MainActivity activity = openCourses("错题集");
        RecyclerView mistakes = list(activity, MyMistakeFragment.class, 1);
        assertEquals("1. C大调的主音是？", text(row(mistakes, 0), R.id.tvQuestionName));
        click(row(mistakes, 0));
        waitFor("mistake question", () -> shows(activity, "我的选择: B"));
        assertTrue(shows(activity, "正确答案: A"));
        activity.onBackPressed();
        waitFor("back to the list", () -> page(activity, MyMistakeQuestionFragment.class) == null);

        TextView delete = ((TitleBar) find(activity, R.id.titleBar)).getRightView();
        View tvDel = page(activity, MyMistakeFragment.class).getView().findViewById(R.id.tvDel);
        click(delete);
        assertEquals("取消", delete.getText().toString());
        click(tvDel);
        assertEquals("请先选择一道错题", lastToast());
        click(row(mistakes, 0).findViewById(R.id.llCheck));
        click(tvDel);
        waitForTip("删除成功");
        waitFor("empty list", () -> mistakes.getAdapter().getItemCount() == 0);
        assertEquals("删除", delete.getText().toString());
        click(delete);
        click(tvDel);
        assertEquals("暂无错题集", lastToast());
    }

    /** Opens the mistake book with a wrong pick "B" on a question whose options A and B are clips and C a picture. */
    private MainActivity mistakeWithClips() {
        loginAs(PHONE);
        NetWorkManager.getRequest().postSaveMistake("8005", "800502", "800501", "").blockingFirst();
        return openCourses("错题集");
    }

    /** A mistake lists its answers under the question, and an audio answer plays. */
    @Test
    public void mistakeListsItsAnswers() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MainActivity activity = mistakeWithClips();
        View mistake = row(list(activity, MyMistakeFragment.class, 2), 0);
        assertEquals("1. 下列哪段音频是大三和弦？", text(mistake, R.id.tvQuestionName));
        RecyclerView answers = mistake.findViewById(R.id.rcvChild);
        assertEquals(View.VISIBLE, answers.getVisibility());
        assertEquals(3, answers.getAdapter().getItemCount());
        click(row(answers, 1).findViewById(R.id.rlAudioBg));
        MyMistakeFragment page = page(activity, MyMistakeFragment.class);
        waitFor("the clip plays", () -> player(page).isPlaying());
    }

    /** A mistake's question releases a clip tapped over while preparing, plays the next, and releases it on leaving. */
    @Test
    public void mistakeQuestionReleasesItsPlayers() {
        MainActivity activity = mistakeWithClips();
        click(row(list(activity, MyMistakeFragment.class, 2), 0));
        waitFor("mistake question", () -> shows(activity, "我的选择: B"));
        MyMistakeQuestionFragment page = page(activity, MyMistakeQuestionFragment.class);
        RecyclerView options = page.getView().findViewById(R.id.rcv);
        MediaPlayer second = secondClipPlays(page, row(options, 1).findViewById(R.id.rlAudioBg),
                row(options, 2).findViewById(R.id.rlAudioBg));
        activity.onBackPressed();
        waitForRelease(second);
    }
}
