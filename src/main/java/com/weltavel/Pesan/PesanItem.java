/*
 * One row of the list; the constructor sets only type, as used for placeholders.
 */
package com.weltavel.Pesan;

public class PesanItem {
    public String idartikel;
    public String type;

    public String url;

    public String judul;

    public String linkurl;

    public String pesan;

    public PesanItem(String type) {
        this.type = type;
    }
}
