package com.cyvanix.forum.sudoku.utils

import io.paperdb.Book
import io.paperdb.Paper

class PaperUtil(private val bookName:String)  {

    companion object {
        const val LEVEL_CONFIG_UPDATE = "level_config_update"
        const val LEVEL_UNLOCK = "level_unlock"
        const val LEVEL_CLICK = "level_click"
        const val BOOK_LOOP_UTIL = "loop_util"
        const val BOOK_NOTICE = "notice"
        /**
         * Game config books are prefixed with the user code, so each user gets a separate book.
         */
        fun getBookGameConfigName(): String =
            AppConfigUtil.USER_CODE.get<String?>() + "_game_config"
        fun getBookRedDotName(): String =
            AppConfigUtil.USER_CODE.get<String?>() + "_game_config"



        const val BOOK_GAME_STYLE_CONFIG = "game_style_config"
    }
    private val book:Book= Paper.book(bookName)
    fun listKeys(): List<String> {
        return book.allKeys
    }
    fun hasKey(key:String):Boolean{
        return book.contains(key)
    }
    fun deleteKey(key:String){
        book.delete(key)
    }
    fun destroyBook(){
        book.destroy()
    }

    // Unreadable entries are removed and read as null
    fun <T> readValue(key: String): T? {
        val v:T?
        try {
             v=book.read(key)
        }catch (e:Exception){
            deleteKey(key)
            return null
        }
        return v
    }

    fun <T> readValueOr(key:String?, v:T): T {
        if(key == null){
            return v
        }
        try {
            // A stored null also falls back to the default; an unreadable entry is deleted and the
            // default returned.
            val n=book.read(key,v)
            return n?:v
        }catch (e:Exception){
            deleteKey(key)
        }
        return v
    }

    fun writeValue(key: String?, value: Any): Book {
        // A null key writes nothing and just returns the default book.
        return if(key == null){
            Paper.book()
        }else{
            book.write(key, value)
        }
    }

}
