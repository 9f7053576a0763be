// Stand-in for the Google Play services class GoogleMap, written for this project.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** A map that draws nothing but keeps its markers and where its camera was last moved. */
public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate lastCameraUpdate;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        lastCameraUpdate = update;
    }

    /** The markers added so far, oldest first. */
    public List<Marker> getMarkers() {
        return markers;
    }

    /** The last camera move, or null if the camera was never moved. */
    public CameraUpdate getLastCameraUpdate() {
        return lastCameraUpdate;
    }
}
