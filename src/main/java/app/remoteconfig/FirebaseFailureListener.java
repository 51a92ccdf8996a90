/*
 * Reports a failed Firebase task to a ConfigListener as onChanged(false).
 */
package app.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import app.config.RemoteConfig.ConfigListener;

public final class FirebaseFailureListener implements OnFailureListener {

    public final ConfigListener callback;

    public FirebaseFailureListener(ConfigListener callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // The exception is dropped, so the callback learns only the outcome.
        callback.onChanged(false);
    }
}
