/*
 * One row of the review list. It holds product and seller data as strings, a type tag that picks
 * the row layout, and the comment and star rating the user enters.
 */
package com.weltavel.Dikirim;

public class UlasanModel {
    String type;

    public UlasanModel(String type) {
        this.type = type;
    }

    /**
     * Leaves type null, and the adapter calls equals on type, so a model built here must get a
     * type before it is listed.
     */
    public UlasanModel() {

    }

    String seller_address, seller_poscode, seller_name, seller_id, product_name, id_village, name_village, price, product_thumbnail_small,
    product_thumbnail, discount, product_info_condition, price_ori, post_url, sub_category_name, name_district, id_district, product_info_description, sub_category_id, product_info_weight, seller_info, id_regency, product_info_views, product_info_stock, name_regency, seller_logo, product_id, variasi, seller_cover, id_province, category_name, seller_note, qty_beli, user_id, name_province, category_id;


    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setKomentar(String komentar) {
        this.komentar = komentar;
    }

    public String getKomentar() {
        return komentar;
    }

    /**
     * This stays null until the row's text changes. The send check treats null and an empty string
     * alike as a missing comment.
     */
    String komentar;
    /** The stars given on this row, as the rating view shows them. */
    String rate = "0.0";

}
