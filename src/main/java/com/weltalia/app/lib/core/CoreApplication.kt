/*
 * Sets up process-wide state at app start. Multidex is installed while the base context is
 * attached, then onCreate initialises the base framework, registers the inner SudokuDatabaseImp as
 * the database helper's schema handler, starts Paper storage and assigns the login library's ids.
 * SudokuDatabaseImp builds tb_sudoku, tb_image and the sudoku_key index on a new database and
 * migrates older ones step by step, so both paths end with the same schema. Subclasses extend
 * onCreate and call super first to get this setup.
 */
package com.weltalia.app.lib.core

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase

import androidx.multidex.MultiDex

import com.cyvanix.framework.base.BaseApplication
import com.cyvanix.framework.database.TJDataBaseHelper
import com.cyvanix.framework.imp.DataBaseImp
import com.selvinor.easy.login.LoginEasy

import io.paperdb.Paper

open class CoreApplication: Application() {

    /**
     * MultiDex.install has to run here, before onCreate, so classes held in secondary dex files
     * can load once initialisation code first touches them.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }
    override fun onCreate() {
        super.onCreate()
        // The local-log flag is set before BaseApplication.init is called.
        BaseApplication.setIsAutoCreateLogOnLocal(true)
        BaseApplication.init(this)

        // From here on, the helper hands table creation and version upgrades to SudokuDatabaseImp.
        TJDataBaseHelper.setDataBaseImp(SudokuDatabaseImp())

        Paper.init(this)

        LoginEasy.QQAppId = "YOUR_QQ_APP_ID"
        LoginEasy.googleClientId = "YOUR_GOOGLE_CLIENT_ID"
        LoginEasy.weChatAppId = "YOUR_WECHAT_APP_ID"
    }

    /**
     * isRunActivity is a mutable flag shared across the whole process and starts as false.
     */
    companion object{
        var isRunActivity = false

        const val ADEASY_INIT_AFTER_ACTION = "ad_easy_init_after"
    }

    /**
     *  数据库操作相关
     */
    inner class SudokuDatabaseImp:DataBaseImp{

        /**
         * Runs only for a new database, so it must give the same schema that the upgrade steps
         * reach: tb_sudoku already has buyAt here, and tb_image is created here rather than in
         * onUpgrade.
         */
        override fun onCreate(db: SQLiteDatabase) {
            val sb = StringBuilder()
            sb.append("create table tb_sudoku").append("( ")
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
                .append(");")
            db.execSQL(sb.toString())

            // Clearing the builder lets the same instance build the next statement without the
            // previous statement's SQL left in front of it.
            sb.clear()
            sb.append("create table tb_image").append("( ")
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
                .append(");")
            db.execSQL(sb.toString())

            sb.clear()
            db.execSQL(sb.append("CREATE INDEX sudoku_key ON tb_sudoku (`code`,`userCode`,`type`);").toString())
        }

        override fun onUpgrade(
            db: SQLiteDatabase,
            oldVersion: Int,
            newVersion: Int
        ) {
            // Each block tests only oldVersion, so the steps stack in order. From version 1 both
            // blocks run: the index, the buyAt column, then tb_image. From version 2 only tb_image
            // is created. From version 3 or later nothing changes.
            if(oldVersion < 2){
                db.execSQL("CREATE INDEX sudoku_key ON tb_sudoku (`code`,`userCode`,`type`);")
                db.execSQL("ALTER TABLE `tb_sudoku` ADD `buyAt` integer DEFAULT 0")
            }
            if(oldVersion < 3){
                val sb = StringBuilder()
                sb.append("create table tb_image").append("( ")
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
                    .append(");")
                db.execSQL(sb.toString())
            }
        }
    }
}
