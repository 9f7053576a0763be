package com.beldabex.transapp.modal;

/**
 * A place stored in DBHelper: a driver's last position or a stop.
 */
public class LocationModel {
    /**
     * Immutable. The coordinates stay the strings read from the database, not parsed numbers.
     */
    private final int id;
    private final String name, latitude, longitude;

    public LocationModel(int id, String name, String latitude, String longitude) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getId() {
        return id;
    }

    public String getname() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
