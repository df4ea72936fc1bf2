/*
 * Sets up greenDAO for the tables HonoreeDao defines: a DaoMaster wraps an open database at
 * SCHEMA_VERSION and registers HonoreeDao, and each newSession call builds a DaoSession over that
 * database and the shared DAO config map. newDevSession opens the named database through
 * DevOpenHelper. DevOpenHelper creates the tables when the database file is new. On a version
 * change it drops every table and recreates it, so stored rows do not survive an upgrade.
 */
package com.beldalin.gps.sqliteDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO的主类
 *
 */
public class DaoMaster extends AbstractDaoMaster {
    //声明数据库版本
    public static final int SCHEMA_VERSION = 1;

    //创建所有表
    public static void createAllTables(Database db,
                                       boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of causing an error.
        HonoreeDao.createTable(db, ifNotExists);
    }

    // 删除所有表
    public static void dropAllTables(Database db,
                                     boolean ifExists) {
        // With ifExists true, a table that is already missing is skipped instead of failing the
        // drop.
        HonoreeDao.dropTable(db, ifExists);
    }

    /**
     * 静态方法：获取可供调试会话
     *
     * @param context  上下文
     * @param db_named 数据库名称
     * @return 会话
     */
    public static DaoSession newDevSession(Context context, String db_named) {
        //使用DevOpenHelper辅助类，
        // 构造database对象
        Database db = new DevOpenHelper(context, db_named).getWritableDb();
        // Opening the helper with getWritableDb runs onCreate or onUpgrade first when needed, so
        // the tables exist before the session is built.
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * 构造方法：包装SQLiteDatabase对象
     */
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw SQLiteDatabase in greenDAO's Database interface so both constructors end
        // up on the same path.
        this(new StandardDatabase(db));
    }

    /**
     * 构造方法
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which every newSession call hands to its DaoSession, so
        // it must happen in the constructor before any session exists.
        registerDaoClass(HonoreeDao.class);
    }

    /**
     *建造一会话
     */
    @Override
    public DaoSession newSession() {
        // The Session identity scope caches loaded entities for the lifetime of that session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }


    /**
     * 建造会话
     * @param type 会话类型
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 初始化数据库
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * 创建所有表
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate only runs against a brand-new database, where no table
            // can exist yet.
            createAllTables(db, false);
        }
    }

    /**
     * 数据库更新时调用
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * 更新
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion
                    + " by dropping all tables");
            // 先删后建
            dropAllTables(db, true);
            // Reuses onCreate, so the recreated schema always matches a fresh install.
            onCreate(db);
        }
    }
}
