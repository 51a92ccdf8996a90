/*
 * Keeps one process-wide user record whose uuid comes from JSON in the default preferences, or
 * from a new random UUID when nothing usable is stored; the record is written back on each load.
 */
package app.review.flow;

import android.content.Context;

import com.app.sdk.info.UserInfo;

import app.util.AppLog;
import app.util.GsonHolder;
import app.util.PrefsStore;

import java.util.UUID;

public class UserIdentity {

    public final static UserInfo userInfo = new UserInfo();

    public static void initUser(Context context) {
        loadUser(context);
        AppLog.logSdkInfo("【用户id】" + userInfo.uuid);
    }

    public static void loadUser(Context context) {
        String userInfoJson = PrefsStore.getDefaultString("user_info", null);
        // An absent or empty entry counts as a first run.
        if (userInfoJson == null || userInfoJson.isEmpty()) {
            regenerateUuid();
            saveUser(context);
        } else {
            UserIdentity.restoreUser(context, userInfoJson);
        }
    }

    public static void regenerateUuid() {
        userInfo.uuid = UUID.randomUUID().toString();
    }

    public static void saveUser(Context context) {
        PrefsStore.putDefaultString("user_info", GsonHolder.getGson().toJson(userInfo));
    }

    public static void restoreUser(Context context, String statusJson) {
        UserInfo userInfo = GsonHolder.getGson().fromJson(statusJson, UserInfo.class);
        // Gson gives null for JSON such as null, which falls back to a fresh uuid.
        if (userInfo != null) {
            // Only the uuid is copied, into the same shared instance other code holds.
            UserIdentity.userInfo.uuid = userInfo.uuid;
        } else {
            regenerateUuid();
        }
        saveUser(context);
    }
}
