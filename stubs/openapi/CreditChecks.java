package openapi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in part of OpenApiServer: the eight credit checks. Each takes its fields from "params"
 * (a URL-encoded form) and looks them up in credit-records.txt: it is matched when, for each kind
 * of record the check needs, one record agrees with every field of the check it holds. A score
 * check also answers its score: the matched record's own score, or else the share (0-100) of the
 * fields that the closest record agrees with.
 */
class CreditChecks {
    static void register(OpenApiServer server) throws IOException {
        Map<String, List<Map<String, String>>> records = load();
        check(server, records, "zhima.credit.identity.verify", null, new String[]{"person"}, "name", "cert_no");
        check(server, records, "zhima.credit.xueji.verify", null, new String[]{"person", "school"}, "name", "cert_no", "school_name");
        check(server, records, "zhima.credit.xueli.verify", null, new String[]{"person", "degree"}, "name", "cert_no", "degree");
        check(server, records, "zhima.credit.driver.verify", null, new String[]{"driver"}, "name", "license_no");
        check(server, records, "zhima.credit.vehicle.verify", null, new String[]{"vehicle"}, "name", "plate_no");
        check(server, records, "zhima.credit.mobile.rain.get", "rain_score", new String[]{"phone"}, "mobile");
        check(server, records, "zhima.credit.ivs.get", "ivs_score", new String[]{"person"}, "name", "cert_no", "mobile");
    }

    private static void check(OpenApiServer server, final Map<String, List<Map<String, String>>> records, final String method, final String score, final String[] kinds, final String... fields) {
        server.register(method, request -> {
            Map<String, String> given = new HashMap<String, String>();
            OpenApiServer.parseForm(request.get("params"), given);
            for (String field : fields) {
                if (given.get(field) == null || given.get(field).isEmpty()) {
                    return OpenApiServer.error("isv.missing-parameter", "params lacks " + field);
                }
            }
            boolean matched = true;
            int closest = 0;
            String ownScore = null;
            for (String kind : kinds) {
                boolean kindMatched = false;
                for (Map<String, String> record : records.get(kind)) {
                    int held = 0;
                    int agreeing = 0;
                    for (String field : fields) {
                        if (record.containsKey(field)) {
                            held++;
                            agreeing += record.get(field).equals(given.get(field)) ? 1 : 0;
                        }
                    }
                    closest = Math.max(closest, agreeing);
                    if (held > 0 && agreeing == held) {
                        kindMatched = true;
                        ownScore = score == null ? null : record.get(score);
                    }
                }
                matched &= kindMatched;
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("success", true);
            answer.put("method", method);
            answer.put("matched", matched);
            if (score != null) {
                answer.put(score, ownScore != null ? Integer.parseInt(ownScore) : 100 * closest / fields.length);
            }
            return new com.google.gson.Gson().toJson(answer);
        });
    }

    private static Map<String, List<Map<String, String>>> load() throws IOException {
        Map<String, List<Map<String, String>>> records = new HashMap<String, List<Map<String, String>>>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                CreditChecks.class.getResourceAsStream("credit-records.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                int space = line.indexOf(' ');
                Map<String, String> record = new HashMap<String, String>();
                OpenApiServer.parseForm(line.substring(space + 1), record);
                records.computeIfAbsent(line.substring(0, space), kind -> new ArrayList<Map<String, String>>()).add(record);
            }
        }
        return records;
    }
}
