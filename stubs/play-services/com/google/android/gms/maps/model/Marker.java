// Stand-in for the Google Play services class Marker, written for this project.
package com.google.android.gms.maps.model;

/** A marker on a map, as its options were when it was added. */
public final class Marker {
    private final String title;
    private final LatLng position;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        title = options.title;
        position = options.position;
        icon = options.icon;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
