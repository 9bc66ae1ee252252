/*
 * Robolectric tests of the main screen's second tab: the board that shows and scrolls a script,
 * its full-screen and landscape modes, and the panels that open over it. setUp keeps the first
 * stored script as sample and saves a longer script, newer. The tests expect newer to be the
 * board's default and sample to be the second card in the list. Each test starts MainActivity and
 * switches to the board with tab2. tearDown ends the screens.
 */
package com.dorvalia.prompter.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.prompter.R;
import com.dorvalia.prompter.Screens;
import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.helper.DocDbQuery;
import com.dorvalia.prompter.view.activity.MainActivity;
import com.dorvalia.prompter.view.dialog.DialogChangeDoc;
import com.dorvalia.prompter.view.dialog.DialogSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Fragment2Test {

    private DocBean sample, newer;
    private MainActivity main;

    @Before
    public void setUp() {
        Screens.bindFloatService();
        sample = DocDbQuery.getInstance().getAllDoc(null).get(0);
        // Forty lines of text give the board enough height to scroll during the scroll checks.
        newer = new DocBean("newer", "新稿", "新稿的台词\n".repeat(40), 1, "99999999999999", "99999999999999", "1");
        DocDbQuery.getInstance().saveDoc(newer);
    }

    @After
    public void tearDown() {
        Screens.endAll();
    }

    private void startMain() {
        main = Screens.start(MainActivity.class, null);
    }

    private String boardText() {
        return ((TextView) main.findViewById(R.id.tvText)).getText().toString();
    }

    private void tab2() {
        main.findViewById(R.id.mt2).performClick();
        Screens.idle(100);
    }

    @Test
    public void boardShowsTheDefaultScriptOrTheOneSentFromTheList() {
        startMain();
        tab2();
        assertEquals(newer.getDContent(), boardText());
        View text = main.findViewById(R.id.svText);
        // Screens.click finds the "开始" label inside the scroll control. The same control then
        // offers "停止" to stop.
        Screens.click(main.findViewById(R.id.vScrollText), "开始");
        Screens.idle(2000);
        assertTrue(text.getScrollY() > 0);
        Screens.click(main.findViewById(R.id.vScrollText), "停止");
        // Stopping returns the text to the top, not just halting it where it is.
        assertEquals(0, text.getScrollY());

        // A new main screen: the board's first visit comes from the older script's card.
        startMain();
        RecyclerView rvDoc = main.findViewById(R.id.rvDoc);
        // Child 1 is the second card shown, which is sample because newer is listed first. Its
        // board button sends sample's text to the board.
        rvDoc.getChildAt(1).findViewById(R.id.tvBoard).performClick();
        Screens.idle(100);
        assertEquals(sample.getDContent(), boardText());
    }

    @Test
    public void fullScreenAndLandscapeGoAndComeBack() throws InterruptedException {
        startMain();
        tab2();
        View title = main.findViewById(R.id.rlTitleAll), back = main.findViewById(R.id.ivBack);
        main.findViewById(R.id.ivFull).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rlBottom).getVisibility());
        assertEquals(View.GONE, title.getVisibility());
        Screens.tapAfterPause(back);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlBottom).getVisibility());
        assertEquals(View.VISIBLE, title.getVisibility());

        // Robolectric does not rotate the screen when an orientation is requested. So the test
        // checks the request, then builds a landscape Configuration and hands it to
        // onConfigurationChanged itself.
        main.findViewById(R.id.llChange).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        Configuration landscape = new Configuration(main.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        main.onConfigurationChanged(landscape);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rlBottom).getVisibility());
        // Back from landscape asks for portrait again.
        Screens.tapAfterPause(back);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
    }

    @Test
    public void settingsAndChangeScriptPanelsOpenOverTheBoard() {
        startMain();
        tab2();
        // Panels are added as children of this container, so the child count shows whether a panel
        // is open.
        ViewGroup overlay = main.findViewById(R.id.viewContain);
        main.findViewById(R.id.ivMenu).performClick();
        assertTrue(overlay.getChildAt(0) instanceof DialogSetting);
        overlay.getChildAt(0).findViewById(R.id.tvClose).performClick();
        // The wait gives the panel time to be removed before the container is counted.
        Screens.idle(1000);
        assertEquals(0, overlay.getChildCount());

        main.findViewById(R.id.llChange2).performClick();
        DialogChangeDoc panel = (DialogChangeDoc) overlay.getChildAt(0);
        assertNotNull(panel);
        ListView lvDoc = panel.findViewById(R.id.lvDoc);
        // Row 1 is sample. Choosing it must put sample's text on the board and close the panel.
        lvDoc.performItemClick(null, 1, 1);
        Screens.idle(1000);
        assertEquals(sample.getDContent(), boardText());
        assertEquals(0, overlay.getChildCount());
    }
}
