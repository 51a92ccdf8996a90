/*
 * Performs runtime lookups: whether a class can be loaded, and reading typed values from the
 * application's manifest meta-data. getMetaData picks the Bundle getter from the runtime type of
 * the default value, so the default decides the type that is returned.
 */
package app.garrilin

import android.content.Context
import android.content.pm.PackageManager

object MetaDataUtil {

    fun isClassAvailable(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (exception: ClassNotFoundException) {
            GarriLin.log("ClassNotFound:$className")
            false
        } catch (error: LinkageError) {
            false
        }
    }

    /**
     * 从 AndroidManifest 的 meta-data 中读取对应类型的值
     *
     * @param context appContext
     * @param key     key
     * @param def     默认值
     */
    fun <T : Any> getMetaData(context: Context, key: String, def: T): T? {
        val packageManager = context.packageManager
        try {
            val applicationInfo = packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val bundle = applicationInfo?.metaData
            if (bundle != null && bundle.containsKey(key)) {
                @Suppress("UNCHECKED_CAST")
                return when (def) {
                    is String -> "${bundle.get(key)}" as T
                    is Int -> bundle.getInt(key, def) as T
                    is Float -> bundle.getFloat(key, def) as T
                    is Long -> bundle.getLong(key, def) as T
                    is Boolean -> bundle.getBoolean(key, def) as T
                    else -> null
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // A missing bundle, a missing key or an unknown package all return null here, not def.
        return null
    }
}
