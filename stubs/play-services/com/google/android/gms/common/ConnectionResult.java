// Stand-in for the Google Play services class ConnectionResult, written for this project.
package com.google.android.gms.common;

/** The outcome of connecting to Play services; this stand-in only ever succeeds. */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
}
