/*
 * Holds a row's string fields; only type is set by the constructor.
 */
package com.weltavel.Event;

public class EventModel {
    String id,namaevent, deskripsi, lokasi, koordinat, tglmulai, tglselesai, logo, penyelenggara, post_url,type;

    public EventModel(String type) {
        this.type = type;
    }
}
