// Stand-in for the Google Play services class Status, written for this project.
package com.google.android.gms.common.api;

/** The outcome of a Play services call. Code 0 means success. */
public final class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public boolean isSuccess() {
        // Negative codes succeed in Play services.
        return statusCode == 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
