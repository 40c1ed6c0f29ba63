/*
 * Pairs one product with its ordered quantity as a cart row. isSection always returns false, so
 * lists of ItemInterface treat this as a normal row rather than a section.
 */
package com.weltavel.SQLITENew;

import com.weltavel.Keranjang.ItemInterface;

/**
 * Satu baris keranjang: produk beserta jumlah pesanannya.
 */
public class CartItem implements ItemInterface {

    private ItemDetails product;
    /**
     * Starts at 0 until setQuantity is called; no range is enforced here.
     */
    private int quantity;

    public CartItem() {
    }

    public ItemDetails getProduct() {
        return product;
    }

    public void setProduct(ItemDetails product) {
        this.product = product;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
