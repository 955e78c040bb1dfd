/*
 * Robolectric tests of exam papers on the Lesson tab's 考试 page, run against the local server.
 * openPaper logs in, buys the free theory section and opens its first paper. answer waits for each
 * question's text and taps an option, and answerWoodwinds taps several options before confirming.
 * After submitting, waitForScore waits for ExamResultFragment to show the score, and marks walks
 * the view tree from the screen root to read the result grid. The tests then check the review of a
 * question, clip playback on the paper and on the review, and where the paper and its mistakes end
 * up in my courses.
 */
package com.renvavik.yikao.ui.lesson;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import localserver.Paid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Exam papers, their scores, their questions after the exam and the history. */
public class ExamTest extends DrillDriver {

    /** Paper 乐理模拟卷（一）: four single choices at 15 points, one multiple choice (长笛, 单簧管) at 40. */
    private MainActivity openPaper() {
        loginAs(PHONE);
        MainActivity activity = openLesson("考试");
        buyFreeSection(activity, "乐理模拟卷");
        tap(activity, "乐理模拟卷（一）");
        return activity;
    }

    /** Waits for the question, then taps the option. */
    private static void answer(MainActivity activity, String question, String option) {
        waitFor(question, () -> findText(question(activity), question) != null);
        tapIn(question(activity), option);
    }

    private static void answerWoodwinds(MainActivity activity, String... options) {
        for (String option : options) {
            answer(activity, "下列属于木管乐器的有？（多选）", option);
        }
        // A multiple choice takes several taps, so its answer counts only after btnConfrim.
        click(question(activity).findViewById(R.id.btnConfrim));
    }

    /** The result grid: each number with "+" for right or "-" for wrong, singles first. */
    private static String marks(MainActivity activity) {
        StringBuilder out = new StringBuilder();
        marks(screen(activity), out);
        // trim drops the space after the last mark.
        return out.toString().trim();
    }

