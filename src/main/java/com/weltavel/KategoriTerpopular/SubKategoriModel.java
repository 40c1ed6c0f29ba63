/*
 * Holds one subcategory row's name, ids, thumbnail and row type; only the type is set at
 * construction.
 */
package com.weltavel.KategoriTerpopular;

public class SubKategoriModel {
    String sub_category_name;
    String sub_category_id;
    String category_id;
    String sub_category_thumbnail;
    String type;

    public SubKategoriModel(String type) {
        this.type = type;
    }
}
