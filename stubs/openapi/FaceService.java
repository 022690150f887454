package openapi;

/**
 * Stand-in part of OpenApiServer: the face calls (zhima.auth.face.init, zhima.auth.face.verify).
 */
class FaceService {
    static void register(OpenApiServer server) {
    }
}
