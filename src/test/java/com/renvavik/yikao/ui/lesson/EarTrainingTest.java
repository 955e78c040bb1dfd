/*
 * Robolectric tests of ear training on the Lesson tab's 练习 page, run against the local server with
 * items paid for through Paid before login. The first test walks one bought item's two questions:
 * it plays their clips, answers them and reads the revealed answer, the wrong count and the
 * last-question dialog. It then stars the item and leaves it through the confirm dialog. The other
 * tests check that tapping clip B while A prepares leaves a player that is released on leaving,
 * and, through refused, that unbought sections in three columns show their buy buttons and open
 * nothing.
 */
package com.renvavik.yikao.ui.lesson;

import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;

import org.junit.Test;

import localserver.Paid;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ear training, from the column's sections to the questions of an item. */
public class EarTrainingTest extends DrillDriver {

    @Test
    public void aBoughtItemPlaysItsQuestionsAndRevealsTheAnswers() {
        List<DataSource> played = new ArrayList<>();
        // Records every data source a player is given and reports each clip as 2000 ms long with a
        // preparation delay of 0, so played.get(n) is the n-th clip asked for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
        // Pays for 411 as PHONE before logging in, so its item opens instead of showing the buy
        // tip.
        Paid.bought(server, PHONE, "411");
        loginAs(PHONE);
        MainActivity activity = openLesson("练习");
        clickText(activity, "练耳");
        tap(activity, "音程听辨一");
        waitFor("the first question", () -> shows(activity, "听音频，判断播放的音程"));
        // tvTotalTihao reads 2: the item holds two questions.
        assertEquals("2", text(page(activity).getView(), R.id.tvTotalTihao));

        View first = question(activity);
        click(first.findViewById(R.id.rlAudio));
        // The first question's audio is the first clip played.
        assertEquals(DataSource.toDataSource(server.url() + "media/q8002.wav"), played.get(0));
        tapIn(first, "大三度");
        // Choosing 大三度 is right: the answer shows A, the explanation loads, and the wrong count
        // stays at 0.
        assertEquals("正确答案: A", text(first, R.id.tvRightAnswer));
        assertTrue(shadowOf((WebView) first.findViewById(R.id.webAnswerContent)).getLastLoadDataWithBaseURL().data.contains("为大三度"));
        assertEquals("错误: 0道", text(page(activity).getView(), R.id.tvCurrentWrong));

        click(first.findViewById(R.id.tvNext));
        waitFor("the second question", () -> findText(question(activity), "下列哪段音频是大三和弦？") != null);
        View second = question(activity);
        // The second question is the last, so it has no next button.
        assertEquals(View.GONE, second.findViewById(R.id.tvNext).getVisibility());
        click(second.findViewById(R.id.rlAudioBg));
        assertEquals(DataSource.toDataSource(server.url() + "media/a800501.wav"), played.get(1));
        tapIn(second, "B");
        assertEquals("正确答案: A", text(second, R.id.tvRightAnswer));
        // Choosing B against the right answer A raises the wrong count to 1, and answering the
        // last question brings up the last-question dialog.
        assertEquals("错误: 1道", text(page(activity).getView(), R.id.tvCurrentWrong));
        waitForDialog("已经是最后一题了");
        answerDialog("知道了");

        assertFalse(starred(activity));
        click(((TitleBar) find(activity, R.id.titleBar)).getRightView());
        waitFor("the star checked", () -> starred(activity));

        // Leaving asks for confirmation first; the sections show again only after 确定.
        activity.onBackPressed();
        waitForDialog("确定要终止答题吗？");
        answerDialog("确定");
        waitFor("back on the sections", () -> shows(activity, "音程听辨二"));
    }

    /** A clip tapped while another prepares replaces it; leaving the item releases the one playing. */
    @Test
    public void aClipTappedWhileAnotherPreparesReplacesIt() {
        Paid.bought(server, PHONE, "412");
        loginAs(PHONE);
        MainActivity activity = openLesson("练习");
        clickText(activity, "练耳");
        tap(activity, "三和弦听辨");
        waitFor("the chord question", () -> findText(question(activity), "下列哪段音频是大三和弦？") != null);
        MediaPlayer playing = playAThenB(question(activity), questionPage(activity));

        activity.onBackPressed();
        waitForDialog("确定要终止答题吗？");
        answerDialog("确定");
        waitFor("back on the sections", () -> shows(activity, "音程听辨二"));
        // END means the player that B's tap left was released when the item was closed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    /** An unbought section of the ear, theory and exam columns offers its buy buttons and opens none of its items. */
    @Test
    public void unboughtSectionsOpenNoItem() {
        Paid.bought(server, PHONE, "411");
        loginAs(PHONE);
        MainActivity activity = openLesson("练习");
        clickText(activity, "练耳");
        // With 411 paid, this section shows no buy button, while the sections checked next stay
        // locked.
        assertEquals(View.GONE, row(activity, "音程听辨").findViewById(R.id.tvBuyOnly).getVisibility());
        refused(activity, "和弦听辨", "三和弦听辨");
        clickText(activity, "乐理");
        refused(activity, "节奏与节拍", "拍号练习");
        clickText(activity, "考试");
        refused(activity, "综合模拟卷", "综合模拟卷（一）");
    }

    private static void refused(MainActivity activity, String section, String item) {
        View row = row(activity, section);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvBuyOnly).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvBuyAll).getVisibility());
        tapIn(row, item);
        waitForDialog("你还未购买");
        // The tip closes by itself, without any button being tapped.
        waitFor("the tip gone", () -> dialog() == null);
        // The top page is still the main page, so no item opened.
        assertTrue(page(activity) instanceof MainActivity.MainFragment);
    }
}
