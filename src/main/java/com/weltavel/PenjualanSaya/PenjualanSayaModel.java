/*
 * One list row; type "detail" makes PenjualanSayaAdapter bind it, and other types show a footer.
 */
package com.weltavel.PenjualanSaya;

public class PenjualanSayaModel {

    String type;
    String product_name, qty, tgl_invoice,tglselesai,user_name,product_thumbnail,idtransaksi;

    public PenjualanSayaModel(String type) {
        this.type = type;
    }

}
