/*
 * Instance wrappers over java.io.File for existence checks, path-to-File conversion and length
 * lookup.
 */
package storage;

import java.io.File;

/**
 * 文件相关工具类
 */
public class FileHelper {

    /**
     * 判断文件存在
     */
    public boolean fileExists(File file){
        return file.exists();
    }

    /**
     * 根据文件路径获取文件
     */
    public File toFile(String sfile){
        return new File(sfile);
    }

    /**
     * 获取文件长度
     */
    public long getFileLength(File file){
        // File.length returns 0 when the file does not exist.
        return file.length();
    }
}
