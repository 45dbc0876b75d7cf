/*
 * Holds a callback interface for logging server responses and an error type with no members.
 */
package com.albelix.utils;

public class MFResponseFactory {

    public interface GSResponseServerLog {
        void logSuccessResponse();
        void logErrorResponse(MFResponseFactory.GSResponseError error);
    }

    public static class GSResponseError {
    }
}
