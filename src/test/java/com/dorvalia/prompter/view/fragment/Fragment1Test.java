/*
 * Robolectric tests that drive the main screen's first tab: the type tabs, the script list,
 * deleting a script through its menu, and the gift picture shown when the "gif" switch is open.
 * Each test calls startMain, which binds the float service, starts MainActivity and keeps its two
 * lists. The tests then click through dialogs that dialog() finds, and check the lists, the stored
 * data and the pictures on the page. tearDown ends the screens and closes the "gif" switch,
 * because SMHolder keeps its switches in one shared instance.
 */
package com.dorvalia.prompter.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dotools.switchmodel.SMHolder;
import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.Screens;
import com.dorvalia.prompter.db.helper.DocDbQuery;
import com.dorvalia.prompter.db.helper.DocTypeDbQuery;
import com.dorvalia.prompter.view.activity.ActivityWeb;
import com.dorvalia.prompter.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Fragment1Test {

    private MainActivity main;
    private RecyclerView rvTab, rvDoc;

    private void startMain() {
        Screens.bindFloatService();
        main = Screens.start(MainActivity.class, null);
        rvTab = main.findViewById(R.id.rvTab);
        rvDoc = main.findViewById(R.id.rvDoc);
    }

    @After
    public void tearDown() {
        Screens.endAll();
        SMHolder.Companion.getInstance().setOpen("gif", false);
    }

    private static View dialog() {
        // Reads the most recently shown dialog each time it is called, so after a menu opens a
        // confirmation dialog, the next call returns the confirmation. The decor view lets
        // findViewById reach that dialog's buttons.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The picture the page adds over its list (the empty picture or the gift), or null. */
    private View pictureOnPage() {
        // Only the direct children of the fragment's root view are checked, so an ImageView nested
        // deeper, such as one inside a list row, is not counted. The first ImageView found is
        // returned.
        ViewGroup page = (ViewGroup) ((Fragment1) main.getSupportFragmentManager().findFragmentById(R.id.mainContent)).getRootView();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof ImageView) {
                return page.getChildAt(i);
            }
        }
        return null;
    }

    private boolean emptyPictureShown() {
        return pictureOnPage() != null;
    }

    @Test
    public void typesAreTabsThePlusAddsOneAndATypeListsItsScripts() {
        startMain();
        // The starting data gives two tab entries and one script. Adding a type below raises the
        // tab count to 3.
        assertEquals(2, rvTab.getAdapter().getItemCount());
        assertEquals(1, rvDoc.getAdapter().getItemCount());

        Screens.click(rvTab, "+");
        ((EditText) dialog().findViewById(R.id.edName)).setText(" 新闻 ");
        // The name typed above has spaces around it. The tab clicked and the stored name checked
        // below are both the bare text, so saving has to trim the name.
        dialog().findViewById(R.id.tvSave).performClick();
        // Lets queued main-thread work run before the tab count is read.
        Screens.idle(100);
        assertEquals(3, rvTab.getAdapter().getItemCount());

        Screens.click(rvTab, "新闻");
        assertEquals(0, rvDoc.getAdapter().getItemCount());
        // Choosing a tab stores its id as the last chosen type, which is how the stored name is
        // looked up here.
        assertEquals("新闻", DocTypeDbQuery.getInstance().getTypeById(AppConfig.getLastChooseTypeId()).getTName());
    }

    @Test
    public void menuDeletesAScriptOnlyAfterConfirmingAndThenShowsTheEmptyPicture() {
        // Scripts were saved before, so a list with scripts shows no empty picture.
        AppConfig.setOperateSave(true);
        startMain();
        assertFalse(emptyPictureShown());

        Screens.click(rvDoc, "···");
        Screens.click(dialog(), "删除");
        // Cancelling the confirmation must leave the one script in the database.
        dialog().findViewById(R.id.tvCancel).performClick();
        // Passing null to getAllDoc counts every stored script, whatever its type.
        assertEquals(1, DocDbQuery.getInstance().getAllDoc(null).size());

        Screens.click(rvDoc, "···");
        Screens.click(dialog(), "删除");
        dialog().findViewById(R.id.tvSure).performClick();
        Screens.idle(100);
        assertEquals(0, DocDbQuery.getInstance().getAllDoc(null).size());
        assertEquals(0, rvDoc.getAdapter().getItemCount());
        assertTrue(emptyPictureShown());
    }

    @Test
    public void anOpenGiftSwitchShowsTheGiftWhichOpensTheGiftPage() throws Exception {
        // The switch is opened before startMain, so it is already open when the page is built.
        SMHolder.Companion.getInstance().setOpen("gif", true);
        // Scripts were saved before, so the only picture on the page is the gift.
        AppConfig.setOperateSave(true);
        startMain();
        View gift = pictureOnPage();
        assertTrue(gift.isShown());

        Screens.tapAfterPause(gift);
        // Takes the intent Robolectric recorded for the activity the gift tap started.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityWeb.class.getName(), page.getComponent().getClassName());
        // The link travels inside a bundle stored under the BUNDLE key, not as a plain extra.
        assertEquals(Constant.GIFT_LINK, page.getBundleExtra(Constant.IntentKeys.BUNDLE).getString(Constant.IntentKeys.WEB_URL));
    }
}
