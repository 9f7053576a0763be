// Stand-in for the Google Play services class Api, written for this project.
package com.google.android.gms.common.api;

/** Names an API a GoogleApiClient can be built with. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Api{" + name + "}";
    }
}
