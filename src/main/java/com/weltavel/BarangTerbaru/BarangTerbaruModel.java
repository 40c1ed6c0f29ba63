/*
 * Holds one list entry for BarangTerbaruAdapter: type decides whether the row is a product card or
 * a loading row, and the other fields are the strings the card displays and passes on to the
 * detail screen. The fields are package-private and read directly by the adapter.
 */
package com.weltavel.BarangTerbaru;

public class BarangTerbaruModel {
    /**
     * "terbaru" marks a product row; any other value makes a loading row.
     */
    String type;
    String product_id;
    String product_name;
    String product_info_description;
    String product_info_weight;
    String product_info_condition;
    String product_info_stock;
    String product_info_views;
    String price;
    String product_thumbnail;
    String product_thumbnail_small;
    String seller_id;
    String user_id;
    String id_village;
    String name_village;
    String id_district;
    String name_district;
    String id_regency;
    String name_regency;
    String id_province;
    String name_province;
    String category_name;
    String variasi;
    String sub_category_name;
    String post_url;
    String seller_name;
    String seller_info;
    String seller_address;
    String seller_poscode;
    String seller_note;
    String seller_logo;
    String seller_cover;
    String category_id;
    String sub_category_id;
    String discount;
    String price_ori;

    String user_phone;

    /**
     * Sets only type, leaving the product fields null until they are filled in.
     */
    public BarangTerbaruModel(String type) {
        this.type = type;
    }

}
