/*
 * Loads a bundled JSON asset once, when the class is first initialised, and exposes the chosen
 * settings through static getters that all read the single shared config instance. loadConfig
 * picks the block keyed by the current channel, or else the "def" block. parseConfig copies the
 * known flags and the "custom" entries onto a new Config. Keys that are absent keep the field
 * defaults. A missing file, a parse error or the absence of both keys yields an all-default
 * Config.
 */
package com.app.sdk;

import android.content.res.AssetManager;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.config2.AppCore;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUnionConfig {

	/**
	 * Built during class initialisation, so AppCore's context must already be usable before any
	 * member of this class is touched.
	 */
	public static final Config config = loadConfig();

	public static Config loadConfig() {
		String json = readConfigFile();
		if (json != null) {
			try {
				//当前渠道
				String channel = AppCore.getChannel();
				// Only the last underscore suffix is dropped: "a_b_c" becomes "a_b". The idx > 0
				// check leaves a name such as "_x" unchanged.
				if (channel.contains("_")) {
					int idx = channel.lastIndexOf("_");
					if (idx > 0) {
						channel = channel.substring(0, idx);
					}
				}
				//检测配置是否支持该渠道，支持就使用，不支持就使用 def
				JSONObject obj = new JSONObject(json);
				if (obj.has(channel)) {
					Object chObj = obj.get(channel);
					// A string value works as an alias that names another top-level key, so
					// {"x":"def"} makes channel x reuse the "def" block. Only one level of alias
					// is followed.
					if (chObj instanceof String) {
						return parseConfig(obj.getJSONObject((String)chObj));
					} else {
						return parseConfig((JSONObject) chObj);
					}
				} else if (obj.has("def")) {
					Object defObj = obj.get("def");
					if (defObj instanceof String) {
						return parseConfig(obj.getJSONObject((String) defObj));
					} else {
						return parseConfig((JSONObject) defObj);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached when the asset can't be read, the JSON fails to parse, or neither the channel
		// key nor "def" is present.
		return new Config();
	}

	public static Config parseConfig(JSONObject obj) {
		Config cfg = new Config();
		// Each opt call falls back to the field's initial value, so keys absent from the JSON keep
		// the Config defaults.
		cfg.isUnion = obj.optBoolean("union", cfg.isUnion);
		cfg.canShowRealDialog = obj.optBoolean("realDialog", cfg.canShowRealDialog);
		cfg.canShowExitDialog = obj.optBoolean("exitDialog", cfg.canShowExitDialog);
		cfg.canShowRealCloseBt = obj.optBoolean("realCloseBt", cfg.canShowRealCloseBt);
		cfg.canShowRate = obj.optBoolean("rate", cfg.canShowRate);
		cfg.canShowFeedback = obj.optBoolean("feedback", cfg.canShowFeedback);
		cfg.canShowShare = obj.optBoolean("share", cfg.canShowShare);
		cfg.canShowCommunity = obj.optBoolean("community", cfg.canShowCommunity);
		cfg.bannerHeight = obj.optInt("bannerHeight", cfg.bannerHeight);
		if (obj.has("custom")) {
			try {
				JSONObject custom = obj.getJSONObject("custom");
				// Values are stored with their raw org.json types, such as Boolean, Integer,
				// String or a nested JSONObject. The typed getters below convert them from their
				// string form.
				for (Iterator<String> it = custom.keys(); it.hasNext(); ) {
					String key = it.next();
					Object value = custom.get(key);
					cfg.custom.put(key, value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cfg;
	}

	public static @Nullable Object getCustom(String key) {
		return config.custom.get(key);
	}

	public static boolean canShowCommunity() {
		return config.canShowCommunity;
	}

	public static boolean canShowExitDialog() {
		return config.canShowExitDialog;
	}

	public static boolean canShowFeedback() {
		return config.canShowFeedback;
	}

	public static boolean canShowRate() {
		return config.canShowRate;
	}

	public static boolean canShowRealCloseBt() {
		return config.canShowRealCloseBt;
	}

	public static boolean canShowRealDialog() {
		return config.canShowRealDialog;
	}

	public static boolean canShowShare() {
		return config.canShowShare;
	}

	public static @Nullable String readConfigFile() {
		AssetManager am = AppCore.getContext().getAssets();
		InputStream is = null;
		try {
			is = am.open("eyewind_union_config.json");
			byte[] bytes = new byte[is.available()];
			is.read(bytes);
			// Decodes the bytes with the platform default charset.
			return new String(bytes);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static int getBannerHeight() {
		return config.bannerHeight;
	}

	public static boolean getBoolean(String key, boolean defValue) {
		Object value = getCustom(key);
		if (value != null) {
			// Yields true only for the text "true" in any letter case, so a stored 1 gives false.
			return Boolean.parseBoolean(String.valueOf(value));
		}
		return defValue;
	}

	public static int getInt(String key, int defValue) {
		Object value = getCustom(key);
		if (value != null) {
			// Throws NumberFormatException on non-integer text, including a Double such as 1.0,
			// which becomes the string "1.0".
			return Integer.parseInt(String.valueOf(value));
		}
		return defValue;
	}

	public static String getString(String key, String defValue) {
		Object value = getCustom(key);
		if (value != null) {
			return String.valueOf(value);
		}
		return defValue;
	}

	@Keep
	public static class Config {
		public boolean isUnion = false;
		public boolean canShowRealDialog = false;
		public boolean canShowExitDialog = false;
		public boolean canShowRealCloseBt = false;
		public boolean canShowRate = false;
		public boolean canShowFeedback = false;
		public boolean canShowShare = false;
		public boolean canShowCommunity = false;
		public int bannerHeight = 50;
		public Map<String, Object> custom = new HashMap<>();

		/**
		 * The private constructor means only AppUnionConfig can create Config instances.
		 */
		private Config() {}
	}

	public static boolean isUnion() {
		return config.isUnion;
	}
}
