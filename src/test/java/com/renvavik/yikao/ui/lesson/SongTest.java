/*
 * Drives the 伴奏 page: stars on song rows, the song page's player, the purchase dialog for a song
 * type, and login redirects for guests. The media player runs under Robolectric's
 * ShadowMediaPlayer. Its media-info provider sets each source's duration and preparation delay,
 * which the two player tests use. Paid.bought or Paid.balance seeds the server before login. Where
 * no type is bought, the page shows a purchase dialog that the tests dismiss before tapping the
 * list.
 */
package com.renvavik.yikao.ui.lesson;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.login.LoginActivity;

import org.junit.Test;

import localserver.Paid;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accompaniment songs on the Lesson tab's 伴奏 page, and buying a song type. */
public class SongTest extends LessonDriver {

    /** Taps the star of the song row with this title. */
    private static void star(MainActivity activity, String title) {
        // The title's grandparent is the row layout holding ivStarStatus. The star is looked up
        // inside it so the tap hits this row's star and not another row's.
        click(((ViewGroup) findText(screen(activity), title).getParent().getParent()).findViewById(R.id.ivStarStatus));
    }

    @Test
    public void collectsAndPlaysASongWithItsLyricsAndPictures() {
        // the platform's player plays nothing here: every source is a 65 s track, prepared at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
        // Paid.bought marks 71 as bought for this phone, so the songs open and, as checked below,
        // no purchase dialog shows.
        Paid.bought(server, PHONE, "71");
        loginAs(PHONE);
        MainActivity activity = openLesson("伴奏");
        waitFor("songs", () -> shows(activity, "长江之歌"));
        assertNull("a bought type offers no purchase", dialog());
        star(activity, "长江之歌");
        waitForToast("收藏成功");
        // 我爱你中国 starts out collected, so tapping its star removes it, as the toast shows.
        star(activity, "我爱你中国");
        waitForToast("取消收藏成功");

        tapRow(activity, "长江之歌");
        waitFor("song page", () -> shows(activity, "你从雪山走来") && shows(activity, "01:05"));
        // The song page lays out one view per picture in llPics, two for this song.
        assertEquals(2, ((ViewGroup) find(activity, R.id.llPics)).getChildCount());
        SongDetailFragment page = activity.findFragment(SongDetailFragment.class);
        // mediaPlayer is read straight from the fragment to check its state: the song loops.
        assertTrue(page.mediaPlayer.isLooping());
        // The server counts a single visit for 7102, so opening the song sends that request once.
        assertEquals(1, server.visits("7102"));

        ((SeekBar) find(activity, R.id.seekBar)).setProgress(30000);
        click(find(activity, R.id.ivPlay));
        // Only the prefix 00:3 is checked, since the clock keeps moving while the test waits.
        waitFor("playing from 00:30", () -> ((TextView) find(activity, R.id.tvMusicCur)).getText().toString().startsWith("00:3"));
        assertTrue(page.mediaPlayer.isPlaying());
        // A second tap on the same button pauses the player.
        click(find(activity, R.id.ivPlay));
        assertFalse(page.mediaPlayer.isPlaying());
    }

    @Test
    public void leavingASongBeforeItsTrackIsPreparedReleasesThePlayer() {
        // A 10000 ms preparation delay keeps the player still preparing when the test leaves the
        // page.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 10000));
        Paid.bought(server, PHONE, "71");
        loginAs(PHONE);
        MainActivity activity = openLesson("伴奏");
        tapRow(activity, "长江之歌");
        waitFor("song page", () -> shows(activity, "你从雪山走来"));
        MediaPlayer player = activity.findFragment(SongDetailFragment.class).mediaPlayer;
        // as on a device, a call the player's state does not allow throws
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        activity.onBackPressed();
        // findFragment returns null once the song page is popped, so the wait covers the
        // fragment's teardown.
        waitFor("back on the songs", () -> activity.findFragment(SongDetailFragment.class) == null);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void guestsStarringOrOpeningASongAreSentToLogin() {
        MainActivity activity = openLesson("伴奏");
        waitFor("songs", () -> shows(activity, "长江之歌"));
        // A guest gets the purchase dialog too; it is dismissed so the taps reach the list.
        dialog().dismiss();
        star(activity, "长江之歌");
        waitForToast("请先登录");
        next(activity, LoginActivity.class);
        tapRow(activity, "长江之歌");
        waitForToast("请先登录");
        // Both the star and the row send a guest to LoginActivity, each with its own toast.
        next(activity, LoginActivity.class);
    }

    @Test
    public void aSongOfAnUnboughtTypeIsRefused() {
        loginAs(PHONE);
        MainActivity activity = openLesson("伴奏");
        waitFor("songs", () -> shows(activity, "长江之歌"));
        dialog().dismiss();
        tapRow(activity, "长江之歌");
        // The unbought type blocks the song page with a toast, and the lyrics never appear.
        waitForToast("请先购买该伴奏分类");
        assertFalse(shows(activity, "你从雪山走来"));
    }

    @Test
    public void anUnboughtSongTypeOffersItsPurchase() {
        Paid.balance(server, PHONE, "20.00");
        loginAs(PHONE);
        MainActivity activity = openLesson("伴奏");
        waitFor("purchase offer", () -> dialog() != null);
        dialog().dismiss();
        tapRow(activity, "民歌");
        waitFor("purchase offer", () -> dialog() != null);
        // 民歌 costs 20.00, the exact seeded balance, so paying from the balance row (rlPay3)
        // succeeds.
        assertEquals("20.00", ((TextView) dialog().findViewById(R.id.tvPrice)).getText().toString());
        click(dialog().findViewById(R.id.btnBuy));
        waitFor("pay page", () -> shows(activity, "共计：20.00 元"));
        click(find(activity, R.id.rlPay3));
        click(find(activity, R.id.tvPay));
        waitForTip("支付成功");
        waitFor("types reloaded", () -> !shows(activity, "共计") && shows(activity, "我爱你中国"));
        // After the reload, the first type's dialog comes back priced 30.00, as that type is still
        // unbought. tvPrice tells it apart from the 支付成功 tip, which is also a dialog.
        waitFor("the first type offered again", () -> dialog() != null && dialog().findViewById(R.id.tvPrice) != null);
        assertEquals("30.00", ((TextView) dialog().findViewById(R.id.tvPrice)).getText().toString());
        dialog().dismiss();
        tapRow(activity, "民歌");
        waitFor("folk songs", () -> shows(activity, "茉莉花"));
        // 民歌 is bought now, so its songs show and no dialog offers 立即购买.
        assertFalse(dialog() != null && findText(dialog().getWindow().getDecorView(), "立即购买") != null);

        click(activity.findViewById(R.id.tvTabAccount));
        click(find(activity, R.id.llMySong));
        waitFor("my songs", () -> shows(activity, "茉莉花") && shows(activity, "康定情歌"));
        // The account's song list holds only the bought 民歌 songs, not 我爱你中国 from the unbought
        // type.
        assertFalse(shows(activity, "我爱你中国"));
    }
}
