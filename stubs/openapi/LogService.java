package openapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in part of OpenApiServer: the log service (zhima.open.log.feedback). Each call is
 * unwrapped and decrypted (EncryptedCall); its log_info, the formatter's URL-encoded JSON list of
 * log entries, is kept when the signature holds, and the answer's encrypted biz_response says so
 * in biz_success. A log_info that is no such list is refused with an error answer.
 */
public class LogService {
    private static final List<JsonArray> received = new ArrayList<JsonArray>();

    private static int refused;

    static void register(OpenApiServer server) {
        server.register("zhima.open.log.feedback", LogService::feedback);
    }

    private static String feedback(Map<String, String> request) throws Exception {
        EncryptedCall call = new EncryptedCall(request);
        JsonArray batch;
        try {
            String logInfo = URLDecoder.decode(call.fields().get("log_info"), StandardCharsets.UTF_8);
            batch = JsonParser.parseString(logInfo).getAsJsonArray();
        } catch (RuntimeException e) {
            synchronized (LogService.class) {
                refused++;
            }
            return OpenApiServer.error("isv.invalid-parameter", "log_info is no list of log entries");
        }
        if (!call.signValid) {
            return call.answer("{\"success\":true,\"biz_success\":false,\"error_code\":\"isv.invalid-signature\","
                    + "\"error_message\":\"sign does not match params\"}");
        }
        synchronized (LogService.class) {
            received.add(batch);
        }
        return call.answer("{\"success\":true,\"biz_success\":true}");
    }

    /**
     * The log batches received with a valid signature, oldest first; each is the list of entries
     * as sent, the head first.
     */
    public static synchronized List<JsonArray> received() {
        return new ArrayList<JsonArray>(received);
    }

    /**
     * How many calls were refused because their log_info was no list of log entries.
     */
    public static synchronized int refused() {
        return refused;
    }
}
