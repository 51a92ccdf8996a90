/*
 * Default OnResourcesGetListener handling. The Uri form of onSuccess calls the listener twice:
 * first with the input stream ResourcesGetTools gives for the Uri, then with the path it resolves
 * from it. The path form does nothing.
 */
package app.util.defaults;

import android.content.Intent;
import android.net.Uri;

import com.cyvanix.framework.utils.ResourcesGetTools;

public final class ResourcesGetListenerDefaults {
    public static void onSuccess(ResourcesGetTools.OnResourcesGetListener onResourcesGetListener, int requestCode, Uri uri, Intent intent) {
        onResourcesGetListener.onSuccess(requestCode, ResourcesGetTools.getInputStream(uri), intent);
        onResourcesGetListener.onSuccess(requestCode, ResourcesGetTools.getPath(uri), intent);
    }

    public static void onSuccess(ResourcesGetTools.OnResourcesGetListener onResourcesGetListener, int requestCode, String path, Intent intent) {
    }
}
