package com.cyvanix.framework.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files into the image folder, one file per URL (named by the URL's MD5).
 */
public final class FileDownloader {
    private FileDownloader() {
    }

    /**
     * The MD5 of the URL in hex: the file name and tb_file code of its download.
     */
    public static String getCode(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Where the URL's download is (or will be) stored.
     */
    public static String getFilePath(String url) {
        return ConstantUtil.getImageFilesPath() + getCode(url);
    }

    /**
     * Blocking download of url to getFilePath(url); false on any failure.
     */
    public static boolean download(String url) {
        try (Response response = OKHttpUtil.CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return false;
            return FileUtil.copyFile(response.body().byteStream(), getFilePath(url));
        } catch (Exception e) {
            LogUtil.exception(e);
            return false;
        }
    }
}
