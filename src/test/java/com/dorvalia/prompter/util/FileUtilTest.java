/*
 * Tests FileUtil: readWord returns the text of .txt, .docx and .doc files and calls onError for
 * other or broken files, and getFileFromUri copies a content URI into the cache directory under
 * its file name. read() turns readWord's callback into a return value, using a sentinel string for
 * onError.
 */
package com.dorvalia.prompter.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    /**
     * A sentinel that no test file contains, so errors can be told apart from content.
     */
    private static final String ERROR = "onError";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private String read(String path) throws InterruptedException {
        // A one-element array lets the anonymous callback write the result.
        final String[] result = new String[1];
        FileUtil.readWord(activity, path, new FileUtil.IReadWord() {
            public void onSuccess(String content) { result[0] = content; }
            public void onError() { result[0] = ERROR; }
        });
        // Waits real time and drains the main looper, for up to 1000 × 10 ms, about 10 s; it
        // returns null if neither callback fired.
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return result[0];
    }

    @Test
    public void readsTxtDocxAndDocAndRejectsOtherFiles() throws Exception {
        File txt = folder.newFile("a.txt");
        Files.write(txt.toPath(), "提词 txt".getBytes(StandardCharsets.UTF_8));
        assertEquals("提词 txt", read(txt.getPath()));

        File docx = folder.newFile("b.docx");
        try (XWPFDocument document = new XWPFDocument(); FileOutputStream out = new FileOutputStream(docx)) {
            document.createParagraph().createRun().setText("提词 docx");
            document.write(out);
        }
        // trim drops any whitespace around the paragraph text.
        assertEquals("提词 docx", read(docx.getPath()).trim());

        // POI cannot write .doc files: sample.doc was converted from one line of text by
        // LibreOffice 7.4 (soffice --headless --convert-to 'doc:MS Word 97' sample.txt).
        File doc = folder.newFile("c.doc");
        Files.copy(getClass().getResourceAsStream("sample.doc"), doc.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        assertEquals("doc 提词 text", read(doc.getPath()).trim());

        // A file type other than txt, docx or doc goes to onError.
        assertEquals(ERROR, read(folder.newFile("d.pdf").getPath()));
        // newFile makes an empty file, so this .docx is not a valid document.
        assertEquals(ERROR, read(folder.newFile("broken.docx").getPath()));
    }

    @Test
    public void contentUriIsCopiedUnderItsName() throws Exception {
        Uri uri = Uri.parse("content://docs.example/files/e.txt");
        // The resolver returns these bytes when the URI is opened.
        shadowOf(activity.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream("shared".getBytes(StandardCharsets.UTF_8)));
        String path = FileUtil.getFileFromUri(activity, uri);
        // The copy is named after the URI's last path segment, "e.txt".
        assertEquals(new File(activity.getCacheDir(), "e.txt").getAbsolutePath(), path);
        // The copy reads back as an ordinary text file.
        assertEquals("shared", read(path));
    }
}
