package com.cyvanix.framework.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers; copyFile and readToText close the stream they are given.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /**
     * Writes the stream to path (its folder is created); false when that fails.
     */
    public static boolean copyFile(InputStream in, String path) {
        if (in == null) return false;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            LogUtil.exception(e);
            return false;
        }
    }

    /**
     * Copies the file at from to path; false when that fails.
     */
    public static boolean copyFile(String from, String path) {
        try {
            return copyFile(new FileInputStream(from), path);
        } catch (IOException e) {
            LogUtil.exception(e);
            return false;
        }
    }

    public static boolean delFileIfExists(String path) {
        if (path == null) return false;
        File file = new File(path);
        return file.exists() && file.delete();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static void createFolder(String path) {
        new File(path).mkdirs();
    }

    public static final class Reader {
        private Reader() {
        }

        /**
         * The stream's whole content as UTF-8 text, or null when it cannot be read.
         */
        public static String readToText(InputStream in) {
            if (in == null) return null;
            try (InputStream input = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                LogUtil.exception(e);
                return null;
            }
        }
    }

    /**
     * Marks the start of a timed step (callers only mark the start).
     */
    public static final class CurrentTime {
        private static volatile long beginTime;

        private CurrentTime() {
        }

        public static void begin() {
            beginTime = System.currentTimeMillis();
        }
    }
}
