/*
 * Follows a sight-singing textbook from the 练习 page. An unbought piece shows a 你还未购买 dialog and
 * starts no activity. After the free first section is bought, the same piece opens
 * SingDetailActivity with its section and piece titles. There the tempo seek bar and the transpose
 * button each update their labels.
 */
package com.renvavik.yikao.ui.lesson;

import android.widget.SeekBar;
import android.widget.TextView;

import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sight-singing textbooks, their sections and pieces, and the piece screen. */
public class SightSingTest extends DrillDriver {

    @Test
    public void anUnboughtPieceAsksToBuyAndABoughtSectionOpensThePiece() {
        loginAs(PHONE);
        MainActivity activity = openLesson("练习");
        tap(activity, "视唱教程（第一册）");
        tap(activity, "视唱练习1");
        waitForDialog("你还未购买");
        // No activity was started, so the refusal kept the piece closed rather than opening it
        // behind the dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The first section is free: its order needs no payment and opens the section at once.
        waitFor("the tip gone", () -> dialog() == null);
        buyFreeSection(activity, "第一单元 C大调");
        tap(activity, "视唱练习1");

        SingDetailActivity piece = next(activity, SingDetailActivity.class);
        // The small title carries the section name and the big title the piece, both passed from
        // the list.
        waitFor("the piece's titles", () -> "第一单元 C大调".equals(((TextView) piece.findViewById(R.id.tvSmallTitle)).getText().toString()));
        assertEquals("视唱练习1", ((TextView) piece.findViewById(R.id.tvBigTitle)).getText().toString());
        ((SeekBar) piece.findViewById(R.id.seekBarTempo)).setProgress(50);
        // Progress 50 shows as 速度 90, so the label is derived from the bar position rather than
        // equal to it.
        assertEquals("速度 90", ((TextView) piece.findViewById(R.id.tvTempo)).getText().toString());
        click(piece.findViewById(R.id.ivTransPlus));
        // One tap on ivTransPlus gives the label 移调 +1.
        assertEquals("移调 +1", ((TextView) piece.findViewById(R.id.tvTransMemo)).getText().toString());
    }
}
