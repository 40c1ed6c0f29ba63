/*
 * A section header item with quantity, title and seller fields; isSection always reports true.
 */
package com.weltavel.BelumBayar;

public class HeaderModel implements ItemBelumBayarInterface{
    public String qty;
    public String title;

    public String seller_logo;

    public String seller_id;

    public HeaderModel(String title){
        this.title = title;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
