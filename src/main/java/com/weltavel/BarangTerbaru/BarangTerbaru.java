/*
 * Holds product, category, location and seller details as private strings, one field for each. The
 * constructor sets only Product_id, so every other field starts as null on an instance built
 * through it.
 */
package com.weltavel.BarangTerbaru;

public class BarangTerbaru {

    private String Product_id;

    private String Sub_category_id;

    private String Category_id;


    private String Product_name;

    private String Product_info_description;

    private String Product_info_weight;

    private String Product_info_condition;

    private String Product_info_stock;

    private String Product_info_views;

    private String Price;

    private String Product_thumbnail;

    private String Product_thumbnail_small;



    private String User_id;

    private String Id_village;

    private String Name_village;

    private String Id_district;

    private String Name_district;

    private String Id_regency;

    private String Name_regency;

    private String Id_province;

    private String Name_province;

    private String Category_name;

    private String Sub_category_name;



    private String Seller_name;

    private String Seller_info;

    private String Seller_address;

    private String Seller_poscode;

    private String Seller_note;

    private String Seller_logo;

    private String Seller_cover;

    private String Discount;

    public BarangTerbaru(String product_id) {
        Product_id = product_id;
    }
}
