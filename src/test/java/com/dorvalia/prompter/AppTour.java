package com.dorvalia.prompter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app as a user first meets it, not part of the test run: the splash with its agreement,
 * then each tab of the main screen, the editor and the search. Prints each screen's visible
 * texts and writes a PNG of each to target/tour/. Run it with
 * mvn -B test -Dtest=AppTour -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTour {

    @Test
    public void tour() throws Exception {
        Screens.bindFloatService();
        Screens.start(SplashActivity.class, null);
        Screens.idle(300);
        Dialog agreement = ShadowDialog.getLatestDialog();
        show("1-agreement", agreement.getWindow().getDecorView());
        Screens.click(agreement.getWindow().getDecorView(), "同意");
        Screens.idle(1000);

        View main = Screens.startNext().getWindow().getDecorView();
        show("2-scripts", main);
        int[] tabs = {R.id.mt2, R.id.mt3, R.id.mt4};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            show((i + 3) + "-tab" + (i + 2), main);
        }
        Screens.tapAfterPause(main.findViewById(R.id.rlAdd));
        show("6-editor", Screens.startNext().getWindow().getDecorView());
        main.findViewById(R.id.mt1).performClick();
        Screens.idle(0);
        main.findViewById(R.id.tvSearch).performClick();
        show("7-search", Screens.startNext().getWindow().getDecorView());
        Screens.endAll();
    }

    private static void show(String name, View root) throws Exception {
        Screens.idle(100);
        List<String> texts = new ArrayList<>();
        Screens.texts(root, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts).replace("\n", " "));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/tour");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
