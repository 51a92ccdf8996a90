/*
 * Holds default bodies for the OnTJItemClickListener overloads, which form a chain. The view form
 * drops the view and forwards position and object, the position form forwards only the object, and
 * the object-only form does nothing.
 */
package app.listener.defaults;

import android.view.View;

import com.cyvanix.framework.listener.OnTJItemClickListener;

public final class ItemClickListenerDefaults {
    public static void onItemClick(OnTJItemClickListener onTJItemClickListener, int position, Object object) {
        onTJItemClickListener.onItemClick(object);
    }

    public static void onItemClick(OnTJItemClickListener onTJItemClickListener, int position, Object object, View view) {
        onTJItemClickListener.onItemClick(position, object);
    }

    public static void onItemClick(OnTJItemClickListener onTJItemClickListener, Object object) {
    }
}
