package com.beldabex.transapp.modal;

/**
 * One row of a list: a route, a stop or a vehicle event, with the fields each screen fills.
 */
public class SchollistModel {
    /**
     * Every field starts null, and a getter returns null until its setter has run. The lower-case
     * getter names must be called as spelled, e.g. getdate.
     */
    private String latitude, longitude, title, SD_UploadFileLink, address;
    private String name, date, eventc, speed, imei;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSD_UploadFileLink() {
        return SD_UploadFileLink;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getdate() {
        return date;
    }

    public void setdate(String date) {
        this.date = date;
    }

    public String geteventc() {
        return eventc;
    }

    public void seteventc(String eventc) {
        this.eventc = eventc;
    }

    public String getspeed() {
        return speed;
    }

    public void setspeed(String speed) {
        this.speed = speed;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
