/*
 * Null-tolerant JSON readers. parseJson yields null for empty or malformed text, and each typed
 * getter goes through getValue, which returns the caller's default whenever the key is missing or
 * the stored value has another type. The string, object and array getters first replace a null
 * default with "", a new JSONObject or a new JSONArray, so they do not return null.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	public static JSONObject parseJson(String content) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}

		JSONObject object = null;
		try {
			object = new JSONObject(content);
		} catch (Exception e) {
			H5Logger.debug(e.getMessage());
		}
		return object;
	}

	@SuppressWarnings({ "unchecked" })
	public static <T> T getValue(JSONObject json, String key, T defaultValue) {
		if (json != null && !TextUtils.isEmpty(key)) {
			if (defaultValue == null) {
				return defaultValue;
			}

			if (!json.has(key)) {
				return defaultValue;
			}

			T value = defaultValue;
			Object jsonValue = null;
			try {
				jsonValue = json.get(key);
			} catch (JSONException ex) {
				H5Logger.debug(ex.getMessage());
			}

			if (jsonValue != null) {
				if (defaultValue.getClass().isAssignableFrom(jsonValue.getClass())) {
					value = (T) jsonValue;
				}
			}

			return value;
		}

		return defaultValue;
	}

	public static String getString(JSONObject json, String key) {
		return getStringOrDefault(json, key, "");
	}

	public static String getStringOrDefault(JSONObject json, String key, String defaultValue) {
		if (defaultValue == null) {
			defaultValue = "";
		}
		return getValue(json, key, defaultValue);
	}

	/**
	 * Boxing the default means only stored Boolean values match, so a stored string "true" yields
	 * the default.
	 */
	public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
		return getValue(json, key, Boolean.valueOf(defaultValue));
	}

	public static int getInt(JSONObject json, String key) {
		return getIntOrDefault(json, key, 0);
	}

	public static int getIntOrDefault(JSONObject json, String key, int defaultValue) {
		return getValue(json, key, Integer.valueOf(defaultValue));
	}

	public static JSONObject getJsonObject(JSONObject json, String key, JSONObject defaultValue) {
		if (defaultValue == null) {
			defaultValue = new JSONObject();
		}
		return getValue(json, key, defaultValue);
	}

	public static JSONArray getJsonArray(JSONObject json, String key, JSONArray defaultValue) {
		if (defaultValue == null) {
			defaultValue = new JSONArray();
		}
		return getValue(json, key, defaultValue);
	}
}
