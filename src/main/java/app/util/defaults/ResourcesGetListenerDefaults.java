package app.util.defaults;

import android.content.Intent;
import android.net.Uri;

import com.cyvanix.framework.utils.ResourcesGetTools;

public final class ResourcesGetListenerDefaults {
    public static void onSuccess(ResourcesGetTools.OnResourcesGetListener onResourcesGetListener, int n, Uri uri, Intent intent) {
        onResourcesGetListener.onSuccess(n, ResourcesGetTools.getInputStream(uri), intent);
        onResourcesGetListener.onSuccess(n, ResourcesGetTools.getPath(uri), intent);
    }

    public static void onSuccess(ResourcesGetTools.OnResourcesGetListener onResourcesGetListener, int n, String string, Intent intent) {
    }
}
