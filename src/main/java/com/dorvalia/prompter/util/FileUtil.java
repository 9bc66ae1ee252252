package com.dorvalia.prompter.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.Constant;

import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Locale;

/**
 * 导入文档：把 Uri 变成可读的路径，读出 txt / doc / docx 的文字。
 */
public class FileUtil {

    public interface IReadWord {
        void onSuccess(String content);

        void onError();
    }

    /**
     * Same as getFileFromUri: the path of a file Uri, or of a cached copy of a content Uri.
     */
    public static String getPath(Context context, Uri uri) {
        return getFileFromUri(context, uri);
    }

    /**
     * A file Uri gives its own path. A content Uri is copied into the app's cache folder under its
     * display name, so the extension readWord goes by is kept; null when the copy fails.
     */
    public static String getFileFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            String name = uri.getLastPathSegment();
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    name = cursor.getString(0);
                }
            }
            // 只取文件名，不让名字带出缓存目录
            File file = new File(context.getCacheDir(), new File(name).getName());
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e(AppConfig.APP_TAG + "COPY_DOC_ERR", e.toString());
            return null;
        }
    }

    /**
     * Reads the file on a worker thread and reports on the main thread: its text, or onError for
     * a type not in Constant.operateDocType or a file that cannot be read.
     */
    public static void readWord(final Activity activity, final String path, final IReadWord iReadWord) {
        new Thread(() -> {
            String text = null;
            try {
                text = read(path);
            } catch (Exception e) {
                LogUtil.e(AppConfig.APP_TAG + "READ_DOC_ERR", e.toString());
            }
            final String content = text;
            activity.runOnUiThread(() -> {
                if (content == null) {
                    iReadWord.onError();
                } else {
                    iReadWord.onSuccess(content);
                }
            });
        }).start();
    }

    private static String read(String path) throws IOException {
        String type = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (!Arrays.asList(Constant.operateDocType).contains(type)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            if ("txt".equals(type)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out);
                return out.toString("UTF-8");
            } else if ("doc".equals(type)) {
                try (WordExtractor extractor = new WordExtractor(in)) {
                    return extractor.getText();
                }
            } else {
                try (XWPFWordExtractor extractor = new XWPFWordExtractor(new XWPFDocument(in))) {
                    return extractor.getText();
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
    }
}
