/*
 * Stand-in for the Paper storage library (io.paperdb, not served by Maven Central): named books of
 * key/value entries, each entry a file under the app's files dir (see Book). Only the members the
 * app calls.
 */
package io.paperdb;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Paper {

    private static final String DEFAULT_BOOK = "io.paperdb";
    private static File rootDir;
    private static final Map<String, Book> books = new HashMap<>();

    public static void init(Context context) {
        rootDir = new File(context.getFilesDir(), "io.paperdb");
    }

    public static Book book() {
        return book(DEFAULT_BOOK);
    }

    public static synchronized Book book(String name) {
        if (rootDir == null) {
            throw new IllegalStateException("Paper.init(context) has not run");
        }
        Book book = books.get(name);
        if (book == null) {
            book = new Book(new File(rootDir, name));
            books.put(name, book);
        }
        return book;
    }
}
