/*
 * Holds one invoice line as four strings that Gson fills from the JSON keys imei, product_id, qty
 * and seller_id, with getters, setters and a toString.
 */
package com.weltavel.Invoice;

import com.google.gson.annotations.SerializedName;

public class InvoiceItem {

    @SerializedName("imei")
    private String imei;

    @SerializedName("product_id")
    private String product_id;

    @SerializedName("qty")
    private String qty;

    @SerializedName("seller_id")
    private String seller_id;

    public String getImei() {
        return imei;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getQty() {
        return qty;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    /**
     * Lists the fields in the order product_id, imei, seller_id, qty, for example
     * InvoiceItem{product_id = 'p',imei = 'i',seller_id = 's',qty = '1'}; a null field prints as
     * null.
     */
    @Override
    public String toString() {
        return
                "InvoiceItem{" +
                        "product_id = '" + product_id + '\'' +
                        ",imei = '" + imei + '\'' +
                        ",seller_id = '" + seller_id + '\'' +
                        ",qty = '" + qty + '\'' +
                        "}";
    }
}
