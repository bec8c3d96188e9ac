/*
 * Maps failures to the short messages that JsonCallback shows as toasts.
 */
package com.garnovex.userapp.retrofit;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Readable messages for failed calls.
 */
public class RetrofitError {
    public static String showErrorMessage(Throwable t) {
        // SocketTimeoutException extends IOException, so it must be tested first, or timeouts
        // would get the connection message.
        if (t instanceof SocketTimeoutException) {
            return "The server took too long to answer";
        } else if (t instanceof IOException) {
            return "Check your internet connection";
        }
        return "Something went wrong: " + t.getMessage();
    }

    public static String codeToErrorMessage(int code) {
        switch (code) {
            case 401:
            case 403:
                return "Not allowed";
            case 404:
                return "Not found";
            default:
                // For example, 500 and 503 give "Server error", and 400 gives "Request failed with
                // code 400".
                return code >= 500 ? "Server error" : "Request failed with code " + code;
        }
    }
}
