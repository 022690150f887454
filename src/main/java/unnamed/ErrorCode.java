package unnamed;

/**
 * Outcome of a request. Pages receive the ordinal, so the order is part of the bridge protocol.
 */
public enum ErrorCode {
    NONE,
    FORBIDDEN,
    INVALID_PARAM,
    NOT_FOUND,
    UNKNOWN_ERROR
}
