// Stand-in for the Google Play services class PendingResult, written for this project.
package com.google.android.gms.common.api;

/** A result the stand-in has already worked out; a callback set on it gets it straight away. */
public final class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
