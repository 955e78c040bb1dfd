/*
 * Robolectric tests that drive the Home tab through HomeDriver against the local test server.
 * Where a case needs more data than the server holds, the test first posts it with api calls. Each
 * test logs in or stays a guest, opens Home with openHome, and reads rows, toasts and text views
 * while waitFor polls its conditions. Two static helpers serve several tests: reply types into the
 * comment box of whichever page is showing and taps send, and sentToLogin checks the login prompt
 * and the started LoginActivity.
 */
package com.renvavik.yikao.ui.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the Home jobs rest on: paging, the like toggle, comments and replies kept apart, login first. */
@Config(qualifiers = "h1600dp")
public class HomeRulesTest extends HomeDriver {

    /**
     * Title of the article the paging test opens; the test expects it to carry the 21 comments
     * that test posts to infoId 121.
     */
    static final String LAST = "视唱考试的评分标准";

    /**
     * Used both on an article's comment box and on a comment's reply box, since the two pages use
     * the same view ids.
     */
    static void reply(MainActivity a, String text) {
        ((EditText) find(a, R.id.etComment)).setText(text);
        click(find(a, R.id.tvComment));
    }

    /** Asserts the page asked for a login and started the login screen. */
    static void sentToLogin(MainActivity a) {
        assertEquals("请先登录", lastToast());
        // Robolectric's getNextStartedActivity takes the intent off its queue, so each call checks
        // only a start made since the previous check.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void pagingPastTheEndSaysNoDataAndKeepsTheRows() throws Exception {
        loginAs(OTHER);
        // Zero-padding gives c01 to c21 the same width, so no label is the start of another, as
        // "c1" would be of "c10".
        for (int i = 1; i <= 21; i++) {
            api("api/infomation/auth/saveComments", "infoId=121&commentContent=c" + (i < 10 ? "0" : "") + i);
        }
        MainActivity a = openHome();
        View list = holder(screen(a), FIRST, false);
        pullUp((ViewGroup) list.getParent());
        // The first page holds 20 rows, so 22 after one pull-up means page 2 brought 2 more.
        waitFor("page 2", () -> rows(list) == 22);
        assertNotEquals("暂无数据", lastToast());
        pullUp((ViewGroup) list.getParent());
        waitForToast("暂无数据");
        // The empty page adds no rows and removes none, so the count stays at 22.
        assertEquals(22, rows(list));

        openArticle(a, LAST);
        waitFor("comments", () -> text(a, R.id.tvCommentTotal).equals("评论(21)"));
        View comments = find(a, R.id.rcv);
        // With 21 comments and 20 per page, page 1 runs newest first from c21 down to c02, and c01
        // waits for page 2.
        assertEquals(20, rows(comments));
        assertTrue(shows(a, "c21") && !shows(a, "c01"));
        pullUp(find(a, R.id.refreshLayout));
        waitFor("comment page 2", () -> rows(comments) == 21 && shows(a, "c01"));
        pullUp(find(a, R.id.refreshLayout));
        waitForToast("暂无数据");
        assertEquals(21, rows(comments));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        loginAs(OTHER);
        for (int i = 1; i <= 20; i++) {
            api("api/infomation/auth/replyComments", "pId=70002&commentContent=r" + (i < 10 ? "0" : "") + i);
        }
        MainActivity a = openHome();
        View list = holder(screen(a), FIRST, false);
        // The failed load-more must leave the 20 rows already shown untouched.
        loadMoreFailing((ViewGroup) list.getParent(), "api/infomation/getInformationList");
        assertEquals(20, rows(list));
        pullUp((ViewGroup) list.getParent());
        // After the failure, the next pull-up must still bring page 2 (22 rows), not skip to page
        // 3.
        waitFor("page 2 after the failure", () -> rows(list) == 22);

        // Scrolls the news list back to its top after the pull-ups.
        list.scrollBy(0, -1_000_000);
        openArticle(a, FIRST);
        waitFor("comments", () -> shows(a, "请问声乐考几首曲目？"));
        click(holder(screen(a), "请问声乐考几首曲目？", true));
        // The test expects the 20 posted replies plus the one already there to make 21, so the
        // first page shows 20 and page 2 shows the last.
        waitFor("replies", () -> shows(a, "一般是两首，一首中文一首外文。") && rows(find(a, R.id.rcv)) == 20);
        View replies = find(a, R.id.rcv);
        loadMoreFailing(find(a, R.id.refreshLayout), "api/infomation/getCommentsReplyList");
        pullUp(find(a, R.id.refreshLayout));
        waitFor("reply page 2 after the failure", () -> rows(replies) == 21);
    }

