// Stand-in for the Google Play services class Geofence, written for this project.
package com.google.android.gms.location;

/** A circular region, and which crossings of it are of interest. */
public final class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final int GEOFENCE_TRANSITION_DWELL = 4;
    public static final long NEVER_EXPIRE = -1L;

    private final String requestId;
    private final int transitionTypes;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final long expirationDurationMs;

    private Geofence(Builder b) {
        requestId = b.requestId;
        transitionTypes = b.transitionTypes;
        latitude = b.latitude;
        longitude = b.longitude;
        radius = b.radius;
        expirationDurationMs = b.expirationDurationMs;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getTransitionTypes() {
        return transitionTypes;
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

    public long getExpirationDuration() {
        return expirationDurationMs;
    }

    @Override
    public String toString() {
        return "Geofence{" + requestId + " at " + latitude + "," + longitude + " r=" + radius
                + "m transitions=" + transitionTypes + "}";
    }

    public static final class Builder {
        private String requestId;
        private int transitionTypes;
        private boolean hasRegion;
        private double latitude;
        private double longitude;
        private float radius;
        private long expirationDurationMs = NEVER_EXPIRE;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.hasRegion = true;
            return this;
        }

        public Builder setExpirationDuration(long durationMs) {
            this.expirationDurationMs = durationMs;
            return this;
        }

        public Geofence build() {
            if (requestId == null) {
                throw new IllegalArgumentException("request id not set");
            }
            if (transitionTypes == 0) {
                throw new IllegalArgumentException("transition types not set");
            }
            if (!hasRegion) {
                throw new IllegalArgumentException("region not set");
            }
            if (radius <= 0) {
                throw new IllegalArgumentException("radius must be positive: " + radius);
            }
            return new Geofence(this);
        }
    }
}
