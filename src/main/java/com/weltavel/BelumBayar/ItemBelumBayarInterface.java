/*
 * Lets list items report whether they are section headers or ordinary rows.
 */
package com.weltavel.BelumBayar;

public interface ItemBelumBayarInterface {
    boolean isSection();
}
