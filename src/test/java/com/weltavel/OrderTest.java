/*
 * Takes a buyer's order from checkout to invoice, payment, shipping, review and cancellation. The
 * store's side is done by direct server calls through API and the Api service. The shared helpers
 * chain: proofForm walks the Belum Bayar list to a filled payment form, and pay sends it and
 * returns the home that follows. toShip finds the order in the store's to-ship list by the invoice
 * screen's idtransaksi extra, and both ship and the store cancel take their ids from that row.
 * Tests call them in that order: order, then pay, then toShip or ship.
 */
package com.weltavel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.weltavel.BelumBayar.BelumBayarActivity;
import com.weltavel.BelumBayar.UploadBayarActivity;
import com.weltavel.Dikirim.DikirimActivity;
import com.weltavel.Dikirim.UlasanBarangActivity;
import com.weltavel.PerluDikirim.PerluDikirimModel;
import com.weltavel.network.Api;
import com.weltavel.network.ServiceGenerator;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buyer jobs: checkout and invoice, unpaid orders, paying, transactions, shipped and cancelled orders. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderTest extends ShopTest {

    /** Checkout shows the address, takes a courier, places the order; the invoice shows its totals and the banks. */
    @Test
    public void checkoutPlacesOrderAndInvoiceShowsTotalsAndBanks() {
        String product = product("Madu Hutan", 5, 60000);
        // Two units at 60000 make the goods 120000 on the invoice.
        CheckoutActivity checkout = checkout(cart(addToCart(open(buyer(), product), 2)));
        assertTrue(shows(checkout, "Rina Pembeli"));
        // chooseCourier returns the shipping cost it picked and the payment code is read back from
        // the checkout, so the invoice total can be checked exactly as 120000 + shipping + code.
        long shipping = chooseCourier(checkout, "Toko " + product, 1);
        long code = rupiah(text(checkout, R.id.kodepembayaran));
        assertTrue(code > 0);
        checkout.findViewById(R.id.btnBuatPesanan).performClick();

        // The invoice opens only after the order call, so the test waits for that screen instead
        // of following at once.
        InvoiceActivity invoice = (InvoiceActivity) waitForScreen(checkout, InvoiceActivity.class);
        assertTrue(text(invoice, R.id.tvNoTagihan).startsWith("INV/"));
        assertEquals(120000, rupiah(text(invoice, R.id.tvHargaTotal)));
        assertEquals(shipping, rupiah(text(invoice, R.id.tvHargaOngkosKirim)));
        assertEquals(code, rupiah(text(invoice, R.id.HargaKode)));
        assertEquals(120000 + shipping + code, rupiah(text(invoice, R.id.tvTotalTagihan)));
        waitForText(invoice, "Rina Pembeli");
        RecyclerView bought = invoice.findViewById(R.id.rincianBeli);
        // The bought list fills after the screen opens, so the test waits for its single row
        // before reading it.
        waitFor("the bought product listed", () -> bought.getChildCount() == 1);
        assertEquals(productId, BrowseTest.textIn(bought.getChildAt(0), R.id.tvJumlahPesan));
        assertEquals("2", BrowseTest.textIn(bought.getChildAt(0), R.id.tvHargaBarang));
        invoice.findViewById(R.id.rekening).performClick();
        // The bank dialog loads its accounts after it opens, and the wait ends once the expected
        // account text appears.
        waitForTextIn(ShadowDialog.getLatestDialog(), "0123456789");
    }

    /**
     * The unpaid order is listed, its detail shows the items, and it is cancelled with a
     * comment, after a cancel the server fails says so and keeps the list.
     */
    @Test
    public void unpaidOrderShowsItsItemsAndIsCancelledWithAComment() {
        String product = product("Dodol Garut", 5, 35000);
        MainActivity home = buyer();
        // order places the order and returns its invoice screen; only the invoice number is kept,
        // to find the order on the Belum Bayar list.
        String invoice = text(order(home, product), R.id.tvNoTagihan);
        Activity unpaid = buyerPage(home, "Belum Bayar", BelumBayarActivity.class);
        waitForText(unpaid, invoice);
        row(unpaid.findViewById(R.id.list_item_belum_bayar), invoice).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        waitForTextIn(detail, product);

        // Cancelling asks for confirmation first. Idling the main looper lets the comment dialog
        // that follows the confirm be shown before it is read.
        clickIn(detail.getWindow().getDecorView(), "Batalkan Pesanan");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.komentar)).setText("Salah pilih ukuran");
        // The first save meets a failed set_batal, so the failure toast shows and no screen
        // starts. The second save goes through and opens a fresh unpaid list, where the order no
        // longer appears.
        failNext("transaksi/set_batal", false);
        reason.findViewById(R.id.btnsimpan).performClick();
        waitForToast("OKKKKKKKK FIX GAGAL");
        assertNull(shadowOf(unpaid).getNextStartedActivity());
        reason.findViewById(R.id.btnsimpan).performClick();
        waitForToast("Terimakasih Permintaan Anda akan diproses");
        Activity after = follow(unpaid);
        settle(1000);
        assertFalse(shows(after, invoice));
        // The cancelled page shows the buyer's comment as the reason.
        waitForText(buyerPage(home, "Dibatalkan", BatalBeliActivity.class), "Salah pilih ukuran");
    }

    /**
     * The unpaid order is paid by uploading a proof, after an upload the server fails says so
     * and keeps the form; the transactions tab then shows it paid.
     */
    @Test
    public void unpaidOrderIsPaidByUploadingAProof() {
        String product = product("Kain Tenun", 5, 150000);
        MainActivity home = buyer();
        String invoice = text(order(home, product), R.id.tvNoTagihan);
        UploadBayarActivity upload = proofForm(home, invoice);
        // proofForm has filled every field, so this failure comes from the server. The form stays
        // open and the same press sends it again.
        failNext("rekening/simpan_bukti", false);
        upload.findViewById(R.id.btnkirimbukti).performClick();
        waitForToast("Gagal Dikirim");
        assertFalse(upload.isFinishing());
        upload.findViewById(R.id.btnkirimbukti).performClick();
        waitForToast("Berhasil Dikirim");
        // The successful send returns to a home screen, and that screen's transactions tab is then
        // read.
        assertEquals("DIBAYAR", status((MainActivity) waitForScreen(upload, MainActivity.class), invoice));
    }

    /** The transactions tab lists the order with its store and status. */
    @Test
    public void transactionsTabListsTheOrderWithItsStatus() {
        String product = product("Gula Aren", 5, 25000);
        MainActivity home = buyer();
        String invoice = text(order(home, product), R.id.tvNoTagihan);
        // Before payment the order shows as unpaid, and its store line is expected as "Toko " plus
        // the product name.
        assertEquals("BELUM DIBAYAR", status(home, invoice));
        assertTrue(shows(home, "Beli dari : Toko " + product));
    }

    /** Once the store ships the paid order it is listed as shipped, confirmed as received and reviewed. */
    @Test
    public void shippedOrderIsConfirmedAsReceivedAndReviewed() {
        String product = product("Kopi Luwak", 5, 90000);
        MainActivity home = buyer();
        InvoiceActivity order = order(home, product);
        String invoice = text(order, R.id.tvNoTagihan);
        // pay ends on a new home screen, which replaces the old one for the rest of the test.
        home = pay(home, invoice);
        // The store ships the paid order through the server, and the receipt number it returns is
        // what the shipped list shows.
        String receipt = ship(order);

        Activity shipped = buyerPage(home, "Dikirim", DikirimActivity.class);
        waitForText(shipped, receipt);
        View row = row(shipped.findViewById(R.id.list_item_dikirim), invoice);
        // The purchase detail opens in a dialog, which is dismissed so the row's receive button
        // can be pressed next.
        row.findViewById(R.id.detailpembelian).performClick();
        waitForTextIn(ShadowDialog.getLatestDialog(), product);
        ShadowDialog.getLatestDialog().dismiss();

        // Confirming receipt opens the review screen for the order's products.
        row.findViewById(R.id.terima).performClick();
        UlasanBarangActivity review = (UlasanBarangActivity) follow(shipped);
        waitForText(review, product);
        // Fields are filled only once the review list has stopped loading.
        assertStopsLoading(review);
        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
        type(review, R.id.komentar, "Harum dan segar");
        review.findViewById(R.id.bt_kirim).performClick();
        waitForToast("Terima Kasih Sudah Membuat Ulasan");

        // After the review the shipped list opens again. Pressing receive on the same order now
        // only reports that it has already been reviewed.
        Activity after = waitForScreen(review, DikirimActivity.class);
        waitForText(after, invoice);
        assertStopsLoading(after);
        row(after.findViewById(R.id.list_item_dikirim), invoice).findViewById(R.id.terima).performClick();
        assertEquals("Anda Sudah Membuat Ulasan", lastToast());
    }

    /**
     * Each product of a shipped order keeps its own stars and comment; a send that finds a
     * product without a comment marks it, and the shipped list opens again once.
     */
    @Test
    public void eachProductOfTheOrderKeepsItsOwnReview() throws Exception {
        // teaId keeps productId as product() left it for the tea, for the rating check at the end.
        String tea = product("Teh Melati", 5, 20000), teaId = productId, coffee = "Kopi Susu " + uid();
        // The coffee is saved straight through the API under sellerId. The checkout picks a
        // courier only under the tea's store header, so the two products are expected in one
        // store.
        String coffeeId = call(API.simpanproduk(MultipartBody.Part.createFormData("product_image", "produk.png",
                        RequestBody.create(MediaType.parse("image/*"), png())), text(coffee), text("Produk untuk diuji"), text("2"),
                text("21"), text("30000"), text("5"), text("300"), text("Baru"), text("1"), text(""), text(sellerId)))
                .optJSONObject("product").optString("product_id");
        made.add(coffeeId);
        MainActivity home = buyer();
        addToCart(open(home, tea), 1);
        CheckoutActivity checkout = checkout(cart(addToCart(open(home, coffee), 1)));
        chooseCourier(checkout, "Toko " + tea, 1);
        checkout.findViewById(R.id.btnBuatPesanan).performClick();
        InvoiceActivity order = (InvoiceActivity) waitForScreen(checkout, InvoiceActivity.class);
        String invoice = text(order, R.id.tvNoTagihan);
        home = pay(home, invoice);
        ship(order);

        Activity shipped = buyerPage(home, "Dikirim", DikirimActivity.class);
        waitForText(shipped, invoice);
        row(shipped.findViewById(R.id.list_item_dikirim), invoice).findViewById(R.id.terima).performClick();
        UlasanBarangActivity review = (UlasanBarangActivity) follow(shipped);
        waitForText(review, tea);
        waitForText(review, coffee);
        // Each row has its own stars and comment field; the tea gets both, while the coffee gets
        // only stars.
        View teaRow = row(review.findViewById(R.id.recycler_view), tea), coffeeRow = row(review.findViewById(R.id.recycler_view), coffee);
        ((RatingBar) teaRow.findViewById(R.id.ratingBar)).setRating(5);
        ((EditText) teaRow.findViewById(R.id.komentar)).setText("Wangi melati");
        ((RatingBar) coffeeRow.findViewById(R.id.ratingBar)).setRating(2);
        review.findViewById(R.id.bt_kirim).performClick();
        // getError is read through String.valueOf so that a missing error compares as text instead
        // of failing on null.
        assertEquals("Komentar Diperlukan", String.valueOf(((EditText) coffeeRow.findViewById(R.id.komentar)).getError()));
        ((EditText) coffeeRow.findViewById(R.id.komentar)).setText("Terlalu pahit");
        review.findViewById(R.id.bt_kirim).performClick();
        waitForToast("Terima Kasih Sudah Membuat Ulasan");
        settle(1000);
        // Exactly one screen, the shipped list, starts after the send, even though two products
        // were reviewed.
        assertEquals(DikirimActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(review).getNextStartedActivity());
        // Each product is new and has just this review, so the server's rating equals its own
        // stars: 5 for the tea and 2 for the coffee.
        assertEquals("5.0", call(API.getRating(teaId)).getJSONObject("count_rate").getString("rating"));
        assertEquals("2.0", call(API.getRating(coffeeId)).getJSONObject("count_rate").getString("rating"));
    }

    /** A paid order the store cancels is listed among the cancelled purchases, with its reason and items. */
    @Test
    public void purchaseCancelledByTheStoreIsListedWithItsDetail() {
        String product = product("Kerupuk Udang", 5, 22000);
        MainActivity home = buyer();
        InvoiceActivity order = order(home, product);
        String invoice = text(order, R.id.tvNoTagihan);
        home = pay(home, invoice);
        // The store cancels with the transaction, buyer and seller ids from the order's to-ship
        // row, giving a reason that the cancelled list must show.
        PerluDikirimModel toShip = toShip(order);
        call(API.setBatalSeller(toShip.idtransaksi, toShip.idpembeli, toShip.idseller, "Stok habis terjual"));

        Activity cancelled = buyerPage(home, "Dibatalkan", BatalBeliActivity.class);
        waitForText(cancelled, invoice);
        assertStopsLoading(cancelled);
        // The empty-list view stays hidden while the list has a row.
        assertEquals(View.GONE, cancelled.findViewById(R.id.kosong).getVisibility());
        View row = row(cancelled.findViewById(R.id.list_item_batal), invoice);
        assertEquals("Stok habis terjual", text(row, R.id.alasan));
        row.findViewById(R.id.detailpembelian).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        waitForTextIn(detail, product);
        assertEquals("Pesanan Dibatalkan", text(detail.getWindow().getDecorView(), R.id.keterangan));
    }

    /**
     * Pays the unpaid order from the Belum Bayar page: pay now, upload a proof picture, banks,
     * method and date; returns the home that opens afterwards.
     */
    static MainActivity pay(MainActivity home, String invoice) {
        // The form is already complete, so one press sends it. The success toast must show before
        // the next home screen is taken.
        UploadBayarActivity upload = proofForm(home, invoice);
        upload.findViewById(R.id.btnkirimbukti).performClick();
        waitForToast("Berhasil Dikirim");
        return (MainActivity) waitForScreen(upload, MainActivity.class);
    }

    /** The payment-proof form of the unpaid order, filled in and not yet sent. */
    static UploadBayarActivity proofForm(MainActivity home, String invoice) {
        Activity unpaid = buyerPage(home, "Belum Bayar", BelumBayarActivity.class);
        waitForText(unpaid, invoice);
        // Pay now opens a choice dialog, and its upload button starts the proof form, which follow
        // takes from the unpaid page.
        row(unpaid.findViewById(R.id.list_item_belum_bayar), invoice).findViewById(R.id.bayarsekarang).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.uploadbukti).performClick();
        UploadBayarActivity upload = (UploadBayarActivity) follow(unpaid);
        pickPicture(upload, R.id.tambahfoto);
        type(upload, R.id.namapengirim, "Rina Pembeli");
        choose(upload, R.id.bankkirim, "BNI");
        choose(upload, R.id.bankterima, "BCA");
        choose(upload, R.id.metodetf, "Transfer ATM");
        // The date field is set through its picker. Months count from zero, so month 5 becomes 06
        // in the text. Idling the main looper lets the field update before it is checked.
        upload.findViewById(R.id.tglbayar).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2025, 5, 19);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2025-06-19", text(upload, R.id.tglbayar));
        return upload;
    }

    /** The status the transactions tab shows for the invoice. */
    static String status(MainActivity home, String invoice) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_item3);
        // The tab loads its list after it is selected, so the wait for the invoice number comes
        // before its row is read.
        waitForText(home, invoice);
        return text(row(home.findViewById(R.id.list_item_transaksi), invoice), R.id.status);
    }

    /** The order's row in its store's "to ship" list, as the store's screen loads it. */
    /** The store ships the order, as its receipt screen sends it; returns the receipt number. */
    String ship(InvoiceActivity order) {
        PerluDikirimModel toShip = toShip(order);
        // The receipt number is built from the transaction id, so each order gets its own and the
        // shipped list can be searched for it.
        String receipt = "JNE" + toShip.idtransaksi + "77";
        // The receipt is saved with a picture, the number, a ship date and the ids from the
        // to-ship row.
        call(API.simpanresi(MultipartBody.Part.createFormData("resi_image", "resi.png", RequestBody.create(MediaType.parse("image/*"), png())),
                text(receipt), text("2025-06-20"), text(toShip.idtransaksi), text(toShip.idseller),
                text(toShip.idpembeli), text(toShip.idkurir)));
        return receipt;
    }

    /**
     * Looks up the order in the store's to-ship list for sellerId, matching the idtransaksi extra
     * the invoice screen was started with.
     */
    PerluDikirimModel toShip(InvoiceActivity order) {
        String id = order.getIntent().getStringExtra("idtransaksi");
        try {
            // The call runs synchronously. An IOException becomes a RuntimeException so callers
            // need not declare it, and a list without the order ends in an AssertionError that
            // names the id.
            for (PerluDikirimModel m : ServiceGenerator.createService(Api.class).getDataPerluDikirim(0, sellerId).execute().body()) {
                if (id.equals(m.idtransaksi)) return m;
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        throw new AssertionError("order " + id + " not to ship");
    }
}
