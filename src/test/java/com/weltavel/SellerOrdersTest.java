/*
 * Drives the seller's order screens end to end against the server: each test registers a fresh
 * seller and buyer, builds the order through the server calls of SellerSteps, then logs in as the
 * seller and walks from the "Jual" page into the unpaid, to-ship, cancelled and receipt screens.
 * Item names carry System.nanoTime() so a product name found on screen belongs to this run. Only
 * the unpaid test skips pay; the others pay before logging in, since a paid order is what the
 * to-ship list shows.
 */
package com.weltavel;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.weltavel.BelumBayarToko.BelumBayarTokoActivity;
import com.weltavel.PerluDikirim.PerluDikirimActivity;
import com.weltavel.PerluDikirim.UploadResiActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Seller jobs: a buyer's orders as the store sees them, from the "Jual" page. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerOrdersTest extends SellerSteps {

    /** An unpaid order shows in "Belum Bayar" with its total; its detail shows items and address. */
    @Test
    public void unpaidOrderListAndDetail() {
        User seller = register("Toko Belum Bayar");
        User buyer = buyer();
        String item = "Madu Hutan " + System.nanoTime();
        // Two items at 40000 plus 9000 shipping gives goods of 80000 and a total of 89000, the
        // "Rp89.000" that the list and the detail must show. The order call adds the 123 payment
        // code only to totalbayar.
        Order order = order(buyer, seller, product(seller, item, 40000), 2, 40000, 9000);
        MainActivity home = login(seller.email, seller.password);
        Activity unpaid = openFromJual(home, jual(home), R.id.btnbelumbayar, BelumBayarTokoActivity.class);
        waitForText(unpaid, order.invoice);
        waitForText(unpaid, "Rp89.000");
        waitForText(unpaid, "Dibeli Oleh : " + buyer.name);

        // Tapping the invoice text opens the order detail as a dialog, which dialog() then fetches
        // as the latest one shown.
        click(unpaid, order.invoice);
        Dialog detail = dialog();
        waitForIn(detail, item);
        // The detail shows the buyer's delivery contact as name and phone joined by " | ", the
        // values buyer() saved with the address.
        waitForIn(detail, buyer.name + " | " + buyer.phone);
        waitForIn(detail, "Rp89.000");
    }

    /**
     * A paid order waits to be shipped (the list ends when a further page fails); its detail
     * cancels it with a reason, after a cancel the server fails says so and stays.
     */
    @Test
    public void orderToShipDetailAndCancel() {
        User seller = register("Toko Kirim");
        User buyer = buyer();
        String item = "Kopi Bubuk " + System.nanoTime();
        Order order = order(buyer, seller, product(seller, item, 30000), 1, 30000, 8000);
        // The amount is the order's totalbayar, 30000 + 8000 + 123.
        pay(order, 38123);
        MainActivity home = login(seller.email, seller.password);
        // Set before the screen opens so that a page request of the to-ship list fails; the
        // invoice must still show, and assertStopsLoading checks that the list then stops loading.
        failNext("transaksi/perlu_dikirim", true);
        Activity toShip = openFromJual(home, jual(home), R.id.perludikirim, PerluDikirimActivity.class);
        waitForText(toShip, order.invoice);
        waitForText(toShip, "Belum Dikirim");
        ShopTest.assertStopsLoading(toShip);

        click(toShip, order.invoice);
        Dialog detail = dialog();
        waitForIn(detail, item);
        waitForIn(detail, "Pesanan Perlu Dikirim");
        clickIn(detail, "Batalkan Pesanan");
        // The cancel form is a second dialog over the detail, and its reason field is filled
        // before sending.
        Dialog cancel = dialog();
        ((EditText) cancel.findViewById(R.id.komentar)).setText("Stok habis");
        // Only the next cancel call fails, so the first Kirim must report the failure and keep the
        // form, and the second one, with the same reason, goes through.
        failNext("transaksi/set_batal_seller", false);
        clickIn(cancel, "Kirim");
        waitForToast("OKKKKKKKK FIX GAGAL");
        // A failed cancel must not start any screen.
        assertNull(shadowOf(toShip).getNextStartedActivity());
        clickIn(cancel, "Kirim");
        waitForToast("Terimakasih Permintaan Anda akan diproses");
        waitForScreen(toShip, PerluDikirimActivity.class);
        // The reason typed in the form must reach the cancelled-sales list along with the invoice.
        Activity cancelled = openFromJual(home, jual(home), R.id.batal, BatalJualActivity.class);
        waitForText(cancelled, order.invoice);
        waitForText(cancelled, "Stok habis");
    }

    /**
     * A sale the store cancelled is listed with its reason; its detail shows the items, also
     * after the list was opened a second time.
     */
    @Test
    public void cancelledSalesListAndDetail() {
        User seller = register("Toko Batal");
        User buyer = buyer();
        String item = "Teh Hijau " + System.nanoTime();
        Order order = order(buyer, seller, product(seller, item, 20000), 3, 20000, 6000);
        pay(order, 66123);
        // The cancel is made directly through the server with the fields the app's cancel form
        // sends, so this test covers only the listing and detail.
        post("Transaksi/set_batal_seller", "idtransaksi", order.id, "idpembeli", buyer.id, "seller_id", seller.sellerId,
                "komentar", "Toko tutup");
        MainActivity home = login(seller.email, seller.password);
        Activity cancelled = openFromJual(home, jual(home), R.id.batal, BatalJualActivity.class);
        waitForText(cancelled, order.invoice);
        waitForText(cancelled, "Toko tutup");
        // Three at 20000 plus 6000 shipping is 66000; the list shows that, although 66123 was
        // paid.
        waitForText(cancelled, "Rp66.000");
        // With an order listed, the empty-list view must be hidden.
        assertEquals(View.GONE, cancelled.findViewById(R.id.kosong).getVisibility());

        // The list is opened a second time, but the detail is then opened from the first instance,
        // which must still work.
        waitForText(openFromJual(home, jual(home), R.id.batal, BatalJualActivity.class), order.invoice);
        click(cancelled, "Detail");
        Dialog detail = dialog();
        // The detail dialog must be built on the first list screen, the one whose row was tapped,
        // not on the instance opened second.
        assertEquals(cancelled, ((ContextWrapper) detail.getContext()).getBaseContext());
        waitForIn(detail, "Pesanan Dibatalkan");
        waitForIn(detail, item);
        waitForIn(detail, buyer.name);
    }

    /**
     * The shipping receipt (picture, number, date) is sent and the order shows as shipped; a
     * send the server fails says so and keeps the form.
     */
    @Test
    public void uploadsShippingReceipt() {
        User seller = register("Toko Resi");
        User buyer = buyer();
        Order order = order(buyer, seller, product(seller, "Gula Aren " + System.nanoTime(), 25000), 1, 25000, 7000);
        pay(order, 32123);
        MainActivity home = login(seller.email, seller.password);
        Activity toShip = openFromJual(home, jual(home), R.id.perludikirim, PerluDikirimActivity.class);
        waitForText(toShip, order.invoice);
        click(toShip, "Input Resi");
        Activity receipt = waitForScreen(toShip, UploadResiActivity.class);
        pickPicture(receipt, R.id.tambahfoto);
        type(receipt, R.id.nomorresi, "JNE0012345");
        receipt.findViewById(R.id.tglkirim).performClick();
        DatePickerDialog date = (DatePickerDialog) dialog();
        // DatePickerDialog months count from zero, so month 5 here is the sixth month, which the
        // date field shows as 06 in year-month-day form.
        date.updateDate(2025, 5, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the date", () -> text(receipt, R.id.tglkirim).equals("2025-06-03"));
        // The first save of the receipt is made to fail; the screen must show the failure toast
        // and stay open so the same form can be sent again.
        failNext("rekening/simpan_resi", false);
        receipt.findViewById(R.id.btnsimpanresi).performClick();
        waitForToast("Gagal Dikirim");
        assertFalse(receipt.isFinishing());
        receipt.findViewById(R.id.btnsimpanresi).performClick();
        waitForToast("Berhasil Dikirim");
        // After a successful save the to-ship list returns, and the order shows with the shipped
        // status.
        Activity again = waitForScreen(receipt, PerluDikirimActivity.class);
        waitForText(again, order.invoice);
        waitForText(again, "Dikirim");
    }
}
