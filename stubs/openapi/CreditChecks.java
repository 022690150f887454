package openapi;

/**
 * Stand-in part of OpenApiServer: the eight credit checks.
 */
class CreditChecks {
    static void register(OpenApiServer server) {
    }
}
