package com.beldabex.transapp.modal;

/**
 * One row of a list: a route, a stop or a vehicle event, with the fields each screen fills.
 */
public class SchollistModel {
    private String senderUid, event_thumb, SD_UploadTitle, SD_UploadFileLink, eventpdf;
    private String name, date, eventc, speed, school;

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public void setEvent_thumb(String event_thumb) {
        this.event_thumb = event_thumb;
    }

    public String getSD_UploadTitle() {
        return SD_UploadTitle;
    }

    public void setSD_UploadTitle(String SD_UploadTitle) {
        this.SD_UploadTitle = SD_UploadTitle;
    }

    public String getSD_UploadFileLink() {
        return SD_UploadFileLink;
    }

    public String getEventpdf() {
        return eventpdf;
    }

    public void setEventpdf(String eventpdf) {
        this.eventpdf = eventpdf;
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

    public void setschool(String school) {
        this.school = school;
    }
}
