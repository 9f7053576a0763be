// Stand-in for the Google Play services class GeofencingRequest, written for this project.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The geofences to watch, and whether being inside one already counts as entering it. */
public final class GeofencingRequest {
    public static final int INITIAL_TRIGGER_ENTER = 1;
    public static final int INITIAL_TRIGGER_EXIT = 2;
    public static final int INITIAL_TRIGGER_DWELL = 4;

    private final List<Geofence> geofences;
    private final int initialTrigger;

    private GeofencingRequest(List<Geofence> geofences, int initialTrigger) {
        this.geofences = Collections.unmodifiableList(new ArrayList<>(geofences));
        this.initialTrigger = initialTrigger;
    }

    public List<Geofence> getGeofences() {
        return geofences;
    }

    public int getInitialTrigger() {
        return initialTrigger;
    }

    @Override
    public String toString() {
        return "GeofencingRequest{initialTrigger=" + initialTrigger + ", geofences=" + geofences + "}";
    }

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();
        private int initialTrigger = INITIAL_TRIGGER_ENTER | INITIAL_TRIGGER_DWELL;

        public Builder setInitialTrigger(int initialTrigger) {
            this.initialTrigger = initialTrigger;
            return this;
        }

        /** Takes the geofences in the list as it is now; later changes to the list are not seen. */
        public Builder addGeofences(List<Geofence> list) {
            if (list != null) {
                for (Geofence geofence : list) {
                    if (geofence != null) {
                        geofences.add(geofence);
                    }
                }
            }
            return this;
        }

        public GeofencingRequest build() {
            if (geofences.isEmpty()) {
                throw new IllegalArgumentException("no geofence has been added to this request");
            }
            return new GeofencingRequest(geofences, initialTrigger);
        }
    }
}
