/*
 * Checks tracked events against a checklist read once from a bundled JSON asset and records a pass
 * or fail result per checklist title. checkEvent calls loadConfig first, so configs, checkInfos
 * and storage are filled before use; later loadConfig calls return at once. Each config names an
 * event and maps parameter keys to rules: list rules need the parameter present, marker strings
 * test presence or a positive number, and other strings pick which variant of the event the config
 * covers. checkInfos is shared static state, saved to app preferences as JSON after each check and
 * restored on the next load.
 */
package app.event.checklist;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.event.info.CheckListConfig;
import com.app.event.info.CheckListInfo;
import com.google.gson.reflect.TypeToken;

import app.config2.AppCore;
import app.util.GsonHolder;
import app.util.PrefsStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CheckListManager {

    public final static List<CheckListConfig> configs = new ArrayList<>();
    public final static Map<String, CheckListInfo> checkInfos = new HashMap<>();

    public static PrefsStore storage;

    /**
     * Only the first config that matches the event name and all its fixed values, and has an info
     * entry, decides the result; false means one of its rules failed, and true is returned when
     * none applies.
     */
    public static boolean checkEvent(String event, Map<String, Object> params) {
        boolean isPass = true;
        loadConfig(AppCore.getContext());
        configLoop:
        for (CheckListConfig config : configs) {
            if (config.eventName.equals(event)) {
                CheckListInfo info = checkInfos.get(config.title);
                if (info != null) {
                    boolean isAllPass = true;
                    Map<String, Object> valueMap = new HashMap<>();
                    // Rules run in the map's iteration order, which matters because a #null# rule
                    // resets failures found before it.
                    for (String key : config.parameter.keySet()) {
                        Object value = config.parameter.get(key);
                        // params must be non-null; an absent key reads as null.
                        Object paramsValue = params.get(key);
                        if (value instanceof ArrayList) {
                            if (paramsValue != null) {
                                // The config's own list, not the event's value, is queued for the
                                // refresh below.
                                valueMap.put(key, value);
                            } else {
                                isAllPass = false;
                            }
                        } else if (value instanceof String) {
                            if (value.equals("#nonull#")) {
                                if (paramsValue == null) {
                                    isAllPass = false;
                                }
                            } else if (value.equals("#null#")) {
                                // "#null#" clears the failures of the parameters checked before it
                                isAllPass = true;
                            } else if (value.equals("#double#")) {
                                // Only a boxed Double above zero passes, so an Integer 5 or a
                                // Double 0.0 fails.
                                if (!(paramsValue instanceof Double) || (Double) paramsValue <= 0) {
                                    isAllPass = false;
                                }
                            } else if (value.equals("#int#")) {
                                // Only a boxed Integer above zero passes; a Long or Double value
                                // fails.
                                if (!(paramsValue instanceof Integer) || (Integer) paramsValue <= 0) {
                                    isAllPass = false;
                                }
                            } else {
                                if (!value.equals(paramsValue)) {
                                    // a differing fixed value means this config does not apply to the event
                                    continue configLoop;
                                }
                            }
                        }
                    }
                    info.isContains = true;
                    // isError is sticky: after one failing event, a later passing one leaves
                    // isPass false, so the info shows failure until its saved state is replaced.
                    if (!isAllPass) {
                        info.isError = true;
                        isPass = false;
                        info.isPass = isAllPass;
                    } else {
                        if (!info.isError) {
                            info.isPass = isAllPass;
                        }
                    }
                    for (String key : valueMap.keySet()) {
                        Object value = valueMap.get(key);
                        if (key != null) {
                            info.refresh(key, value);
                        }
                    }
                    // Saving the whole map on each check keeps results across restarts.
                    storage.putString("console_check_list", GsonHolder.getGson().toJson(checkInfos));
                    return isPass;
                }
            }
        }
        // Reached when no config applied; the map is still saved and the result stays true.
        storage.putString("console_check_list", GsonHolder.getGson().toJson(checkInfos));
        return isPass;
    }

    /**
     * 加载已保存的检查结果和检查清单配置
     */
    public static void loadConfig(Context context) {
        // getAndSet lets only the first call load; the flag stays set even when loading throws an
        // IOException, so a failed read is not retried and configs may stay empty.
        if (initialized.getAndSet(true)) {
            return;
        }
        try {
            storage = PrefsStore.getForApp(context);
            String checkList = storage.getString("console_check_list", null);
            if (checkList != null) {
                Map<String, CheckListInfo> infos = GsonHolder.getGson().fromJson(checkList, new TypeToken<Map<String, CheckListInfo>>() {
                }.getType());
                // Saved results go in before the asset defaults, so they win over the fresh
                // entries built below.
                checkInfos.putAll(infos);
            }
            AssetManager assetManager = context.getAssets();
            String configJson;
            try (InputStream inputStream = assetManager.open("weltalia_event_check_list.json")) {
                configJson = readString(inputStream);
            }
            // readString yields null when reading fails, which leaves configs empty.
            if (configJson != null && !configJson.isEmpty()) {
                List<CheckListConfig> config = GsonHolder.getGson().fromJson(configJson, new TypeToken<List<CheckListConfig>>() {
                }.getType());
                if (config != null && !config.isEmpty()) {
                    configs.addAll(config);
                }
            }
            // Each config gets a fresh info seeded with every value of its list rules.
            for (CheckListConfig config : configs) {
                CheckListInfo info = new CheckListInfo();
                info.title = config.title;
                for (String key : config.parameter.keySet()) {
                    Object value = config.parameter.get(key);
                    if (value instanceof ArrayList) {
                        ArrayList<Object> list = (ArrayList<Object>) value;
                        for (int i = 0, count = list.size(); i < count; i++) {
                            info.add(key, list.get(i));
                        }
                    }
                }
                // A restored or earlier entry with the same title is kept, so saved state is not
                // reseeded.
                if (!checkInfos.containsKey(info.title)) {
                    checkInfos.put(info.title, info);
                }
            }
        } catch (IOException e) {
        }
    }

    @Nullable
    public static byte[] readBytes(@NonNull InputStream stream) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            byte[] data = new byte[4096];
            int count;
            while ((count = stream.read(data)) != -1) {
                buffer.write(data, 0, count);
            }
            return buffer.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Nullable
    public static String readString(@NonNull InputStream stream) {
        byte[] data = readBytes(stream);
        if (data != null) {
            return new String(data, StandardCharsets.UTF_8);
        }
        return null;
    }

    public final static AtomicBoolean initialized = new AtomicBoolean(false);

}
