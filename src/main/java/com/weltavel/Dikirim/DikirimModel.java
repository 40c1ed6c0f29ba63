/*
 * Plain data holder: package-visible string fields with no behaviour, plus a type tag set only by
 * the constructor.
 */
package com.weltavel.Dikirim;

public class DikirimModel {
    String type;

    public DikirimModel(String type) {
        this.type = type;
    }


    String id, tgl_invoice, hargakirim, nmkurir, tglorder, invoice_id, invoice_name, seller_logo, seller_name, status, tglkirim;

    String kodebayar, totalharga, idseller, idtransaksi, totalbayar, resi;
}
