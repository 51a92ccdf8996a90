/*
 * Runs a query for a content Uri and returns a Cursor.
 */
package storage;

import android.database.Cursor;
import android.net.Uri;

/**
 * 数据库查询接口
 */
public interface ContentQuery {
    Cursor query(Uri uri);
}
