/*
 * Plain row data for one ordered product, which always reports itself as a non-section item.
 */
package com.weltavel.BelumBayar;

public class ItemModel implements ItemBelumBayarInterface {

    String idproduk;
    String thumbnail;
    String product_name;
    String qty;
    String price;
    String seller_name;


    @Override
    public boolean isSection() {
        return false;
    }
}
