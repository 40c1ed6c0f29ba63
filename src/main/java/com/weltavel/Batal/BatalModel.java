/*
 * Holds one cancelled order as plain string fields, with type deciding whether an adapter draws a
 * detail row or a load row.
 */
package com.weltavel.Batal;

public class BatalModel {

    String invoice_id,idseller,nmkurir,tglorder,tgl_invoice,totalbayar,invoice_name,alasan;
    String idpembeli;
    String type;
    String hargakirim;
    String totalharga;
    String idtransaksi;

    public BatalModel(String type) {
        this.type = type;
    }

    boolean isHeader() {
        return false;
    }

}
