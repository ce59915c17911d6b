// Stand-in for Fast Android Networking's com.androidnetworking.error.ANError (the library is not on
// Maven Central): the failure handed to onError. The error code is the HTTP status, or 0 when no
// reply came or the reply was not a JSON object.
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;

    public ANError(String message, int errorCode, String errorBody) {
        super(message);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
