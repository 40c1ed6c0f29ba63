/*
 * Holds one subdistrict row; the constructor sets only type.
 */
package com.weltavel.DataAlamat;

public class KecamatanModel {

    String city_id, subdistrict_id, subdistrict_name, type;


    public KecamatanModel(String type){
        this.type = type;
    }
}
