/*
 * Fetches Huawei AppGallery Connect remote config values, applies them, and reports success or
 * failure to a callback. Reads are served from the same singleton.
 */
package remoteconfig;

import com.app.config.ConfigStore;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.agconnect.remoteconfig.ConfigValues;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

import app.ui.Logger;

public class HuaweiConfig {

    /**
     * One shared instance backs fetchConfig, getConfig and getValue.
     */
    public static final AGConnectConfig config = AGConnectConfig.getInstance();

    public static AGConnectConfig getConfig() {
        return config;
    }

    public static String getValue(String paramName) {
        return config.getValueAsString(paramName);
    }

    //获取在线参数
    public static void fetchConfig(boolean initial, ConfigStore.ResultCallback resultCallback) {
        // An interval of 0 on the initial run always goes to the server. Later runs accept values
        // cached up to 21600 seconds, or six hours.
        config.fetch(initial ? 0 : 21600).addOnSuccessListener(new OnSuccessListener<ConfigValues>() {
            @Override
            public void onSuccess(ConfigValues configValues) {
                // Values are applied before the callback fires, so callers reading in onResult see
                // the new values.
                getConfig().apply(configValues);
                resultCallback.onResult(true);
                Logger.debug("【config】【Huawei】更新在线配置成功");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failure reports false without the exception.
                resultCallback.onResult(false);
            }
        });
    }

}
