/*
 * Checks a news article opened from the Home tab against a local server: its details and HTML, its
 * read count, the like state and count, comments, replies and the share sheet. Tests log in as
 * PHONE, who likes the first article, or as OTHER, who likes none, open the article through
 * openArticle and wait for text the server drives. The tall-screen qualifier keeps every comment
 * row laid out, so shows can find them.
 */
package com.renvavik.yikao.ui.home;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article: reading, likes, comments, replies and sharing (on a tall screen, so its lists show whole). */
@Config(qualifiers = "h1600dp")
public class ArticleTest extends HomeDriver {


    @Test
    public void readingAnArticleCountsTheReadAndShowsItAll() {
        loginAs(PHONE);
        MainActivity a = openHome();
        // With false, holder returns the news list, not a row; before the article is opened, the
        // list shows 128 reads.
        View list = holder(screen(a), FIRST, false);
        assertTrue(findText(list, "128阅读") != null);
        openArticle(a, FIRST);
        assertEquals("2024-03-28", text(a, R.id.tvCreateTime));
        assertEquals("艺考小编", text(a, R.id.tvAuthorName));
        assertEquals("12人", text(a, R.id.tvGreatNumber));
        assertTrue(shadowOf((WebView) find(a, R.id.webContent)).getLastLoadDataWithBaseURL().data.contains("各省音乐类专业统考将于12月"));
        // Waiting for the comment total also covers the like state, which the next assertion
        // reads.
        waitFor("comments", () -> text(a, R.id.tvCommentTotal).equals("评论(2)"));
        assertTrue(liked(a));
        assertTrue(shows(a, "请问声乐考几首曲目？") && shows(a, "终于公布了，开始准备！") && shows(a, "音乐小白"));
        backHome(a);
        // Back on Home, the list shows the read that opening counted: 128 becomes 129.
        waitFor("read count", () -> shows(a, "129阅读"));
    }

    @Test
    public void likingAndUnlikingShowsTheServersCount() {
        loginAs(OTHER);
        MainActivity a = openHome();
        openArticle(a, FIRST);
        waitFor("like state", () -> text(a, R.id.tvCommentTotal).equals("评论(2)"));
        assertFalse(liked(a));
        // Each tap toggles the like, and the count shown is the server's: 12 becomes 13, then goes
        // back to 12.
        click(find(a, R.id.llLike));
        waitFor("liked", () -> text(a, R.id.tvGreatNumber).equals("13人"));
        assertTrue(liked(a));
        click(find(a, R.id.llLike));
        waitFor("unliked", () -> text(a, R.id.tvGreatNumber).equals("12人"));
        assertFalse(liked(a));
    }

    @Test
    public void aFailedLikeStatusStillLoadsTheComments() {
        loginAs(PHONE);
        MainActivity a = openHome();
        // Only the next like-status request fails; the comments must load anyway.
        server.failNext("api/infomation/auth/isZan");
        openArticle(a, FIRST);
        waitFor("comments", () -> text(a, R.id.tvCommentTotal).equals("评论(2)") && shows(a, "请问声乐考几首曲目？"));
    }

    @Test
    public void commentingReloadsTheCommentList() {
        loginAs(OTHER);
        MainActivity a = openHome();
        openArticle(a, "声乐考试曲目如何选择");
        // This article has no comments, so the empty list reports 暂无数据.
        waitFor("no comments", () -> "暂无数据".equals(lastToast()));
        click(find(a, R.id.tvComment));
        assertEquals("评论内容不能为空", lastToast());
        ((EditText) find(a, R.id.etComment)).setText("想知道曲目要求");
        click(find(a, R.id.tvComment));
        waitForToast("评论成功");
        // After posting, the list reloads with the new comment and the total becomes 1, and the
        // input is cleared.
        waitFor("new comment", () -> text(a, R.id.tvCommentTotal).equals("评论(1)") && shows(a, "想知道曲目要求"));
        assertTrue(shows(a, "音乐小白"));
        assertEquals("", text(a, R.id.etComment));
    }

    @Test
    public void repliesShowUnderTheirComment() {
        loginAs(OTHER);
        MainActivity a = openHome();
        openArticle(a, FIRST);
        waitFor("comments", () -> shows(a, "请问声乐考几首曲目？"));
        // Tapping the comment's row, not the list, opens that comment's replies.
        click(holder(screen(a), "请问声乐考几首曲目？", true));
        waitFor("replies", () -> shows(a, "一般是两首，一首中文一首外文。"));
        assertEquals("小乐同学", text(a, R.id.tvNickName));
        click(find(a, R.id.tvComment));
        assertEquals("回复内容不能为空", lastToast());
        ((EditText) find(a, R.id.etComment)).setText("谢谢解答");
        click(find(a, R.id.tvComment));
        waitForToast("回复成功");
        waitFor("reply shown", () -> shows(a, "谢谢解答"));
    }

    @Test
    public void sharingHandsTheArticleToTheShareService() {
        MainActivity a = openHome();
        openArticle(a, FIRST);
        click(((TitleBar) find(a, R.id.titleBar)).getRightView());
        Dialog sheet = dialog();
        // The WeChat option's clickable view is the label's parent.
        View wechat = (View) findText(sheet.getWindow().getDecorView(), "微信好友").getParent();
        assertTrue(findText(sheet.getWindow().getDecorView(), "微博") != null);
        click(wechat);
        // Choosing a target closes the sheet, and a toast then reports the share.
        assertNull(dialog());
        waitForToast("分享成功");
    }
}
