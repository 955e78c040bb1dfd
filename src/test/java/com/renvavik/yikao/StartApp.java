package com.renvavik.yikao;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvavik.yikao.utils.LoginStatusUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The program's start (README): the local server, then the manifest's launcher activity under
 * Robolectric, as on a first run. Prints the text the first screen shows and saves a screenshot to
 * target/start.png. Its name keeps it out of `mvn test`; run it with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppDriver {

    @Test
    public void start() throws IOException {
        LoginStatusUtils.setShowDialog(false);
        System.out.println("local server: " + server.url());
        Activity activity = launch();
        waitFor("the home page", () -> shows(activity, "首页"));
        for (int i = 0; i < 20; i++) {
            idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("---- first screen ----");
        printTexts(root);
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("---- dialog ----");
            printTexts(dialog.getWindow().getDecorView());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
