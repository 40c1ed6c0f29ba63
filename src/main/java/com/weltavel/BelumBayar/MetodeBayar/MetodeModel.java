/*
 * Holds one row's id, method text and type, which picks its layout.
 */
package com.weltavel.BelumBayar.MetodeBayar;

public class MetodeModel {

    String id;
    String metode;

    String type;

    public MetodeModel(String type) {
        this.type = type;
    }
}
