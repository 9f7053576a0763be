// Stand-in for the Google Play services class Status, written for this project.
package com.google.android.gms.common.api;

/** The outcome of a Play services call. Code 0 means success. */
public final class Status {
    public static final int SUCCESS_CODE = 0;
    /** Code this stand-in uses when a call could not be carried out. */
    public static final int ERROR_CODE = 1;

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS_CODE;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public String toString() {
        return "Status{code=" + statusCode + ", message=" + statusMessage + "}";
    }
}
