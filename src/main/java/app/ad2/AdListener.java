/*
 * Receives each dispatched event whose category equals the string getKey returns.
 */
package app.ad2;

import androidx.annotation.NonNull;

public abstract class AdListener {

    @NonNull
    public abstract String getKey();

    public abstract void onReceive(@NonNull AdEvent event);
}
