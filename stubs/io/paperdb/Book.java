/*
 * Stand-in for io.paperdb.Book (see Paper.java): one directory per book, one file per key holding
 * the value's class name and the value as JSON (Gson).
 */
package io.paperdb;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Book {

    private static final String EXT = ".pt";
    private static final Gson gson = new Gson();
    private final File dir;

    Book(File dir) {
        this.dir = dir;
    }

    private File file(String key) {
        return new File(dir, key + EXT);
    }

    public synchronized <T> Book write(String key, T value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("class", value.getClass().getName());
        entry.add("value", gson.toJsonTree(value));
        dir.mkdirs();
        try {
            Files.write(file(key).toPath(), gson.toJson(entry).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't write " + key, e);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            JsonObject entry = JsonParser.parseString(text).getAsJsonObject();
            Class<?> type = Class.forName(entry.get("class").getAsString());
            return (T) gson.fromJson(entry.get("value"), type);
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException("Couldn't read " + key, e);
        }
    }

    public <T> T read(String key, T defaultValue) {
        T value = read(key);
        return value == null ? defaultValue : value;
    }

    public synchronized boolean contains(String key) {
        return file(key).exists();
    }

    public synchronized void delete(String key) {
        file(key).delete();
    }

    public synchronized List<String> getAllKeys() {
        List<String> keys = new ArrayList<>();
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                if (name.endsWith(EXT)) {
                    keys.add(name.substring(0, name.length() - EXT.length()));
                }
            }
        }
        return keys;
    }

    public synchronized void destroy() {
        for (String key : getAllKeys()) {
            delete(key);
        }
        dir.delete();
    }
}
