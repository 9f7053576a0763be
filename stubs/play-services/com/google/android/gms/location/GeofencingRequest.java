// Stand-in for the Google Play services class GeofencingRequest, written for this project.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/** The geofences to watch. */
public final class GeofencingRequest {
    public static final int INITIAL_TRIGGER_ENTER = 1;

    private final List<Geofence> geofences;

    private GeofencingRequest(List<Geofence> geofences) {
        this.geofences = geofences;
    }

    public List<Geofence> getGeofences() {
        return geofences;
    }

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();

        /** Whether being inside a fence already counts as entering it: a host's matter. */
        public Builder setInitialTrigger(int initialTrigger) {
            return this;
        }

        /** Takes the geofences in the list as it is now; later changes to the list are not seen. */
        public Builder addGeofences(List<Geofence> list) {
            geofences.addAll(list);
            return this;
        }

        public GeofencingRequest build() {
            return new GeofencingRequest(new ArrayList<>(geofences));
        }
    }
}
