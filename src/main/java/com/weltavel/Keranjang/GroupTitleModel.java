/*
 * Holds a header row's title, logo, quantity text and id as public fields, and reports itself as a
 * section through ItemInterface.
 */
package com.weltavel.Keranjang;

public class GroupTitleModel implements ItemInterface {

    public String title;
    public String seller_logo;
    public String qty;
    public String seller_id;


    public GroupTitleModel(String title, String seller_logo, String qty, String seller_id) {
        this.title = title;
        this.seller_logo = seller_logo;
        this.qty = qty;
        this.seller_id = seller_id;
    }

    /**
     * Always true, so every instance is treated as a section row.
     */
    @Override
    public boolean isSection() {
        return true;
    }
}
