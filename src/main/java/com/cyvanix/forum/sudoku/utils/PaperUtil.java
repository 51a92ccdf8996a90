/*
 * Wraps one Paper book chosen by name and adds fallbacks around it. A read that throws deletes the
 * entry, then returns null from readValue or the default from readWithDefault. A write with a null
 * key writes nothing. Companion builds book names that begin with the current user code.
 */
package com.cyvanix.forum.sudoku.utils;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.util.List;

public final class PaperUtil {
    public static final Companion companion = new Companion();
    public final Book book;
    public final String bookName;

    public PaperUtil(String bookName) {
        this.bookName = bookName;
        this.book = Paper.book(this.bookName);
    }

    public final void destroyBook() {
        this.book.destroy();
    }

    public final List<String> getAllKeys() {
        return this.book.getAllKeys();
    }

    public final void delete(String key) {
        this.book.delete(key);
    }

    public final boolean containsKey(String key) {
        return this.book.contains(key);
    }

    /**
     * T is unchecked, so a stored value of another type fails only at the caller's cast, as with
     * LoopUtil's cast to Long.
     */
    public final <T> T readValue(String key) {
        T t = null;
        try {
            t = this.book.read(key);
        } catch (Exception e) {
            this.book.delete(key);
        }
        return t;
    }

    /**
     * Returns the default for a null key, a null stored value, or a failed read; in the last case
     * t still holds the default.
     */
    public final <T> T readWithDefault(String key, T value) {
        if (key == null) {
            return value;
        }
        T t = value;
        try {
            t = this.book.read(key, value);
            if (t != null) {
                return t;
            }
            return value;
        } catch (Exception e) {
            this.book.delete(key);
            return t;
        }
    }

    /**
     * A null key writes nothing and returns the default Paper book rather than this one.
     */
    public final Book writeValue(String key, Object value) {
        Book result;
        if (key == null) {
            result = Paper.book();
        } else {
            result = this.book.write(key, value);
        }
        return result;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Prefixes the value of AppConfigUtil.USER_CODE, giving each user code a separate book.
         */
        public final String getBookRedDotName() {
            return (String) AppConfigUtil.USER_CODE.get() + "_game_config";
        }

        public final String getBookGameConfigName() {
            return (String) AppConfigUtil.USER_CODE.get() + "_game_config";
        }
    }
}
