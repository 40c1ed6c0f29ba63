/*
 * Holds one unpaid order entirely as strings, amounts included, which the adapter parses and
 * formats; isHeader always reports false.
 */
package com.weltavel.BelumBayar;

public class BelumBayarModel {

    public String idtransaksi, idpembeli, idseller, nmpembeli, namapenerima, nohp, alamat, alamat2, invoice_id, invoice_name, tgl_invoice, tgl_tempo,
            tglorder, totalharga, kodebayar, totalbayar, hargakirim, nmkurir, hari_ini, type;

    String status;

    public BelumBayarModel(String type) {
        this.type = type;
    }

    boolean isHeader(){
        return false;
    }
}
