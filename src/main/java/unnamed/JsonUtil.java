package unnamed;

import com.google.gson.Gson;

/**
 * Object mapping for requests, answers and logs, done by Gson.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static Object fromJson(String json, Class<?> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * The text as a quoted script string. '%' is escaped too, since a javascript: URL may be
     * percent-decoded before it runs.
     */
    public static String escape(String text) {
        return GSON.toJson(text).replace("%", "\\u0025");
    }
}
