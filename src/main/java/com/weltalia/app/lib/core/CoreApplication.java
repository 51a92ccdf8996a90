/*
 * Sets up app-wide services at process start and defines the local SQLite schema.
 * attachBaseContext installs MultiDex. onCreate then initializes BaseApplication and
 * CoreInitializer, registers CoreDatabaseImp with TJDataBaseHelper, initializes Paper and sets the
 * LoginEasy IDs for QQ, Google and WeChat. CoreDatabaseImp creates the tb_sudoku and tb_image
 * tables plus an index on a fresh database, and upgrades older schemas step by step. A static
 * runActivity flag, read and written through the Companion instance, is shared by all code in the
 * process.
 */
package com.weltalia.app.lib.core;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.multidex.MultiDex;

import com.cyvanix.framework.base.BaseApplication;
import com.cyvanix.framework.database.TJDataBaseHelper;
import com.cyvanix.framework.imp.DataBaseImp;
import com.selvinor.easy.login.LoginEasy;

import com.lib.base.boot.CoreInitializer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import io.paperdb.Paper;

public class CoreApplication extends Application {


    /**
     * Process-wide flag that starts false. It changes only through Companion.setRunActivity or by
     * direct assignment, since the field is public.
     */
    public static boolean runActivity = false;
    public static final Companion Companion = new Companion(null);

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before onCreate, so classes in secondary dex
        // files can load during the setup below.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.setIsAutoCreateLogOnLocal(true);
        BaseApplication.init(this);
        CoreInitializer.init(this);
        // TJDataBaseHelper receives CoreDatabaseImp as its handler for schema creation and
        // upgrades.
        TJDataBaseHelper.setDataBaseImp(new CoreDatabaseImp());
        Paper.init(this);
        LoginEasy.Companion.setQQAppId("YOUR_QQ_APP_ID");
        LoginEasy.Companion.setGoogleClientId("YOUR_GOOGLE_CLIENT_ID");
        LoginEasy.Companion.setWeChatAppId("YOUR_WECHAT_APP_ID");
    }


    public final class CoreDatabaseImp implements DataBaseImp {
        /**
         * Creates the current schema in one pass. A fresh install therefore already has the buyAt
         * column, the tb_image table and the sudoku_key index that onUpgrade adds for older
         * versions. When columns change, this method and onUpgrade must be changed together.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder builder = new StringBuilder();
            builder.append("create table tb_sudoku")
                    .append("( ")
                    .append("code varchar(36) Primary key,")
                    .append("userCode varchar(36),")
                    .append("data varchar(255),")
                    .append("type varchar(255),")
                    .append("isFinish integer default 0,")
                    .append("isBuy integer default 0,")
                    .append("level integer default 0,")
                    .append("lockType integer,")
                    .append("createBy integer default 0,")
                    .append("createAt integer default 0,")
                    .append("showAt integer default -1,")
                    .append("buyAt integer default 0,")
                    .append("price integer default 0")
                    .append(");");
            db.execSQL(builder.toString());
            // StringsKt.clear empties the builder so the next statement is not appended to the one
            // just run, since execSQL takes a single statement.
            StringsKt.clear(builder);
            builder.append("create table tb_image")
                    .append("( ")
                    .append("code varchar(36) Primary key,")
                    .append("data varchar,")
                    .append("nameMap varchar,")
                    .append("isBuy integer default 0,")
                    .append("lockType integer,")
                    .append("version integer default 0,")
                    .append("isLocal integer default 0,")
                    .append("isFinish integer default 0,")
                    .append("playTime integer default 0,")
                    .append("maxSize integer,")
                    .append("type integer default 1,")
                    .append("isPlaying integer default 0,")
                    .append("showAt long ,")
                    .append("createAt long,")
                    .append("changeAt long")
                    .append(");");
            db.execSQL(builder.toString());
            StringsKt.clear(builder);
            builder.append("CREATE INDEX sudoku_key ON tb_sudoku (`code`,`userCode`,`type`);");
            db.execSQL(builder.toString());
        }

        /**
         * Steps are cumulative and run in version order. From version 1, both blocks run: the
         * index, the buyAt column, then tb_image. From version 2, only tb_image is created, and
         * from 3 or later nothing changes. newVersion is not read.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            StringBuilder builder;
            if (oldVersion < 2) {
                builder = new StringBuilder();
                builder.append("CREATE INDEX sudoku_key ON tb_sudoku (`code`,`userCode`,`type`);");
                db.execSQL(builder.toString());
                StringsKt.clear(builder);
                builder.append("ALTER TABLE `tb_sudoku` ADD `buyAt` integer DEFAULT 0");
                db.execSQL(builder.toString());
            }
            if (oldVersion < 3) {
                builder = new StringBuilder();
                builder.append("create table tb_image")
                        .append("( ")
                        .append("code varchar(36) Primary key,")
                        .append("data varchar,")
                        .append("nameMap varchar,")
                        .append("isBuy integer default 0,")
                        .append("lockType integer,")
                        .append("version integer default 0,")
                        .append("isLocal integer default 0,")
                        .append("isFinish integer default 0,")
                        .append("playTime integer default 0,")
                        .append("maxSize integer,")
                        .append("type integer default 1,")
                        .append("isPlaying integer default 0,")
                        .append("showAt long ,")
                        .append("createAt long,")
                        .append("changeAt long")
                        .append(");");
                db.execSQL(builder.toString());
            }
        }

    }

    public CoreApplication() {
    }

    /**
     * Gives static-style access to runActivity through the single Companion instance. The
     * constructor taking a DefaultConstructorMarker ignores its argument and delegates to the
     * private one.
     */
    public static final class Companion {
        public final boolean isRunActivity() {
            return CoreApplication.runActivity;
        }

        public final void setRunActivity(boolean runActivity) {
            CoreApplication.runActivity = runActivity;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
