package openapi;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Stand-in part of OpenApiServer: the face calls (zhima.auth.face.init, zhima.auth.face.verify).
 * Both speak BaseCoder2's protocol through EncryptedCall; a call whose sign does not match its
 * params gets a plain error. face.init answers the detector's licence, derived from the auth
 * message and the token; face.verify accepts a licensed token whose uploaded face crops all decode
 * as images.
 */
class FaceService {
    /**
     * The tokens face.init has given a licence for.
     */
    private static final Set<String> LICENSED = ConcurrentHashMap.newKeySet();

    static void register(OpenApiServer server) {
        server.register("zhima.auth.face.init", FaceService::init);
        server.register("zhima.auth.face.verify", FaceService::verify);
    }

    private static String init(Map<String, String> request) throws Exception {
        EncryptedCall call = new EncryptedCall(request);
        if (!call.signValid) {
            return OpenApiServer.error("isv.invalid-signature", "sign does not match params");
        }
        Map<String, String> fields = call.fields();
        String token = fields.get("token");
        String authMsg = URLDecoder.decode(String.valueOf(fields.get("auth_msg")), StandardCharsets.UTF_8);
        if (!isToken(token) || authMsg.isEmpty() || "null".equals(authMsg)) {
            return call.answer(OpenApiServer.error("ZMCSP.face_token_error", "token and auth_msg are required"));
        }
        LICENSED.add(token);
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((authMsg + ":" + token).getBytes(StandardCharsets.UTF_8));
        return call.answer("{\"success\":true,\"value\":" + OpenApiServer.quote(Base64.getEncoder().encodeToString(digest)) + "}");
    }

    /**
     * images is a JSON list of {live, quality}, each a URL-encoded Base64 image.
     */
    private static String verify(Map<String, String> request) throws Exception {
        EncryptedCall call = new EncryptedCall(request);
        if (!call.signValid) {
            return OpenApiServer.error("isv.invalid-signature", "sign does not match params");
        }
        Map<String, String> fields = call.fields();
        if (!LICENSED.contains(String.valueOf(fields.get("token")))) {
            return call.answer(OpenApiServer.error("ZMCSP.face_token_error", "token has no licence"));
        }
        List<Map<String, String>> pictures;
        try {
            pictures = new Gson().fromJson(fields.get("images"), new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (RuntimeException e) {
            pictures = null;
        }
        if (pictures == null || pictures.isEmpty()) {
            return call.answer(OpenApiServer.error("ZMCSP.face_pic_error", "no images"));
        }
        int count = 0;
        for (Map<String, String> picture : pictures) {
            for (String kind : new String[]{"live", "quality"}) {
                if (!decodes(picture.get(kind))) {
                    return call.answer(OpenApiServer.error("ZMCSP.face_pic_error", "image " + count + " " + kind + " does not decode"));
                }
            }
            count++;
        }
        return call.answer("{\"success\":true,\"value\":{\"result\":\"PASS\",\"images\":\"" + count * 2 + "\"}}");
    }

    private static boolean isToken(String token) {
        return token != null && !token.isEmpty() && !"null".equals(token);
    }

    private static boolean decodes(String image) {
        if (image == null) {
            return false;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(URLDecoder.decode(image, StandardCharsets.UTF_8));
            return ImageIO.read(new ByteArrayInputStream(bytes)) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
