package com.weltavel.Keranjang;

/**
 * Interface for transmitting item click
 */

public interface MyMediatorInterface {

    /**
     * Called with the adapter position of the clicked item.
     */
    void userItemClick(int position);
}
