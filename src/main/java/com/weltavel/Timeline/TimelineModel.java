/*
 * Holds one timeline entry: the seller, location, product and date strings that TimelineAdapter
 * puts on a product card, plus a type string that picks the row layout.
 */
package com.weltavel.Timeline;

public class TimelineModel {
    String type;
    String seller_id;
    String seller_logo;
    String seller_name;
    String seller_cover;
    String id_province;
    String name_province;
    String id_regency;
    String name_regency;
    String id_district;
    String name_district;
    String id_village;
    String name_village;
    String seller_poscode;
    String seller_address;
    String seller_note;
    String seller_info;
    String product_id;
    String product_name;
    String user_id;
    String category_id;
    String category_name;
    String sub_category_id;
    String sub_category_name;
    String product_info_description;
    String product_info_condition;
    String product_info_stock;
    String product_info_weight;
    String product_info_views;
    String price;
    String discount;
    String product_thumbnail;
    String product_thumbnail_small;
    String date;

    /**
     * Sets only the type; every other field stays null until assigned, and an entry whose type is
     * not "timeline" is shown as a load row.
     */
    public TimelineModel(String type) {
        this.type = type;
    }
}
