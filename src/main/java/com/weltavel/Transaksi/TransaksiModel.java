/*
 * Holds one transaction's strings for TransaksiAdapter; only type is set by the constructor, and
 * it picks the row layout.
 */
package com.weltavel.Transaksi;

public class TransaksiModel {
    String type;
    String idpembeli;
    String idtransaksi;
    String tgl_invoice;
    String resi;
    String tglorder;
    String totalbayar;
    String seller_name;
    String seller_logo;
    String invoice_id;
    String invoice_name;
    String status;

    public TransaksiModel(String type) {
        this.type = type;
    }

}
