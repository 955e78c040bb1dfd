package com.renvavik.yikao.ui.lesson;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.AppDriver;
import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;

import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the Lesson tab's drill tests: open a page, tap a list row, read and answer dialogs.
 * The screen is tall, so that every row of the lists and questions is laid out.
 */
@Config(qualifiers = "h2000dp")
abstract class DrillDriver extends AppDriver {

    /** Opens the app on the Lesson tab's page with this name ("练习", "考试"). */
    protected MainActivity openLesson(String page) {
        MainActivity activity = launch();
        click(activity.findViewById(R.id.tvTabLesson));
        clickText(activity, page);
        return activity;
    }

    /** Waits for the text on the page the user sees, then taps the row (the nearest tappable view) that shows it. */
    protected static void tap(Activity activity, String text) {
        waitFor(text, () -> shows(activity, text));
        tapIn(screen(activity), text);
    }

    /** Taps the row under the root that shows exactly the text. */
    protected static void tapIn(View root, String text) {
        View view = exact(root, text);
        assertNotNull("no shown text " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The list row (of the outer list, for a section title) that shows exactly the text. */
    protected static View row(Activity activity, String text) {
        waitFor(text, () -> exact(screen(activity), text) != null);
        View view = exact(screen(activity), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Buys the section with this title, free of charge, and waits until its list shows it bought. */
    protected static void buyFreeSection(Activity activity, String section) {
        click(row(activity, section).findViewById(R.id.tvBuyOnly));
        waitFor("the pay page", () -> shows(activity, "共计：0.00 元"));
        click(find(activity, R.id.tvPay));
        waitForDialog("支付成功");
        waitFor("the section bought", () -> page(activity) instanceof MainActivity.MainFragment
                && row(activity, section).findViewById(R.id.tvBuyOnly).getVisibility() == View.GONE);
    }

    /** Opens Account → my courses on the tab with this name. */
    protected static void openMyCourses(Activity activity, String tab) {
        click(activity.findViewById(R.id.tvTabAccount));
        click(find(activity, R.id.llMyCourses));
        waitFor("my courses", () -> shows(activity, "错题集"));
        clickText(activity, tab);
    }

    /** The top page the user sees. */
    protected static Fragment page(Activity activity) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (!fragments.get(i).isHidden() && fragments.get(i).getView() != null) {
                return fragments.get(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The page of the question the pager of the page shows now, null before it shows one. */
    protected static Fragment questionPage(Activity activity) {
        for (Fragment f : page(activity).getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** The view of the question the pager of the page shows now, null before it shows one. */
    protected static View question(Activity activity) {
        Fragment f = questionPage(activity);
        return f == null ? null : f.getView();
    }

    /** The clip of the audio option with this label (A, B...) under the question's view. */
    protected static View clip(View question, String label) {
        return ((View) exact(question, label).getParent().getParent()).findViewById(R.id.rlAudioBg);
    }

    /** Taps clip A, then clip B before A is prepared: see secondClipPlays. Returns B's player. */
    protected static MediaPlayer playAThenB(View question, Fragment page) {
        return secondClipPlays(page, clip(question, "A"), clip(question, "B"));
    }

    /** Whether the title bar's star is the checked one. */
    protected static boolean starred(Activity activity) {
        TitleBar bar = find(activity, R.id.titleBar);
        return shadowOf(bar.getRightView().getCompoundDrawables()[2]).getCreatedFromResId() == R.mipmap.ic_song_star_checked;
    }

    /** The text of the showing dialog that contains the given text, or null. */
    protected static TextView inDialog(String text) {
        Dialog dialog = dialog();
        return dialog == null ? null : findText(dialog.getWindow().getDecorView(), text);
    }

    /** Waits for a dialog saying the text. */
    protected static void waitForDialog(String text) {
        waitFor("dialog " + text, () -> inDialog(text) != null);
    }

    /** Taps the button of the showing dialog: the text that is exactly this. */
    protected static void answerDialog(String button) {
        TextView view = exact(dialog().getWindow().getDecorView(), button);
        assertNotNull("dialog button " + button, view);
        click(view);
    }

    /** The first shown TextView under the root whose text is exactly this, or null. */
    protected static TextView exact(View view, String text) {
        if (view.getVisibility() == View.GONE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = exact(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
