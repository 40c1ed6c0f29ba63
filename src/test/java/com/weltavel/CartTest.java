/*
 * Drives a buyer through favourites and the cart on real screens, starting from the home that
 * buyer() gives. Each test makes a product through the shared helpers, opens its detail, and then
 * checks what the favourites list, the detail's badge and the cart show. Prices and quantities are
 * chosen so that every expected rupiah total can be worked out by hand as price times quantity.
 */
package com.weltavel;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Buyer jobs: favourites, adding to the cart from a product's detail, the cart. */
public class CartTest extends ShopTest {

    /** A favourite is added from the detail, listed, opened and deleted. */
    @Test
    public void favouriteIsAddedListedOpenedAndDeleted() {
        String product = product("Batik Cap", 5, 120000);
        MainActivity home = buyer();
        DetilBarang detail = open(home, product);
        detail.findViewById(R.id.favorite).performClick();
        // The wait holds the test until the detail confirms the add, so the favourites page is not
        // opened before then.
        waitForToast("Anda menambahkan " + product + " di Favorite Anda");

        Activity favourites = buyerPage(home, "Favorit", FavoriteActivity.class);
        assertEquals("1 Produk", text(favourites, R.id.totalproduk));
        View card = row(favourites.findViewById(R.id.list_item_favorite), product);
        card.performClick();
        DetilBarang opened = (DetilBarang) follow(favourites);
        assertEquals(product, text(opened, R.id.product_name));
        // The product is already a favourite, so the detail opened from its card shows the filled
        // favourite mark.
        assertEquals(View.VISIBLE, opened.findViewById(R.id.favoriteaktif).getVisibility());

        card.findViewById(R.id.bt_delete).performClick();
        // The delete leaves the old list behind, so the empty count is checked on the screen the
        // delete starts.
        Activity after = follow(favourites);
        assertEquals("0 Produk", text(after, R.id.totalproduk));
        assertFalse(shows(after, product));
    }

    /** A quantity within the stock goes into the cart; the detail's badge counts it. */
    @Test
    public void productGoesIntoCartWithBadgeCount() {
        String product = product("Sambal Roa", 5, 30000);
        // Three of the five in stock at 30000 each: the badge shows 3 and the total is 3 × 30000 =
        // Rp90.000.
        DetilBarang detail = addToCart(open(buyer(), product), 3);
        assertEquals("3", text(detail, R.id.pemberitahuan_badge));
        KeranjangActivity cart = cart(detail);
        assertEquals("3", text(row(cart.findViewById(R.id.list_item), product), R.id.quantity_textview));
        assertEquals("Rp90.000", text(cart, R.id.tvTotalHarga));
    }

    /** Two sellers' lines under their headers, totals that follow + and -, and a delete. */
    @Test
    public void cartGroupsLinesBySellerWithTotalsFollowingPlusMinusAndDelete() {
        String kopi = product("Kopi Gayo", 5, 40000), teh = product("Teh Tubruk", 5, 15000);
        MainActivity home = buyer();
        addToCart(open(home, kopi), 1);
        KeranjangActivity cart = cart(addToCart(open(home, teh), 2));
        List<String> shown = texts(cart);
        // These are the indices of each store header and of its product line. The check below
        // needs every header to be found and to sit before its own line, with kopi's group before
        // teh's.
        int[] at = {shown.indexOf("Toko " + kopi), shown.indexOf(kopi), shown.indexOf("Toko " + teh), shown.indexOf(teh)};
        assertTrue(shown.toString(), 0 <= at[0] && at[0] < at[1] && at[1] < at[2] && at[2] < at[3]);
        // 1 × 40000 + 2 × 15000 = 70000.
        assertEquals("Rp70.000", text(cart, R.id.tvTotalHarga));

        View list = cart.findViewById(R.id.list_item);
        // Plus on kopi makes it 2 × 40000, so its line shows Rp80.000 and the total is 80000 +
        // 30000 = Rp110.000. Minus on teh then leaves 80000 + 15000 = Rp95.000.
        row(list, kopi).findViewById(R.id.btntambah).performClick();
        assertEquals("Rp80.000", text(row(list, kopi), R.id.tvHargaBarang));
        assertEquals("Rp110.000", text(cart, R.id.tvTotalHarga));
        row(list, teh).findViewById(R.id.btnkurang).performClick();
        assertEquals("Rp95.000", text(cart, R.id.tvTotalHarga));

        // Deleting kopi leaves only teh's single unit, Rp15.000, on the cart screen that the
        // delete opens.
        row(list, kopi).findViewById(R.id.bt_delete).performClick();
        KeranjangActivity after = (KeranjangActivity) follow(cart);
        assertFalse(shows(after, kopi));
        assertEquals("Rp15.000", text(after, R.id.tvTotalHarga));
    }

    /** A cart line opens the product's detail, from which it is added again. */
    @Test
    public void cartLineOpensItsDetailAndIsAddedAgain() {
        String product = product("Teh Tubruk", 5, 15000);
        MainActivity home = buyer();
        KeranjangActivity cart = cart(addToCart(open(home, product), 1));
        row(cart.findViewById(R.id.list_item), product).performClick();
        Activity detail = follow(cart);
        // Waiting for the store name makes sure the detail has loaded before buying.
        waitForText(detail, "Toko " + product);
        detail.findViewById(R.id.btnbeli).performClick();
        // The dialog is confirmed without touching its quantity, so the cart line grows by the
        // dialog's default and ends at 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnbeli2).performClick();
        waitForToast("Produk Sudah Ditambahkan");

        // The badge frame on the home opens the cart, where the total is 2 × 15000 = Rp30.000.
        home.findViewById(R.id.pemberitahuan_badge_frame).performClick();
        KeranjangActivity again = (KeranjangActivity) follow(home);
        assertEquals("2", text(row(again.findViewById(R.id.list_item), product), R.id.quantity_textview));
        assertEquals("Rp30.000", text(again, R.id.tvTotalHarga));
    }
}
