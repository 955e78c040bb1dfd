package com.renvavik.yikao.ui.account;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.lesson.SongDetailFragment;

import org.junit.Test;

import localserver.Paid;

import static org.junit.Assert.assertEquals;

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
}
