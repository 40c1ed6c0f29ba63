/*
 * Holds one product's data as plain string fields, read by both adapters. The type field, set in
 * the constructor, decides whether a row is a product card ("terbaru") or a loading row.
 */
package com.weltavel.BarangToko;

public class BarangTokoModel {
    String product_id;
    String product_name;
    String seller_id;
    /**
     * Stored as text; the adapters format it with CurrencyRupiah for display.
     */
    String price;
    String discount;
    String product_info_description;
    String product_info_stock;
    String product_info_condition;
    String product_info_weight;
    String product_info_views;
    String category_id;
    String category_name;
    String sub_category_id;
    String sub_category_name;
    String product_thumbnail;
    /**
     * Loaded into the list thumbnail, while product_thumbnail is passed to the detail screen.
     */
    String product_thumbnail_small;
    String post_url;
    String seller_name;
    String seller_logo;
    String seller_address;
    String seller_cover;
    String seller_note;
    String seller_info;
    String seller_poscode;
    String id_village;
    String name_village;
    String id_district;
    String name_district;
    String id_regency;
    String name_regency;
    String id_province;
    String name_province;
    String variasi;
    String user_id;
    String user_phone;
    String price_ori;
    /**
     * The only field the constructor sets; all others stay null until assigned.
     */
    String type;

    public BarangTokoModel(String type) {
        this.type = type;
    }
}
