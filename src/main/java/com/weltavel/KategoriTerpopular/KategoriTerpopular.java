/*
 * Holds a category's id, name and thumbnail as private strings, with no accessors.
 */
package com.weltavel.KategoriTerpopular;

public class KategoriTerpopular {
    private String Category_thumbnail;
    private String Category_name;
    private String Category_id;

    public KategoriTerpopular(String id,String category_name, String category_thumbnail) {
        this.Category_id = id;
    }
}
