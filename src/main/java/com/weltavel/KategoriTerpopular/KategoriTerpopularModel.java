/*
 * Holds one category row's name, id, thumbnail and row type; only the type is set at construction.
 */
package com.weltavel.KategoriTerpopular;

public class KategoriTerpopularModel {
    String category_name;
    String category_id;
    String category_thumbnail;
    String type;

    public KategoriTerpopularModel(String type) {
        this.type = type;
    }
}
