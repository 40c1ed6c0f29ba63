/*
 * Plain holder for one city row, and the constructor sets only type.
 */
package com.weltavel.DataAlamat;

public class KabupatenModel {

    String city_name;
    String city_id;
    String type;
    String postal_code;
    String province_id;

    public KabupatenModel(String type){
        this.type = type;
    }
}
