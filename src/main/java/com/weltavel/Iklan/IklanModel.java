/*
 * Holds one ad row's text fields, which IklanAdapter reads within the same package; the
 * constructor sets only type, which picks the row kind.
 */
package com.weltavel.Iklan;

public class IklanModel {
    String id;
    String judul;
    String notelp;
    String nmpengiklan;
    String tgliklan;
    String deskripsi;
    String status;
    String type;
    String alamat;
    String logo;
    String post_url;

    public IklanModel(String type) {
        this.type = type;
    }
}
