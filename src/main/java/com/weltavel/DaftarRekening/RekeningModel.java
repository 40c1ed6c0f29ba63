/*
 * Holds one account's text fields plus a type that the adapters compare with "rekening" to choose
 * a row layout.
 */
package com.weltavel.DaftarRekening;

public class RekeningModel {
    String id, namarekening, bank, norekening, cabang, kota, status, jenis, type;

    public RekeningModel(String type) {
        this.type = type;
    }
}
