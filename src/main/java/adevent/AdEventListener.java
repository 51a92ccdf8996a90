package adevent;

import androidx.annotation.NonNull;

/**
 * Receives the events sent to the namespace it names.
 */
public abstract class AdEventListener {

    @NonNull
    public abstract String onGetNameSpace();

    public abstract void onReceive(@NonNull AdEventMessage message);
}
