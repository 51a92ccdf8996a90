/*
 * Runs when the settings task finishes, whatever its outcome, then fetches and activates remote
 * values. It reports the result to a ConfigListener: true from the completion listener on success,
 * and false from the failure listener.
 */
package app.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.config.RemoteConfig.ConfigListener;
import app.util.AppLog;

public final class FirebaseFetchListener implements OnCompleteListener<Void> {

    public final ConfigListener callback;
    public final FirebaseRemoteConfig remoteConfig;

    public FirebaseFetchListener(ConfigListener callback, FirebaseRemoteConfig remoteConfig) {
        this.callback = callback;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
          // The settings task's outcome is not read here, so fetchAndActivate runs in both cases.
          remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // Completion fires on both outcomes, so true is reported only when
                        // fetchAndActivate succeeded.
                        if (task.isSuccessful()) {
                            // The Boolean result is not read, so true is reported whether or not
                            // activation changed any values.
                            callback.onChanged(true);
                            AppLog.logInfo("【config】【Firebase】更新在线配置成功");
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failure notifies the callback once, with false here.
                        callback.onChanged(false);
                    }
                });
    }
}
