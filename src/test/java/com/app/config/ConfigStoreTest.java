package com.app.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.umeng.cconfig.UMRemoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config2.AppCore;

/**
 * A value set on the Umeng online-config backend is read through ConfigStore, with the real cconfig SDK.
 * The SDK's fetch task POSTs to a fixed https://ucc.umeng.com/v1/fetch (no setting points it elsewhere)
 * and hands the response body to UMRemoteConfig.handlerMessage(1, body, null); the test hands it that body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigStoreTest {

    @Test
    public void backendValueIsReadThroughConfigStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCore.init(app);
        AppCore.setConfigMode("umeng"); // as WeltaliaApplication sets it
        ConfigStore.init(app, true); // as AppSdk.init: UmengConfig gives the SDK its settings and listener
        UMRemoteConfig.getInstance().init(app); // what UMConfigure.init does once privacy is agreed

        // nothing fetched yet: the caller's default
        assertEquals("A", ConfigStore.getString("nativeAB", "A"));

        JSONArray cc = new JSONArray()
                .put(new JSONObject().put("k", "nativeAB").put("v", "B").toString())
                .put(new JSONObject().put("k", "card_count").put("v", "7").toString())
                .put(new JSONObject().put("k", "card_rate").put("v", "often").toString());
        String body = new JSONObject().put("cc", cc.toString()).put("ts", "1700000000").toString();
        UMRemoteConfig.getInstance().handlerMessage(1, body, null);

        assertEquals("B", ConfigStore.getString("nativeAB", "A"));
        assertEquals(7, ConfigStore.getInt("card_count", 3));
        // a value that does not parse as the default's type, and a key the backend lacks, give the default
        assertEquals(5, ConfigStore.getInt("card_rate", 5));
        assertEquals("x", ConfigStore.getString("no_such_key", "x"));
    }
}