    @Test
    public void theLikeTogglesAndTheCountFollows() {
        loginAs(PHONE);
        MainActivity a = openHome();
        openArticle(a, FIRST);
        waitFor("like state", () -> text(a, R.id.tvCommentTotal).equals("评论(2)"));
        // The PHONE user starts out liking FIRST at 12; unliking drops the count to 11 and liking
        // again brings it back to 12.
        assertTrue(liked(a));
        assertEquals("12人", text(a, R.id.tvGreatNumber));

        click(find(a, R.id.llLike));
        waitFor("unliked", () -> !liked(a));
        assertEquals("11人", text(a, R.id.tvGreatNumber));
        click(find(a, R.id.llLike));
        waitFor("liked", () -> liked(a));
        assertEquals("12人", text(a, R.id.tvGreatNumber));

        backHome(a);
        // Reopening reads the like state again, so it must still show liked with 12.
        openArticle(a, FIRST);
        waitFor("reopened", () -> text(a, R.id.tvCommentTotal).equals("评论(2)"));
        assertTrue(liked(a));
        assertEquals("12人", text(a, R.id.tvGreatNumber));
    }

    @Test
    public void commentsStayWithTheirArticleAndRepliesWithTheirComment() {
        loginAs(OTHER);
        MainActivity a = openHome();
        openArticle(a, "声乐考试曲目如何选择");
        waitFor("no comments", () -> "暂无数据".equals(lastToast()));
        assertEquals("评论(0)", text(a, R.id.tvCommentTotal));
        assertFalse(shows(a, "请问声乐考几首曲目？"));
        backHome(a);

        openArticle(a, FIRST);
        waitFor("comments", () -> shows(a, "终于公布了，开始准备！"));
        // The empty article's toast is still the last one shown; clearing it makes the next wait
        // pass only on the reply list's own empty toast.
        ShadowToast.reset();
        click(holder(screen(a), "终于公布了，开始准备！", true));
        waitFor("no replies", () -> "暂无数据".equals(lastToast()));
        reply(a, "同感");
        waitFor("reply", () -> shows(a, "同感"));
        a.onBackPressed();
        waitFor("back to the article", () -> shows(a, "请问声乐考几首曲目？"));
        backHome(a);

        // The new reply must stay under its own comment, so neither the article's list nor another
        // comment's replies may show it.
        openArticle(a, FIRST);
        waitFor("comments again", () -> shows(a, "请问声乐考几首曲目？"));
        assertEquals("评论(2)", text(a, R.id.tvCommentTotal));
        assertFalse(shows(a, "同感"));
        click(holder(screen(a), "请问声乐考几首曲目？", true));
        waitFor("its replies", () -> shows(a, "一般是两首，一首中文一首外文。"));
        assertFalse(shows(a, "同感"));
    }

    @Test
    public void guestsReadButMustLogInToLikeCommentReplyOrSeeMessages() {
        MainActivity a = openHome();
        // The title bar's right view opens messages, which a guest may not see.
        click(((TitleBar) find(a, R.id.titleBar)).getRightView());
        sentToLogin(a);

        openArticle(a, FIRST);
        waitFor("comments for guests", () -> text(a, R.id.tvCommentTotal).equals("评论(2)"));
        assertFalse(liked(a));
        click(find(a, R.id.llLike));
        sentToLogin(a);
        reply(a, "游客评论");
        sentToLogin(a);
        // The guest's like tap left the count at 12.
        assertEquals("12人", text(a, R.id.tvGreatNumber));

        click(holder(screen(a), "请问声乐考几首曲目？", true));
        waitFor("replies", () -> shows(a, "一般是两首，一首中文一首外文。"));
        reply(a, "游客回复");
        // Replying under a comment needs a login too, even though the guest could open the
        // replies.
        sentToLogin(a);
    }
}
