// Stand-in for the Google Play services class Api, written for this project.
package com.google.android.gms.common.api;

/** Names an API a GoogleApiClient can be built with. */
public final class Api {
}
