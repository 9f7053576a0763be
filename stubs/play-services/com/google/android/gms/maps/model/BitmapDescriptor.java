// Stand-in for the Google Play services class BitmapDescriptor, written for this project.
package com.google.android.gms.maps.model;

/** Names the image for a marker: here, the drawable resource it comes from. */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
