/*
 * Holds the parsed reply of an invoice request for Gson: an error value and a list of InvoiceItem,
 * each read from the JSON key named in its SerializedName annotation.
 */
package com.weltavel.Invoice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseInvoice {

    /**
     * Typed as a string, so Gson reads a JSON boolean here as the text true or false.
     */
    @SerializedName("error")
    private String error;

    @SerializedName("invoice")
    private List<InvoiceItem> invoice;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<InvoiceItem> getInvoice() {
        return invoice;
    }

    public void setInvoice(List<InvoiceItem> invoice) {
        this.invoice = invoice;
    }

    @Override
    public String toString() {
        // The list part prints each InvoiceItem through its own toString.
        return
                "ResponseInvoice{" +
                        "error = '" + error + '\'' +
                        ",invoice = '" + invoice + '\'' +
                        "}";
    }
}
