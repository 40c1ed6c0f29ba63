/*
 * Lets list code tell section rows from other rows with one boolean check.
 */
package com.weltavel.Keranjang;

public interface ItemInterface {
    boolean isSection();
}
