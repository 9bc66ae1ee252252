/*
 * Keeps one process-wide greenDAO setup: the first getInstance call loads the holder class, whose
 * initializer opens the writable database named Constant.DB_NAME with the application context and
 * creates the master and a session. getNewSession replaces the stored session, so later
 * getmDaoSession calls return the new one. MyOpenHelper's onUpgrade is empty, so a schema version
 * change leaves existing tables untouched.
 */
package com.dorvalia.prompter.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.MyApplication;

public class DaoManager {

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private DaoManager() {
        init();
    }

    public static DaoManager getInstance()
    {
        return  SingleInstanceHolder.INSTANCE;
    }

    private static class SingleInstanceHolder
    {
        /**
         * The JVM initializes this holder class once, on first access, so creation is lazy and
         * happens only once even across threads.
         */
        private static final DaoManager INSTANCE = new DaoManager();
    }

    private void init()
    {
        DaoMaster.OpenHelper openHelper = new MyOpenHelper(MyApplication.Companion.getContext(), Constant.DB_NAME);
        mDaoMaster = new DaoMaster(openHelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoMaster getmDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }

    public DaoSession getNewSession()
    {
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }


    public static class MyOpenHelper extends DaoMaster.OpenHelper {
        public MyOpenHelper(Context context, String name) {
            super(context, name);
        }

        public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

}
