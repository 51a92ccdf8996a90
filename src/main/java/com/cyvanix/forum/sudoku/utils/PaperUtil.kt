/*
 * Reads and writes values in one Paper key-value book. Any read that throws deletes its key and
 * yields null or the default. The book name is fixed when the instance is built, so an instance
 * made before USER_CODE changes keeps the old book.
 */
package com.cyvanix.forum.sudoku.utils

import io.paperdb.Book
import io.paperdb.Paper

/**
 * One Paper book. With no name it is the current user's game config book. The Java-style names
 * (getAllKeys, containsKey/contains, delete, read, write) are the same operations under the
 * names their callers use.
 */
class PaperUtil(private val bookName:String = getBookGameConfigName())  {

    companion object {
        const val LEVEL_CONFIG_UPDATE = "level_config_update"
        const val LEVEL_UNLOCK = "level_unlock"
        const val LEVEL_CLICK = "level_click"
        const val BOOK_LOOP_UTIL = "loop_util"
        const val BOOK_NOTICE = "notice"
        /**
         * A null USER_CODE gives "null_game_config", since Kotlin's String?.plus writes null as
         * "null".
         */
        fun getBookGameConfigName(): String =
            AppConfigUtil.USER_CODE.get<String?>() + "_game_config"
        /**
         * Builds the same name as getBookGameConfigName, so red-dot entries share the game config
         * book.
         */
        fun getBookRedDotName(): String =
            AppConfigUtil.USER_CODE.get<String?>() + "_game_config"
        val bookGameConfigName: String
            @JvmName("bookGameConfigName") get() = getBookGameConfigName()
        val bookRedDotName: String
            @JvmName("bookRedDotName") get() = getBookRedDotName()



        const val BOOK_GAME_STYLE_CONFIG = "game_style_config"
    }
    private val book:Book= Paper.book(bookName)
    fun listKeys(): List<String> {
        return book.allKeys
    }
    fun getAllKeys(): List<String> = listKeys()
    fun hasKey(key:String):Boolean{
        return book.contains(key)
    }
    fun containsKey(key: String): Boolean = hasKey(key)
    fun contains(key: String): Boolean = hasKey(key)
    fun deleteKey(key:String){
        book.delete(key)
    }
    fun delete(key: String) = deleteKey(key)
    fun destroyBook(){
        book.destroy()
    }

    // Unreadable entries are removed and read as null
    fun <T> readValue(key: String): T? {
        val value:T?
        try {
             value=book.read(key)
        }catch (e:Exception){
            deleteKey(key)
            return null
        }
        return value
    }

    fun <T> read(key: String): T? = readValue(key)

    /**
     * A null key returns the default without reading. A stored null also yields the default, and a
     * failing read deletes the key first.
     */
    fun <T> readValueOr(key:String?, defaultValue:T): T {
        if(key == null){
            return defaultValue
        }
        try {
            val value=book.read(key,defaultValue)
            return value?:defaultValue
        }catch (e:Exception){
            deleteKey(key)
        }
        return defaultValue
    }

    /**
     * A null key writes nothing and returns the default Paper book; otherwise it returns this book
     * from write.
     */
    fun writeValue(key: String?, value: Any): Book {
        return if(key == null){
            Paper.book()
        }else{
            book.write(key, value)
        }
    }

    fun write(key: String?, value: Any): Book = writeValue(key, value)

}
