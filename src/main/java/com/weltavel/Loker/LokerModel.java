/*
 * One list row; type picks its view type in LokerAdapter.
 */
package com.weltavel.Loker;

public class LokerModel {

    String type;
    String id,instansi,alamat, bagian, logo,tglpost, jamkerja,keterangan,post_url;

    public LokerModel(String type) {
        this.type = type;
    }

}
