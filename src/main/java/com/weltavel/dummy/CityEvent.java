/*
 * Holds three values fixed in the constructor; the getters return them unchanged and there are no
 * setters.
 */
package com.weltavel.dummy;

/**
 * Satu baris contoh untuk DifferentRowAdapter: nama, keterangan dan jenis baris.
 */
public class CityEvent {

    private String mName;
    private String mDescription;
    private int mType;

    public CityEvent(String name, String description, int type) {
        this.mName = name;
        this.mDescription = description;
        this.mType = type;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getType() {
        return mType;
    }
}
