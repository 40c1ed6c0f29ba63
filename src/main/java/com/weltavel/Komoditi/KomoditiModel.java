/*
 * Holds one list entry; type decides data row or loading row.
 */
package com.weltavel.Komoditi;

public class KomoditiModel {
    String type, id, namakomoditi, keterangan, logo, alamat;

    public KomoditiModel(String type) {
        this.type = type;
    }

}
