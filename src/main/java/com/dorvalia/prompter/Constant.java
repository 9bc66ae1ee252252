/*
 * Groups app-wide constants in nested static classes: preference key names read and written by
 * AppConfig, numeric codes for ratings, date pickers, sort order and document operations, intent
 * extra keys with request and result codes, and a small in-memory holder for a year list. The
 * remaining top-level fields hold the database name, importable file extensions, service
 * addresses, a gallery path and advertising slot ids and sizes. All fields are public static and
 * not final except three request codes, so the rest can be reassigned at run time.
 */
package com.dorvalia.prompter;

import android.os.Environment;

import java.io.File;
import java.util.List;

public class Constant {

    /**
     * These strings are the actual keys in preferences storage; renaming one makes data saved
     * under the old name unreachable.
     */
    public static class SharedPreferencesKey {
        public static String sp_first_launch = "sp_first_launch";
        public static String sp_permission_location = "sp_permission_location";
        public static String sp_permission_phone_state = "sp_permission_phone_state";
        public static String sp_overlay = "sp_overlay";
        public static String sp_operate_save = "sp_operate_save";
        public static String sp_rate_app = "sp_rate_app";
        public static String sp_last_launch_date = "sp_last_launch_date";
        public static String sp_rate_app_date = "sp_rate_app_date";
        public static String sp_push_menu = "sp_push_menu";

        public static String sp_setting = "sp_setting";
        public static String sp_last_version_value = "sp_last_version_value";
        public static String sp_clip_board = "sp_clip_board";  // 剪切板最后文字
    }

    public static class Define {
        /**
         * RATE_IN is the state AppConfig.getLastRateShow stores and returns when no rating record
         * exists.
         */
        public static int RATE_IN = 1, RATE_CLOSE = 2;
        public static int DATE_PICK_YEAR_DATE = 1, DATE_PICK_DATE_TIME = 2, DATE_PICK_TIME = 3, DATE_PICK_YEAR_MONTH = 4;
        public static int ORDER_DESC = 1, ORDER_ASC = 2;
        public static int DOC_OPERATE_DELETE = 0, DOC_OPERATE_ADD = 1, DOC_OPERATE_MODIFY = 2, DOC_OPERATE_COPY = 3;
    }

    public static class IntentKeys {
        public static String BUNDLE = "Bundle";
        public static String DOC_ID = "doc_id";
        public static String DOC_CONTENT = "doc_content";
        public static String DOC_TYPE_ID = "doc_type_id";
        public static String DOC_TYPE_OPERATE = "doc_type_operate";
        public static String TITLE = "title";
        public static String WEB_URL = "web_url";
        public static String WEB_CONTENT = "web_content";
        public static String WEB_URL_TYPE = "web_url_type";
        public static String DATE = "date";

        public static class IntentRequest {
            /**
             * Each request code pairs by name with a result code in IntentResult, for example
             * 10001 with 10002 and 1 with 101.
             */
            public static int REQUEST_FLOAT_WINDOW_OPEN = 10001, REQUEST_SYSTEM_PATH_OPEN = 1;
            /**
             * Only these three codes are final, so only they are constant expressions usable as
             * switch case labels.
             */
            public static final int TAKE_PHOTO = 1001;
            public static final int TAKE_PHOTO_CROP = 1002;
            public static final int TAKE_LOCAL_PIC = 2001;
        }

        public static class IntentResult {
            public static int RESULT_FLOAT_WINDOW_OPEN = 10002, RESULT_SYSTEM_PATH_OPEN = 101;
        }

    }

    public static class Storage {

        /**
         * Null until setYearChooseArray is called; the list reference is stored and returned as
         * given, with no copy.
         */
        private static List<String> yearChooseArray;

        public static List<String> getYearChooseArray() {
            return yearChooseArray;
        }

        public static void setYearChooseArray(List<String> yearChooseArray) {
            Storage.yearChooseArray = yearChooseArray;
        }
    }

    public static String YOUTUBE_URL = "https://m.youtube.com/feed/explore";

    public static String DB_NAME = "doc_data";
    /**
     * Extensions are listed without a leading dot.
     */
    public static String[] operateDocType = {"txt", "doc", "docx"};

    public static String WXAPPID = "";
    public static String GIFT_LINK = "https://package.api.gift.example:10000/index.html#/Yinliu/ticiqi-vlog";

    public static String AGREEMENT_PRIVATE = "https://docs.example/yinsi-pp";
    public static String AGREEMENT_SERVICE = "https://docs.example/xieyi-tcq";
    public static String DOC_IMPORT = "https://www.kancloud.cn/docs-user/prompter/2139175";
    public static String SETTING_SUGGEST = "https://support.qq.com/product/299633";
    public static String SETTING_ABOUT = "https://www.kancloud.cn/docs-user/prompter/content";
    /**
     * Built once at class load from the external storage root plus DCIM and Camera, ending in a
     * separator so a file name can be appended directly.
     */
    public static String LOCAL_GALLERY_PATH = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

    public static String GDT_SPLASH_ID = "YOUR_GDT_SPLASH_ID";

    public static String TT_SPLASH_ID = "YOUR_TT_SPLASH_ID";
    public static String TT_FLOW_ID = "YOUR_TT_FLOW_ID";
    public static String TT_FETCH_ID = "YOUR_TT_FETCH_ID";
    public static String TT_BANNER_DISCOVER_ID = "YOUR_TT_BANNER_DISCOVER_ID";
    public static String TT_BANNER_DIALOG_ID = "YOUR_TT_BANNER_DIALOG_ID";
    /**
     * Ad view sizes as width and height pairs: 640 by 320 for the flow slot and 600 by 400 for
     * banners.
     */
    public static int TT_FLOW_WIDTH = 640;
    public static int TT_FLOW_HEIGHT = 320;
    public static int TT_BANNER_WIDTH = 600;
    public static int TT_BANNER_HEIGHT = 400;
}
