package com.weltavel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.EditText;

import com.weltavel.BelumBayar.UploadBayarActivity;
import com.weltavel.SQLITENew.dbhelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the buyer's cart and order jobs rest on. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartRulesTest extends ShopTest {

    /** The quantity stays between 1 and the stock in the buy dialog, when added again, and in the cart. */
    @Test
    public void quantityStaysWithinTheStock() {
        // The stock of 2 is the cap that every + below runs into.
        String product = product("Tas Rotan", 2, 50000);
        DetilBarang detail = open(buyer(), product);
        detail.findViewById(R.id.btnbeli).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog starts at 1, so - is refused at once. Of the two + clicks, the first reaches
        // 2 and the second is refused at the stock.
        dialog.findViewById(R.id.btnkurang).performClick();
        assertEquals("pesanan minimal 1", lastToast());
        dialog.findViewById(R.id.btntambah).performClick();
        dialog.findViewById(R.id.btntambah).performClick();
        // The toast has no space before the number, and the test matches it exactly.
        assertEquals("pesanan maximal2", lastToast());
        assertEquals("2", ((android.widget.TextView) dialog.findViewById(R.id.quantity)).getText().toString());
        // This puts 2 in the cart, which is the whole stock.
        dialog.findViewById(R.id.btnbeli2).performClick();

        // Adding one more to a line already at the stock of 2 leaves the badge at 2, not 3.
        detail = addToCart((DetilBarang) follow(detail), 1);
        assertEquals("2", text(detail, R.id.pemberitahuan_badge));
        KeranjangActivity cart = cart(detail);
        View line = row(cart.findViewById(R.id.list_item), product);
        // + on a line at the stock keeps it at 2, so the total is 2 × 50000 = Rp100.000.
        line.findViewById(R.id.btntambah).performClick();
        assertEquals("2", text(line, R.id.quantity_textview));
        assertEquals("Rp100.000", text(cart, R.id.tvTotalHarga));
        // Two - clicks from 2 stop at 1, so the total is 1 × 50000 = Rp50.000.
        line.findViewById(R.id.btnkurang).performClick();
        line.findViewById(R.id.btnkurang).performClick();
        assertEquals("1", text(line, R.id.quantity_textview));
        assertEquals("Rp50.000", text(cart, R.id.tvTotalHarga));
    }

    /** Checkout adds each store's chosen courier once (a new choice replaces the old) and the payment code. */
    @Test
    public void checkoutTotalCountsEachStoresCourierOnceAndThePaymentCode() {
        // Each product gets its own store, shown as "Toko " plus the product name, so checkout has
        // two stores to price.
        String kopi = product("Kopi Gayo", 5, 40000), teh = product("Teh Tubruk", 5, 15000);
        MainActivity home = buyer();
        addToCart(open(home, kopi), 1);
        CheckoutActivity checkout = checkout(cart(addToCart(open(home, teh), 1)));
        // This first choice for the coffee store is replaced two lines below and must not be
        // counted.
        chooseCourier(checkout, "Toko " + kopi, 1);
        long tea = chooseCourier(checkout, "Toko " + teh, 1);
        long coffee = chooseCourier(checkout, "Toko " + kopi, 2);
        long code = rupiah(text(checkout, R.id.kodepembayaran));
        // Only the latest choice per store counts. Adding the replaced choice as well would make
        // this sum too small.
        assertEquals(coffee + tea, rupiah(text(checkout, R.id.totalpengiriman)));
        // The goods are 40000 + 15000 = 55000, and the payment code is added on top of them and
        // the couriers.
        assertEquals(55000 + coffee + tea + code, rupiah(text(checkout, R.id.subtotal2)));
    }

    /** Without a delivery address the checkout shows the server's message and places no order. */
    @Test
    public void checkoutWithoutDeliveryAddressShowsServerMessageAndPlacesNoOrder() {
        String product = product("Sirup Pala", 5, 30000);
        // A freshly registered account has no delivery address yet.
        JSONObject user = register("Pembeli " + uid());
        KeranjangActivity cart = cart(addToCart(open(login(user.optString("user_email"), "rahasia"), product), 1));
        cart.findViewById(R.id.btnCheckout).performClick();
        CheckoutActivity checkout = (CheckoutActivity) follow(cart);
        // The server's message comes when checkout loads, so the order button is pressed only
        // after it.
        waitFor("the server's message", () -> ShadowToast.showedToast("Alamat pengiriman belum diisi"));
        checkout.findViewById(R.id.btnBuatPesanan).performClick();
        assertEquals("Silahkan Lengkapi Data Alamat Anda", lastToast());
        // This gives a late screen start time to happen before the check that none was started.
        settle(500);
        assertNull(shadowOf(checkout).getNextStartedActivity());
    }

    /** An empty cart asks for a product; a guest's checkout offers to log in first. */
    @Test
    public void checkoutNeedsAProductAndALoggedInBuyer() {
        String product = product("Sirup Pala", 5, 30000);
        // No login here, so the home runs as a guest.
        MainActivity home = start(MainActivity.class);
        // A fresh cart holds nothing, so checkout must refuse.
        KeranjangActivity empty = start(KeranjangActivity.class);
        empty.findViewById(R.id.btnCheckout).performClick();
        assertEquals("Silahkan Pilih Produk Terlebih Dahulu", lastToast());

        KeranjangActivity cart = cart(addToCart(open(home, product), 1));
        cart.findViewById(R.id.btnCheckout).performClick();
        // A guest's checkout opens a dialog whose login button leads to LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.login_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A cart line whose product the store has deleted shows the server's message on its detail;
     * buying there finds no stock to add to, and the up arrow goes back.
     */
    @Test
    public void cartLineOfADeletedProductShowsServerMessage() {
        String product = product("Keripik Pisang", 5, 12000);
        KeranjangActivity cart = cart(addToCart(open(buyer(), product), 1));
        // The product is deleted on the server after it is already in the phone's cart.
        call(API.DeleteProduk(productId));
        row(cart.findViewById(R.id.list_item), product).performClick();
        Activity detail = follow(cart);
        waitForToast("Produk tidak ditemukan");
        // With the product gone the stock counts as 0, so the first + is refused with "pesanan
        // maximal0".
        detail.findViewById(R.id.btnbeli).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btntambah).performClick();
        assertEquals("pesanan maximal0", lastToast());
        // The dialog is closed before the up arrow is pressed on the detail itself.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    /**
     * A bought product whose line the server fails to take stays in the cart; a store whose courier
     * the server fails to take keeps its courier choice.
     */
    @Test
    public void orderPartsTheServerFailsStayOnThePhone() {
        String product = product("Kacang Mete", 5, 45000);
        MainActivity home = buyer();
        CheckoutActivity checkout = checkout(cart(addToCart(open(home, product), 1)));
        chooseCourier(checkout, "Toko " + product, 1);
        // The next call whose path holds "transaksidetail" fails, so the product line stays while
        // the courier is sent.
        failNext("transaksidetail", false);
        checkout.findViewById(R.id.btnBuatPesanan).performClick();
        waitForScreen(checkout, InvoiceActivity.class);
        settle(1000);
        // The failed product line is kept on the phone, and the courier that went through is
        // removed.
        assertEquals(1, dbhelper.getAllData().size());
        assertTrue(dbhelper.getAllDataKurir().isEmpty());

        // No addToCart here, because the cart still holds the line kept from the failed order.
        checkout = checkout(cart(open(home, product)));
        chooseCourier(checkout, "Toko " + product, 1);
        // Now the courier call fails instead, so the product line is removed and the courier
        // choice stays.
        failNext("detailtransaksi", false);
        checkout.findViewById(R.id.btnBuatPesanan).performClick();
        waitForScreen(checkout, InvoiceActivity.class);
        settle(1000);
        assertTrue(dbhelper.getAllData().isEmpty());
        assertEquals(1, dbhelper.getAllDataKurir().size());
    }

    /** The invoice's bank accounts and the transactions tab stop loading on an empty page (shipped, cancelled and review lists: OrderTest). */
    @Test
    public void listsStopLoadingOnAnEmptyPage() {
        String product = product("Sirup Markisa", 5, 30000);
        MainActivity home = buyer();
        InvoiceActivity invoice = order(home, product);
        invoice.findViewById(R.id.rekening).performClick();
        Dialog banks = ShadowDialog.getLatestDialog();
        // This waits for the first page of accounts. The settle then leaves time for a further
        // page, after which the "Memuat..." row must be gone.
        waitForTextIn(banks, "0123456789");
        settle(1000);
        assertNull(find(banks.getWindow().getDecorView(), "Memuat..."));

        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_item3);
        // The transactions tab has loaded once it shows this order's invoice number.
        waitForText(home, text(invoice, R.id.tvNoTagihan));
        assertStopsLoading(home);
    }

    /** The invoice's bank accounts and the transactions tab also stop loading when a further page fails. */
    @Test
    public void listsStopLoadingOnAFailedPage() {
        String product = product("Sirup Jeruk", 5, 30000);
        MainActivity home = buyer();
        InvoiceActivity invoice = order(home, product);
        // Even with this failure, the accounts waited for below are shown, and the loading row
        // still has to go.
        failNext("rekening", true);
        invoice.findViewById(R.id.rekening).performClick();
        Dialog banks = ShadowDialog.getLatestDialog();
        waitForTextIn(banks, "0123456789");
        settle(1000);
        assertNull(find(banks.getWindow().getDecorView(), "Memuat..."));

        failNext("transaksi/transaksi_saya", true);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_item3);
        waitForText(home, text(invoice, R.id.tvNoTagihan));
        assertStopsLoading(home);
    }

    /** The payment-proof form asks for the picture, sender, both banks, method and date in turn. */
    @Test
    public void paymentProofFormAsksForEachFieldInTurn() {
        // The form is opened directly with the extras it reads, without going through an order.
        UploadBayarActivity upload = start(UploadBayarActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UploadBayarActivity.class).putExtra("totalbayar", "150217").putExtra("idtransaksi", "1"));
        View send = upload.findViewById(R.id.btnkirimbukti);
        send.performClick();
        assertEquals("Silahkan Pilih Gambar", lastToast());
        pickPicture(upload, R.id.tambahfoto);
        send.performClick();
        assertEquals("Nama Pengirim Diperlukan", ((EditText) upload.findViewById(R.id.namapengirim)).getError().toString());
        type(upload, R.id.namapengirim, "Rina");
        // Without this reset, lastToast could still return the picture toast from before.
        ShadowToast.reset();
        send.performClick();
        assertEquals("Bank Diperlukan", lastToast());
        choose(upload, R.id.bankkirim, "BNI");
        // Both bank fields give the same message, so the reset proves this toast comes from the
        // second one.
        ShadowToast.reset();
        send.performClick();
        assertEquals("Bank Diperlukan", lastToast());
        choose(upload, R.id.bankterima, "BCA");
        send.performClick();
        assertEquals("mETODE Diperlukan", lastToast());
        choose(upload, R.id.metodetf, "Transfer ATM");
        send.performClick();
        assertEquals("Tanggal Bayar Diperlukan", lastToast());
    }
}
