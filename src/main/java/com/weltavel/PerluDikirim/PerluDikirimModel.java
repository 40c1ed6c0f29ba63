/*
 * One order row or, when type is not "perludikirim", the loading placeholder the activity adds
 * through the one-argument constructor. Every amount, id and status is a string; the adapter
 * parses prices as doubles.
 */
package com.weltavel.PerluDikirim;

public class PerluDikirimModel {

    boolean isHeader() {
        return false;
    }

    public String type;
    public String nmkurir;
    public String idpembeli;
    public String nmpembeli;
    public String hargakirim;
    public String invoice_name;
    public String invoice_id;
    public String totalharga;
    public String totalbayar;
    public String status_kirim;
    public String idtransaksi;
    public String tgl_invoice;
    public String idseller;
    public String idkurir;
    public String tglorder;


    public PerluDikirimModel(String type) {
        this.type = type;
    }

}
