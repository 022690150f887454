package openapi;

/**
 * Stand-in part of OpenApiServer: the log service (zhima.open.log.feedback).
 */
class LogService {
    static void register(OpenApiServer server) {
    }
}
