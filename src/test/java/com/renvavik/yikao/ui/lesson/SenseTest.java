package com.renvavik.yikao.ui.lesson;

import android.view.View;

import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J27: music theory drills, whose wrong answers go to the mistake book. */
public class SenseTest extends DrillDriver {

    @Test
    public void wrongAnswersOfATheoryDrillShowInTheMistakeBook() {
        loginAs(PHONE);
        MainActivity activity = openLesson("练习");
        clickText(activity, "乐理");
        buyFreeSection(activity, "音与音高");
        tap(activity, "音符与乐器");

        waitFor("the picture question", () -> shows(activity, "图中音符的时值是？"));
        View first = question(activity);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivPic).getVisibility());
        tapIn(first, "八分音符");
        assertEquals("正确答案: A", text(first, R.id.tvRightAnswer));
        assertEquals("错误: 1道", text(page(activity).getView(), R.id.tvCurrentWrong));

        click(first.findViewById(R.id.tvNext));
        waitFor("the multiple choice", () -> findText(question(activity), "下列属于木管乐器的有？（多选）") != null);
        View second = question(activity);
        click(second.findViewById(R.id.btnConfirm));
        waitForToast("请至少选择一项");
        tapIn(second, "长笛");
        assertEquals(View.GONE, second.findViewById(R.id.llFooter).getVisibility());
        click(second.findViewById(R.id.btnConfirm));
        assertEquals("正确答案: A,B", text(second, R.id.tvRightAnswer));
        assertEquals("错误: 2道", text(page(activity).getView(), R.id.tvCurrentWrong));
        waitForDialog("已经是最后一题了");
        answerDialog("知道了");
        activity.onBackPressed();
        answerDialog("确定");

        openMyCourses(activity, "错题集");
        waitFor("both in the mistake book", () -> shows(activity, "图中音符的时值是？")
                && shows(activity, "下列属于木管乐器的有？（多选）") && shows(activity, "C大调的主音是？"));
    }
}
