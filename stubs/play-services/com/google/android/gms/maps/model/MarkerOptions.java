// Stand-in for the Google Play services class MarkerOptions, written for this project.
package com.google.android.gms.maps.model;

/** What a marker should look like and where it goes; the stand-in map shows no snippet. */
public final class MarkerOptions {
    BitmapDescriptor icon;
    String title;
    LatLng position;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
