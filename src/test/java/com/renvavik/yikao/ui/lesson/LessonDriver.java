package com.renvavik.yikao.ui.lesson;

import android.app.Activity;
import android.view.View;

import com.renvavik.yikao.AppDriver;
import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/**
 * Steps the Lesson tab tests share: opening a lesson page, tapping list rows, reading tips. The
 * screen is tall so that lists lay out all their rows.
 */
@Config(qualifiers = "h1500dp")
abstract class LessonDriver extends AppDriver {

    /** Opens the app on the Lesson tab's page with this title (视频, 伴奏, 小铺...). */
    MainActivity openLesson(String page) {
        MainActivity activity = launch();
        click(activity.findViewById(R.id.tvTabLesson));
        clickText(activity, page);
        return activity;
    }

    /** The list row (or other clickable view) that shows this text. */
    static View row(Activity activity, String text) {
        View view = findText(screen(activity), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits for the text, then taps its row. */
    static void tapRow(Activity activity, String text) {
        waitFor(text, () -> shows(activity, text));
        click(row(activity, text));
    }

    /** Waits for a tip dialog (DialogUtils) or toast with this text. */
    static void waitForTip(String text) {
        waitFor("tip " + text, () -> text.equals(lastToast()) || ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> findText(d.getWindow().getDecorView(), text) != null));
    }

    /** Opens the video with this title from the Lesson tab's video page, on the type tab given. */
    MainActivity openVideo(String type, String title) {
        MainActivity activity = openLesson("视频");
        tapRow(activity, type);
        tapRow(activity, title);
        waitFor("video page", () -> shows(activity, "人购买"));
        return activity;
    }
}
