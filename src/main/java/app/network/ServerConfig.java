/*
 * Holds server URLs and theme-background state in static fields. All three URLs are built from
 * serverHost: the static initializer uses the default host, and setServerHost rebuilds them and
 * passes the time URL to TimeInLine. The theme bitmap is cached in themeBitmap and backed by a
 * file under the image files path. setThemeBmp writes or reads that file, and clearThemeFiles
 * deletes it.
 */
package app.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvanix.forum.sudoku.utils.TimeInLine;
import com.cyvanix.framework.utils.ConstantUtil;
import com.cyvanix.framework.utils.FileUtil;
import com.cyvanix.framework.utils.ImageUtil;

import java.io.File;

public class ServerConfig extends ConstantUtil {
    public static String serverHost = "server.example:8010";
    public static Bitmap themeBitmap;
    public static String timeUrl;
    public static String indexUrl;
    public static String aliyunStsUrl;

    public static void initDefaults() {
    }

    public static void clearThemeFiles() {
        FileUtil.delFileIfExists(ConstantUtil.getImageFilesPath() + "themeBg.jpg");
        FileUtil.delFileIfExists(ConstantUtil.getImageFilesPath() + "themeBgUse.jpg");
        themeBitmap = null;
    }

    /**
     * Creates the share-images folder on every call before returning its path, so callers can
     * write into it directly.
     */
    public static String getShareImagePath() {
        String path = ConstantUtil.getCachePath() + "share" + File.separator + "images" + File.separator;
        FileUtil.createFolder(path);
        return path;
    }

    public static String getThemeBgPath() {
        return ConstantUtil.getImageFilesPath() + "themeBg.jpg";
    }

    public static String getThemeBgUsePath() {
        return ConstantUtil.getImageFilesPath() + "themeBgUse.jpg";
    }

    public static void setServerHost(String host) {
        serverHost = host;
        // Code that reads these fields later, such as OssUploader.initOss reading the STS URL,
        // picks up the new host.
        indexUrl = "http://" + serverHost + "/Sudoku/Index";
        timeUrl = "http://" + serverHost + "/Sudoku/time.jsp";
        aliyunStsUrl = "http://" + serverHost + "/Sudoku/AliyunSTSServlet";
        TimeInLine.INSTANCE.setBaseUrl(timeUrl);
    }

    /**
     * A non-null bitmap is saved to the in-use file and cached. A null argument reloads the cache
     * from that file instead; BitmapFactory.decodeFile returns null when the file cannot be
     * decoded, so the cache can stay null.
     */
    public static Bitmap setThemeBmp(Bitmap bitmap) {
        String path = ConstantUtil.getImageFilesPath() + "themeBgUse.jpg";
        if (bitmap != null) {
            ImageUtil.saveBitmap(bitmap, path);
        } else {
            bitmap = BitmapFactory.decodeFile(path);
        }
        themeBitmap = bitmap;
        return themeBitmap;
    }

    static {
        // Runs after the serverHost field initializer because static initializers run in textual
        // order, so these URLs start from the default host.
        timeUrl = "http://" + serverHost + "/Sudoku/time.jsp";
        indexUrl = "http://" + serverHost + "/Sudoku/Index";
        aliyunStsUrl = "http://" + serverHost + "/Sudoku/AliyunSTSServlet";
    }

    public static Bitmap getThemeBitmap() {
        // Reloads from disk whenever ImageUtil.isOk rejects the cached bitmap, so a cache emptied
        // by clearThemeFiles or never loaded is refilled on the next access.
        if (!ImageUtil.isOk(themeBitmap)) {
            setThemeBmp(null);
        }
        return themeBitmap;
    }
}
