/*
 * Holds one stored courier choice: the seller, the courier name, the delivery estimate, the
 * shipping cost and the seller's two item totals. All of these are text except the numeric seller
 * id. The object is filled through its setters, and the checkout adapter reads getSeller_id from
 * these items to delete earlier rows.
 */
package com.weltavel.Checkout;

/**
 * Kurir yang dipilih untuk satu penjual (satu baris tabel Ongkir).
 */
public class KurirItem {

    /**
     * long, matching the Long.parseLong conversion done when a choice is saved.
     */
    private long seller_id;
    private String seller_name;
    private String nmkurir;
    private String estimasi;
    /**
     * Shipping cost as whole-number text, as taken from the cost reply.
     */
    private String hargaongkir;
    private String totalharga;
    /**
     * Both totals are stored as text produced with String.valueOf from the cart database sums.
     */
    private String totalhargaori;

    public KurirItem() {
    }

    public long getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(long seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getNmkurir() {
        return nmkurir;
    }

    public void setNmkurir(String nmkurir) {
        this.nmkurir = nmkurir;
    }

    public String getEstimasi() {
        return estimasi;
    }

    public void setEstimasi(String estimasi) {
        this.estimasi = estimasi;
    }

    public String getHargaongkir() {
        return hargaongkir;
    }

    public void setHargaongkir(String hargaongkir) {
        this.hargaongkir = hargaongkir;
    }

    public String getTotalharga() {
        return totalharga;
    }

    public void setTotalharga(String totalharga) {
        this.totalharga = totalharga;
    }

    public String getTotalhargaori() {
        return totalhargaori;
    }

    public void setTotalhargaori(String totalhargaori) {
        this.totalhargaori = totalhargaori;
    }
}
