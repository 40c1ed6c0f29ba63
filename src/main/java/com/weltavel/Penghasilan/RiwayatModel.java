/*
 * One list row; type picks its view type in RiwayatAdapter.
 */
package com.weltavel.Penghasilan;

public class RiwayatModel {

    String type;
    String jmlpenarikan, rekening, tgl_penarikan,status,seller_id;

    public RiwayatModel(String type) {
        this.type = type;
    }

}
