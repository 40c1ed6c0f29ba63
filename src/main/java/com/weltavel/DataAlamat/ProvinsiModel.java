/*
 * Holds one province's id and name, plus a type string that chooses its row kind.
 */
package com.weltavel.DataAlamat;

public class ProvinsiModel {
    String province_id;
    String province_name;
    String type;

    public ProvinsiModel(String type) {
        this.type = type;
    }
}
