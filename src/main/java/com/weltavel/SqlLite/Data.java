/*
 * A plain holder for one cart row, with every value kept as text in the same form as the TEXT
 * columns of the dborder table. DatabaseHelper.getAllData fills it from the database and
 * KeranjangAdapter reads it to draw a row. The adapter parses qty, price and stok as numbers, so
 * those three must hold numeric text. getAllData sets neither id nor max, so rows it builds keep 0
 * and null there.
 */
package com.weltavel.SqlLite;

public class Data {
    /**
     * qty, price and stok reach Double.parseDouble or Integer.parseInt in the adapter, so any
     * non-numeric text there throws NumberFormatException when the row is bound or a button is
     * pressed.
     */
    private String idproduk, idseller, qty, gbrproduk, nmproduk, price, nmseller, gbrseller, imei, stok, max;
    private int id;
    /**
     * Starts false and mirrors the row checkbox; the adapter reads it on bind but the shown code
     * never sets it from a tap.
     */
    private boolean isSelected;



    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public String getGbrproduk() {
        return gbrproduk;
    }

    public String getIdproduk() {
        return idproduk;
    }

    public String getIdseller() {
        return idseller;
    }

    public String getNmproduk() {
        return nmproduk;
    }

    public String getNmseller() {
        return nmseller;
    }

    public String getGbrseller() {
        return gbrseller;
    }

    public String getImei() {
        return imei;
    }

    public void setGbrproduk(String gambar) {
        this.gbrproduk = gambar;
    }

    public void setIdproduk(String idproduk) {
        this.idproduk = idproduk;
    }


    public void setIdseller(String idseller) {
        this.idseller = idseller;
    }


    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setNmproduk(String nmproduk) {
        this.nmproduk = nmproduk;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setNmseller(String nmseller) {
        this.nmseller = nmseller;
    }

    public void setGbrseller(String gbrseller) {
        this.gbrseller = gbrseller;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getStok() {
        return stok;
    }

    public void setStok(String stok) {
        this.stok = stok;
    }

    public String getmax() {
        return max;
    }

    public void setmax(String max) {
        this.max = max;
    }
}
