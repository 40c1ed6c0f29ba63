/*
 * Holds one product row: a long id plus eighteen string fields covering product, seller, region,
 * category and price data. Values are either set together by the full constructor, or set one by
 * one through setters after the empty constructor. Getters return the fields unchanged.
 * FavoriteAdapter reads them to fill cards and to build the DetilBarang extras.
 */
package com.weltavel.Favorite;

public class FavoriteModel {
    /**
     * Kept as a long and turned into text only when FavoriteAdapter passes it on.
     */
    private long product_id;
    /**
     * Price, stock and weight are stored as text, so any arithmetic requires the caller to parse
     * them first.
     */
    private String
            stok,
            product_info_weight,
            seller_id,
            seller_address,
            product_name,
            category_id,
            id_district,
            id_province,
            id_regency,
            id_village,
            product_image,
            price,
            seller_image,
            seller_name,
            category_name,
            product_info_description,
            variasi,
            product_info_condition;

    /**
     * The argument order differs from the field order: id, name, image, stock, weight, seller id,
     * name, address, province, regency, district, village, seller image, price, description,
     * category id, category name, variasi, condition. Because every parameter after the id is a
     * String, a swapped pair still compiles but lands in the wrong field.
     */
    public FavoriteModel(long product_id, String product_name, String product_image, String stok, String product_info_weight, String seller_id, String seller_name, String seller_address, String id_province, String id_regency, String id_district, String id_village, String seller_image, String price, String product_info_description, String category_id, String category_name, String variasi,String product_info_condition) {
        this.product_id = product_id;
        this.product_name = product_name;
        this.product_image = product_image;
        this.stok = stok;
        this.product_info_weight = product_info_weight;
        this.seller_id = seller_id;
        this.seller_name = seller_name;
        this.seller_address = seller_address;
        this.id_province = id_province;
        this.id_regency = id_regency;
        this.id_district = id_district;
        this.id_village = id_village;
        this.seller_image = seller_image;
        this.price = price;
        this.product_info_description = product_info_description;
        this.category_id = category_id;
        this.category_name = category_name;
        this.variasi = variasi;
        this.product_info_condition = product_info_condition;
    }

    /**
     * Leaves every string null and product_id at 0 until the setters run.
     */
    public FavoriteModel() {

    }

    public long getProduct_id() {
        return product_id;
    }

    /**
     * The region ids are set and read independently, and nothing here checks them against one
     * another.
     */
    public void setId_district(String id_district) {
        this.id_district = id_district;
    }

    public String getId_district() {
        return id_district;
    }

    public String getId_province() {
        return id_province;
    }
    public String getId_regency() {
        return id_regency;
    }

    public String getId_village() {
        return id_village;
    }
    /**
     * Returns the raw text; FavoriteAdapter formats it for display.
     */
    public String getPrice() {
        return price;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getProduct_info_weight() {
        return product_info_weight;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSeller_address() {
        return seller_address;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getSeller_image() {
        return seller_image;
    }

    public String getSeller_name() {
        return seller_name;
    }

    /**
     * FavoriteAdapter sends this value under the product_info_stock key.
     */
    public String getStok() {
        return stok;
    }
    public void setId_province(String id_province) {
        this.id_province = id_province;
    }
    public void setId_regency(String id_regency) {
        this.id_regency = id_regency;
    }
    public void setId_village(String id_village) {
        this.id_village = id_village;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public void setProduct_info_weight(String product_info_weight) {
        this.product_info_weight = product_info_weight;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setSeller_address(String seller_address) {
        this.seller_address = seller_address;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public void setSeller_image(String seller_image) {
        this.seller_image = seller_image;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public void setStok(String stok) {
        this.stok = stok;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    /**
     * Returned unchanged; FavoriteAdapter forwards it under the product_info_condition key.
     */
    public String getProduct_info_condition() {
        return product_info_condition;
    }

    public void setProduct_info_condition(String product_info_condition) {
        this.product_info_condition = product_info_condition;
    }

    public String getProduct_info_description() {
        return product_info_description;
    }

    public void setProduct_info_description(String product_info_description) {
        this.product_info_description = product_info_description;
    }

    /**
     * Passed through unchanged as the "variasi" extra, with no parsing in this class.
     */
    public String getVariasi() {
        return variasi;
    }

    /**
     * Like every setter here, stores the value as given, including null.
     */
    public void setVariasi(String variasi) {
        this.variasi = variasi;
    }
}
