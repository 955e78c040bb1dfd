/*
 * Runs a two-question music theory drill through DrillDriver's steps and answers both questions
 * wrongly. It checks the answer key and the page's running wrong count after each one. It then
 * finds the questions in the 错题集 list under My Courses. Native graphics give TextView layouts real
 * line breaks and heights, which lines() measures.
 */
package com.renvavik.yikao.ui.lesson;

import android.view.View;
import android.widget.TextView;

import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Music theory drills, whose wrong answers go to the mistake book. Text is measured as drawn, to see it wrap. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SenseTest extends DrillDriver {

    /** The lines of the question's name, after checking that all of them fit in its view. */
    private static int lines(View question) {
        // Compares the laid-out text height with the view's inner height, its height minus top and
        // bottom padding. Taller text would be clipped, so the line count alone would not prove
        // the whole question shows.
        TextView name = question.findViewById(R.id.tvQuestionName);
        assertTrue("the whole question shows", name.getLayout().getHeight()
                <= name.getHeight() - name.getTotalPaddingTop() - name.getTotalPaddingBottom());
        return name.getLineCount();
    }

    @Test
    public void wrongAnswersOfATheoryDrillShowInTheMistakeBook() {
        loginAs(PHONE);
        MainActivity activity = openLesson("练习");
        clickText(activity, "乐理");
        buyFreeSection(activity, "音与音高");
        tap(activity, "音符与乐器");

        waitFor("the picture question", () -> shows(activity, "观察下图中的音符，它的符头为实心并带有符干，请问这个音符的时值是？"));
        View first = question(activity);
        // The long picture question must wrap past one line; the short multiple-choice question
        // below must fit on exactly one.
        assertTrue(lines(first) > 1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivPic).getVisibility());
        // 八分音符 is not the key A, so the answer counts as wrong and the page's counter goes to 1.
        tapIn(first, "八分音符");
        assertEquals("正确答案: A", text(first, R.id.tvRightAnswer));
        assertEquals("错误: 1道", text(page(activity).getView(), R.id.tvCurrentWrong));

        click(first.findViewById(R.id.tvNext));
        waitFor("the multiple choice", () -> findText(question(activity), "下列属于木管乐器的有？（多选）") != null);
        View second = question(activity);
        assertEquals(1, lines(second));
        // Confirming with nothing ticked is refused by a toast before any answer shows.
        click(second.findViewById(R.id.btnConfirm));
        waitForToast("请至少选择一项");
        tapIn(second, "长笛");
        assertEquals(View.GONE, second.findViewById(R.id.llFooter).getVisibility());
        click(second.findViewById(R.id.btnConfirm));
        assertEquals("正确答案: A,B", text(second, R.id.tvRightAnswer));
        // 长笛 alone misses part of the key A,B, so the multiple choice is wrong too and the counter
        // reaches 2.
        assertEquals("错误: 2道", text(page(activity).getView(), R.id.tvCurrentWrong));
        waitForDialog("已经是最后一题了");
        answerDialog("知道了");
        activity.onBackPressed();
        // Leaving the drill asks for confirmation, and 确定 accepts it.
        answerDialog("确定");

        openMyCourses(activity, "错题集");
        // The book also lists C大调的主音是？, which this run never showed, so it holds more than this
        // run's two wrong answers.
        waitFor("both in the mistake book", () -> shows(activity, "观察下图中的音符，它的符头为实心并带有符干，请问这个音符的时值是？")
                && shows(activity, "下列属于木管乐器的有？（多选）") && shows(activity, "C大调的主音是？"));
    }
}
