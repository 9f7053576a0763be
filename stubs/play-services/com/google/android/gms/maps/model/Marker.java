// Stand-in for the Google Play services class Marker, written for this project.
package com.google.android.gms.maps.model;

/** A marker on a map, made from the options as they were when it was added. */
public final class Marker {
    private final String title;
    private final String snippet;
    private final LatLng position;
    private final BitmapDescriptor icon;

    /** Made by GoogleMap.addMarker; the options must have a position. */
    public Marker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("a marker needs a position");
        }
        title = options.getTitle();
        snippet = options.getSnippet();
        position = options.getPosition();
        icon = options.getIcon();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return "Marker{" + title + " at " + position + "}";
    }
}
