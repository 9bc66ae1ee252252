/*
 * Drives the script editor ActivityDocOperate through the app's own screens. It covers saving new
 * and edited scripts, the rating prompt timing, filling the editor from the clipboard, a picked
 * file or a document sent by another app, and the WeChat help page. Each test starts with the
 * float service bound, the in-process rating flag cleared and the storage permissions granted.
 * Screens.endAll closes everything afterwards. The helpers open the editor either directly or
 * through the main screen's add button, and poll the content field when filling it happens
 * asynchronously.
 */
package com.dorvalia.prompter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.Screens;
import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.bean.RateBean;
import com.dorvalia.prompter.db.helper.DocDbQuery;
import com.dorvalia.prompter.event.EventClipboard;
import com.dorvalia.prompter.util.PermissionUtil;
import com.dorvalia.prompter.util.SharedPreferenceUtil;
import com.google.gson.Gson;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityDocOperateTest {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, used to move the stored rating
     * time back.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private ActivityDocOperate editor;
    private EditText edContent;

    @Before
    public void setUp() {
        Screens.bindFloatService();
        // Clears the flag that records whether the rating prompt already appeared in this process,
        // so each test can see the prompt again.
        AppConfig.setIsHasShowRateInProcess(false);
        // With cardPermission already granted, the import paths go straight on without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.cardPermission);
    }

    @After
    public void tearDown() {
        Screens.endAll();
    }

    private void open(Intent intent) {
        // Starts the editor with the given intent; a null intent opens an empty editor.
        editor = Screens.start(ActivityDocOperate.class, intent);
        edContent = editor.findViewById(R.id.edContent);
    }

    /** The editor as the main screen's add button opens it. */
    private MainActivity openFromMain() throws Exception {
        MainActivity main = Screens.start(MainActivity.class, null);
        // The tap on the add button should start the editor, which startNext then brings up and
        // returns.
        Screens.tapAfterPause(main.findViewById(R.id.rlAdd));
        editor = (ActivityDocOperate) Screens.startNext();
        edContent = editor.findViewById(R.id.edContent);
        return main;
    }

    /**
     * Only dialogs that are still showing count, because ShadowDialog keeps every dialog ever
     * shown, including dismissed ones.
     */
    private static boolean dialogSays(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Screens.find(dialog.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    private void waitForContent(String text) throws InterruptedException {
        // Polls up to 250 times at 20 ms apart, about 5 seconds, and runs the main looper after
        // each wait so results posted back to it can land in the field.
        for (int i = 0; i < 250 && !edContent.getText().toString().contains(text); i++) {
            Thread.sleep(20);
            Screens.idle(0);
        }
        // The field is compared after trimming, so stray leading or trailing whitespace from the
        // import does not fail the test.
        assertEquals(text, edContent.getText().toString().trim());
    }

    @Test
    public void addTakesTheTitleFromTheContentAndTheListSaysSavedThenADayLaterAsksForARating() throws Exception {
        MainActivity main = openFromMain();
        // Saving with empty content shows the enter-script toast and saves nothing; the database
        // still holds only the one script it starts with.
        Screens.click(editor.getWindow().getDecorView(), "保存");
        assertEquals(editor.getString(R.string.enter_script_notice), ShadowToast.getTextOfLatestToast());
        assertEquals(1, DocDbQuery.getInstance().getAllDoc(null).size());

        edContent.setText("  Hello world script ");
        Screens.click(editor.getWindow().getDecorView(), "保存");
        assertTrue(editor.isFinishing());
        DocBean saved = DocDbQuery.getInstance().getAllDoc(null).get(0);
        // The title is the first 10 characters of the trimmed content: "  Hello world script "
        // trims to "Hello world script", and its first 10 characters are "Hello worl".
        assertEquals("Hello worl", saved.getDTitle());
        assertEquals("1", saved.getTypeId());
        // Two rows: the starting script plus the one just saved.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rvDoc)).getAdapter().getItemCount());
        assertTrue(dialogSays("保存成功"));
        // The first add on a fresh install stores the time and asks nothing yet.
        assertFalse(dialogSays("喜欢提词器吗？"));
        // The rating state is stored as JSON under sp_rate_app_date; it is read back to get the
        // time the first save recorded.
        RateBean first = new Gson().fromJson((String) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_rate_app_date, ""), RateBean.class);

        // Moving the stored time back one day makes the next save look a day later, which is
        // enough for the prompt to appear.
        AppConfig.setLastRateShow(new RateBean(first.getLastRateTime() - DAY, first.getClickType()));
        Screens.tapAfterPause(main.findViewById(R.id.rlAdd));
        editor = (ActivityDocOperate) Screens.startNext();
        ((EditText) editor.findViewById(R.id.edContent)).setText("第二个剧本");
        Screens.click(editor.getWindow().getDecorView(), "保存");
        assertTrue(dialogSays("喜欢提词器吗？"));
    }

    @Test
    public void aRatingClosedLessThanTwoDaysAgoIsNotAskedAgain() throws Exception {
        // The prompt was closed 1.5 days ago (DAY + DAY / 2), which is less than two days, so a
        // save must not ask again.
        AppConfig.setLastRateShow(new RateBean(System.currentTimeMillis() - DAY - DAY / 2, Constant.Define.RATE_CLOSE));
        openFromMain();
        edContent.setText("内容");
        Screens.click(editor.getWindow().getDecorView(), "保存");
        assertTrue(dialogSays("保存成功"));
        assertFalse(dialogSays("喜欢提词器吗？"));
    }

    @Test
    public void editFromTheMenuSavesIntoTheSameScript() throws Exception {
        // The database starts with one sample script; its values are compared after the edit.
        DocBean sample = DocDbQuery.getInstance().getAllDoc(null).get(0);
        MainActivity main = Screens.start(MainActivity.class, null);
        // Tapping the row's "···" opens a menu dialog, and its "编辑" entry starts the editor for
        // that script.
        Screens.click(main.findViewById(R.id.rvDoc), "···");
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        editor = (ActivityDocOperate) Screens.startNext();
        edContent = editor.findViewById(R.id.edContent);
        assertEquals(sample.getDTitle(), ((EditText) editor.findViewById(R.id.edTitle)).getText().toString());
        assertEquals(sample.getDContent(), edContent.getText().toString());

        edContent.setText("改过的内容");
        Screens.click(editor.getWindow().getDecorView(), "保存");
        List<DocBean> docs = DocDbQuery.getInstance().getAllDoc(null);
        // An edit must update the existing row rather than add one: the count stays 1 and the id
        // and creation time stay the same.
        assertEquals(1, docs.size());
        assertEquals(sample.getDId(), docs.get(0).getDId());
        assertEquals(sample.getDCreateTime(), docs.get(0).getDCreateTime());
        assertEquals("改过的内容", docs.get(0).getDContent());
    }

    @Test
    public void copiedTextFillsTheOpenEditor() {
        open(null);
        edContent.setText("开头");
        // A clipboard event shows a dialog; confirming it appends the copied text to the existing
        // content after a newline.
        EventBus.getDefault().post(new EventClipboard("复制的文字"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        Screens.idle(0);
        assertEquals("开头\n复制的文字", edContent.getText().toString());
    }

    @Test
    public void aPickedFileIsAddedAfterTheTypedText() throws Exception {
        // The file import checks the external storage state, so it is set to mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        open(null);
        edContent.setText("开头");
        Screens.click(editor.getWindow().getDecorView(), "导入");
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(R.string.select_doc));
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        File txt = new File(editor.getCacheDir(), "稿子.txt");
        Files.write(txt.toPath(), "导入的文字".getBytes(StandardCharsets.UTF_8));
        // Returns the picked file's Uri as a successful result to the picker request. The file
        // text is then appended after the typed text and a newline.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(txt)));
        waitForContent("开头\n导入的文字");
    }

    @Test
    public void aDocumentSentByAnotherAppOpensInTheEditor() throws Exception {
        File docx = new File(RuntimeEnvironment.getApplication().getCacheDir(), "稿子.docx");
        // Builds a real .docx file with Apache POI holding one paragraph, so the editor has to
        // extract the text from Word format.
        try (XWPFDocument document = new XWPFDocument(); FileOutputStream out = new FileOutputStream(docx)) {
            document.createParagraph().createRun().setText("Word 里的台词");
            document.write(out);
        }
        // An ACTION_VIEW intent carrying the file Uri imitates another app sending the document.
        open(new Intent(Intent.ACTION_VIEW, Uri.fromFile(docx)));
        waitForContent("Word 里的台词");
    }

    @Test
    public void importFromWeChatOpensItsHelpPage() {
        open(null);
        Screens.click(editor.getWindow().getDecorView(), "导入");
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(R.string.import_from_wechat));
        Intent page = shadowOf(editor).getNextStartedActivity();
        // The WeChat option does not import anything; it opens ActivityWeb with DOC_IMPORT as the
        // page URL inside the BUNDLE extra.
        assertEquals(ActivityWeb.class.getName(), page.getComponent().getClassName());
        assertEquals(Constant.DOC_IMPORT, page.getBundleExtra(Constant.IntentKeys.BUNDLE).getString(Constant.IntentKeys.WEB_URL));
    }
}