    private static void marks(View view, StringBuilder out) {
        // Each tvTihao is a question number, and its sibling ivStatus tells right from wrong by
        // the resource its drawable came from.
        if (view.getId() == R.id.tvTihao) {
            ImageView status = ((View) view.getParent()).findViewById(R.id.ivStatus);
            boolean right = shadowOf(status.getDrawable()).getCreatedFromResId() == R.mipmap.ic_right;
            out.append(((TextView) view).getText()).append(right ? "+ " : "- ");
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                marks(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void waitForScore(MainActivity activity, String score) {
        waitFor("the score " + score, () -> page(activity) instanceof ExamResultFragment
                && score.equals(text(page(activity).getView(), R.id.tvGetPoints)));
        // The total is 4 × 15 + 40 = 100.
        assertEquals("试卷总分 (100分)", text(page(activity).getView(), R.id.tvTotalPoints));
    }

    @Test
    public void aBoughtPaperIsScoredReviewedAndKeptInTheHistory() {
        MainActivity activity = openPaper();
        answer(activity, "C大调的主音是？", "C");
        answer(activity, "观察下图中的音符，它的符头为实心并带有符干，请问这个音符的时值是？", "八分音符");
        answerWoodwinds(activity, "长笛", "单簧管");
        answer(activity, "4/4拍每小节有几拍？", "4拍");
        answer(activity, "升F大调有几个升号？", "6个");
        click(question(activity).findViewById(R.id.btnSubmit));
        waitForDialog("确定要交卷吗？");
        answerDialog("确定");
        // Only question 2 is wrong, so the score is 3 × 15 + 40 = 85.
        waitForScore(activity, "85");
        // The multiple choice is asked third, but its mark 3 comes after all the singles.
        assertEquals("1.+ 2.- 4.+ 5.+ 3.+", marks(activity));

        // Tapping a number opens that question's review, which shows the chosen B against the
        // right answer A.
        tapIn(screen(activity), "2.");
        waitFor("my choice", () -> shows(activity, "我的选择: B"));
        assertEquals("正确答案: A", text(page(activity).getView(), R.id.tvRightAnswer));
        click(((TitleBar) find(activity, R.id.titleBar)).getRightView());
        waitFor("the star checked", () -> starred(activity));
        activity.onBackPressed();
        waitFor("the result", () -> page(activity) instanceof ExamResultFragment);
        // tvConfirm leaves the result page, so the history can be opened.
        click(find(activity, R.id.tvConfirm));

        openMyCourses(activity, "历史试卷");
        waitFor("the paper in the history", () -> shows(activity, "乐理模拟卷（一）"));
    }

    /**
     * Paper 综合模拟卷（一）, whose second question offers clips A and B: on the paper and on its
     * review, a clip tapped while another prepares replaces it, and leaving releases the one playing.
     */
    @Test
    public void aClipTappedWhileAnotherPreparesReplacesIt() {
        Paid.bought(server, PHONE, "612");
        loginAs(PHONE);
        MainActivity activity = openLesson("考试");
        tap(activity, "综合模拟卷（一）");
        answer(activity, "听音频，判断播放的音程", "大三度");
        waitFor("the chord question", () -> findText(question(activity), "下列哪段音频是大三和弦？") != null);
        MediaPlayer playing = playAThenB(question(activity), questionPage(activity));
        ((ViewPager) find(activity, R.id.viewPager)).setCurrentItem(3);
        // The line above jumps the pager to the fourth question, away from the clip's page; the
        // player that B's tap left must be released by then.
        waitFor("the last question", () -> findText(question(activity), "下列属于中国民族乐器的有？（多选）") != null);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());

        click(question(activity).findViewById(R.id.btnSubmit));
        // One question is unanswered, so submitting asks for confirmation again.
        waitForDialog("您还有题目未完成");
        answerDialog("确定交卷");
        waitFor("the result", () -> page(activity) instanceof ExamResultFragment && shows(activity, "2."));
        tapIn(screen(activity), "2.");
        waitFor("the question reviewed", () -> shows(activity, "下列哪段音频是大三和弦？"));
        // The review page plays clips too, under the page's own view rather than a pager's
        // question.
        playing = playAThenB(page(activity).getView(), page(activity));
        activity.onBackPressed();
        waitFor("the result", () -> page(activity) instanceof ExamResultFragment);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    /** A single choice scores radioPoint and a multiple choice checkBoxPoint, only when exactly right; unanswered is wrong. */
    @Test
    public void onlyExactAnswersScoreAndWrongOrUnansweredOnesAreMistakes() {
        MainActivity activity = openPaper();
        answer(activity, "C大调的主音是？", "C");
        answer(activity, "观察下图中的音符，它的符头为实心并带有符干，请问这个音符的时值是？", "四分音符");
        // Adding 小号 to the two right woodwinds makes the multiple choice wrong: there are no
        // partial points.
        answerWoodwinds(activity, "长笛", "单簧管", "小号");
        // Waits for the pager to reach the fourth question before jumping past it, which leaves
        // that question unanswered.
        waitFor("the fourth question", () -> findText(question(activity), "4/4拍每小节有几拍？") != null);
        ((ViewPager) find(activity, R.id.viewPager)).setCurrentItem(4);
        answer(activity, "升F大调有几个升号？", "6个");
        click(question(activity).findViewById(R.id.btnSubmit));
        waitForDialog("您还有题目未完成");
        answerDialog("确定交卷");
        // Only questions 1, 2 and 5 are right, so the score is 3 × 15 = 45; the over-answered
        // multiple choice and the skipped fourth question score nothing.
        waitForScore(activity, "45");
        assertEquals("1.+ 2.+ 4.- 5.+ 3.-", marks(activity));

        click(find(activity, R.id.tvConfirm));
        // Both mistakes, the skipped question and the wrong multiple choice, must appear in the
        // mistake book.
        openMyCourses(activity, "错题集");
        waitFor("both in the mistake book", () -> shows(activity, "4/4拍每小节有几拍？")
                && shows(activity, "下列属于木管乐器的有？（多选）"));
    }
}
