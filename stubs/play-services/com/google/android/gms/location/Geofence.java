// Stand-in for the Google Play services class Geofence, written for this project.
package com.google.android.gms.location;

/** A circular region around a point. */
public final class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final int GEOFENCE_TRANSITION_DWELL = 4;
    public static final long NEVER_EXPIRE = -1L;

    private final double latitude, longitude;
    private final float radius;

    private Geofence(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        radius = b.radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Radius of the circle in metres. */
    public float getRadius() {
        return radius;
    }

    public static final class Builder {
        private double latitude, longitude;
        private float radius;

        /** The id and transitions matter to a host that watches the fence; none does here. */
        public Builder setRequestId(String requestId) {
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        /** Fences here never expire: nothing watches them. */
        public Builder setExpirationDuration(long durationMs) {
            return this;
        }

        /**
         * No checks here; Play services throws when the request id or transitions are unset.
         */
        public Geofence build() {
            return new Geofence(this);
        }
    }
}
