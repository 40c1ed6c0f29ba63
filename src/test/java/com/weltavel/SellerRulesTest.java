/*
 * Checks the seller screens' local validation and server refusals: each test registers its own
 * seller, sets up data through SellerSteps, then taps save or confirm and reads toasts, field
 * errors, text colours and started activities. Field checks are walked one at a time in screen
 * order: saveFlags taps save while the next field is still empty and reads that field's error, and
 * then the test fills the field. Server refusals come from values the server rejects, such as a
 * zero price, a two-digit account number or a wrong password. Most of these tests end by asserting
 * that no next screen was started.
 */
package com.weltavel;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.weltavel.BelumBayarToko.BelumBayarTokoActivity;
import com.weltavel.PerluDikirim.PerluDikirimActivity;
import com.weltavel.PerluDikirim.UploadResiActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Rules and error paths of the seller screens: field checks, withdrawal limits, server refusals, paging. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerRulesTest extends SellerSteps {

    /**
     * TambahProduk: no picture gives a toast, then each empty field in screen order shows its error;
     * a filled form the server refuses shows its error_msg and stays open.
     */
    @Test
    public void addProductChecksFieldsAndShowsServerRefusal() {
        User seller = register("Toko Cek Produk");
        MainActivity home = login(seller.email, seller.password);
        Activity add = openFromJual(home, jual(home), R.id.tambahproduk, TambahProdukActivity.class);
        add.findViewById(R.id.bt_simpan).performClick();
        // Without a picture the save stops at this toast before any field error is set, so the
        // picture is picked first.
        assertEquals("Silahkan Pilih Gambar", lastToast());
        pickPicture(add, R.id.tambahfoto);
        // From here each saveFlags call expects the first still-empty field to carry the error;
        // filling the fields out of screen order would make the next check read the wrong field.
        saveFlags(add, R.id.bt_simpan, R.id.product_name, "Nama Produk Diperlukan");
        type(add, R.id.product_name, "Cabai Rawit");
        saveFlags(add, R.id.bt_simpan, R.id.product_info_description, "Deskripsi Produk Diperlukan");
        type(add, R.id.product_info_description, "Segar");
        saveFlags(add, R.id.bt_simpan, R.id.namasubkategori, "Kategori Diperlukan");
        // The category is picked in two dialogs, a category and then its subcategory, and each is
        // fetched as the latest dialog.
        add.findViewById(R.id.kategori).performClick();
        waitForIn(dialog(), "Hasil Tani");
        clickIn(dialog(), "Hasil Tani");
        waitForIn(dialog(), "Sayur & Buah");
        clickIn(dialog(), "Sayur & Buah");
        // Choosing the subcategory must clear the error that saveFlags left on its label.
        assertNull(((TextView) add.findViewById(R.id.namasubkategori)).getError());
        saveFlags(add, R.id.bt_simpan, R.id.price, "Harga Diperlukan");
        // A zero price passes the empty-field check, but the server refuses it, so the toast below
        // is the server's message.
        type(add, R.id.price, "0");
        saveFlags(add, R.id.bt_simpan, R.id.product_info_stock, "Stok Diperlukan");
        type(add, R.id.product_info_stock, "3");
        saveFlags(add, R.id.bt_simpan, R.id.product_info_weight, "Berat Diperlukan");
        type(add, R.id.product_info_weight, "250");
        add.findViewById(R.id.bt_simpan).performClick();
        waitForToast("Harga tidak valid");
        // A refused save must leave the form open without starting another screen.
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /**
     * TambahRekening: each empty field, the bank not chosen included, shows its error in screen
     * order; an account number the server refuses shows its error_msg.
     */
    @Test
    public void addBankAccountChecksFieldsAndShowsServerRefusal() {
        User seller = register("Toko Cek Rekening");
        Activity list = bankAccounts(login(seller.email, seller.password));
        click(list, "Tambah Rekening");
        Activity add = waitForScreen(list, TambahRekeningActivity.class);
        saveFlags(add, R.id.btnsimpan, R.id.nama, "Nama Rekening Diperlukan");
        type(add, R.id.nama, seller.name);
        saveFlags(add, R.id.btnsimpan, R.id.norek, "Nomor Rekening Diperlukan");
        // Two digits pass the empty check, and the server then refuses the number.
        type(add, R.id.norek, "12");
        // The bank is a label chosen from a dialog, and its error shows on that label until a bank
        // is picked.
        saveFlags(add, R.id.btnsimpan, R.id.tvbank, "Bank Diperlukan");
        click(add, "Pilih Bank");
        waitForIn(dialog(), "BRI");
        clickIn(dialog(), "BRI");
        saveFlags(add, R.id.btnsimpan, R.id.cabang, "Cabang Bank Diperlukan");
        type(add, R.id.cabang, "KCP Gejayan");
        saveFlags(add, R.id.btnsimpan, R.id.kota, "Kota Bank Diperlukan");
        type(add, R.id.kota, "Sleman");
        click(add, "Simpan");
        waitForToast("Nomor rekening tidak valid");
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /**
     * Withdrawal: below Rp10.000 or above the balance is refused on the screen (amount in red);
     * Rp10.000 within the balance goes to the server, which refuses a wrong password.
     */
    @Test
    public void withdrawalLimitsAndWrongPassword() {
        User seller = register("Toko Cek Tarik");
        account(seller, "BCA", "6660006666");
        User buyer = buyer();
        // One item at 50000 with 10000 shipping, paid as 60123, gives the 60000 income that the
        // screen shows below.
        pay(order(buyer, seller, product(seller, "Gerabah " + System.nanoTime(), 50000), 1, 50000, 10000), 60123);
        MainActivity home = login(seller.email, seller.password);
        Activity income = openFromJual(home, jual(home), R.id.penghasilan, PenghasilanSayaActivity.class);
        waitForText(income, "Rp60.000");
        click(income, "Tarik Dana");
        Activity withdraw = waitForScreen(income, PenarikanActivity.class);
        // The password is wrong from the start, so the only server call, made once the amount
        // passes the local limits, must come back refused.
        type(withdraw, R.id.etPassword, "salah" + seller.password);

        // 9999 is one below the 10000 minimum, which gives the toast and a red amount with no
        // server call.
        type(withdraw, R.id.jmlpenarikan, "9999");
        click(withdraw, "Konfirmasi");
        assertEquals("penarikan minimal Rp.10.000", lastToast());
        assertEquals(Color.RED, ((TextView) withdraw.findViewById(R.id.jmlpenarikan)).getCurrentTextColor());
        // 60001 is one above the 60000 balance.
        type(withdraw, R.id.jmlpenarikan, "60001");
        click(withdraw, "Konfirmasi");
        assertEquals("Maaf Penarikan Anda Melebihi Saldo Anda", lastToast());
        // An empty amount gets the same toast as an amount below the minimum.
        type(withdraw, R.id.jmlpenarikan, "");
        click(withdraw, "Konfirmasi");
        assertEquals("penarikan minimal Rp.10.000", lastToast());
        type(withdraw, R.id.jmlpenarikan, "10000");
        click(withdraw, "Konfirmasi");
        waitForToast("Password salah");
        // An amount within the limits turns the field back to black, even though the server
        // refuses the password.
        assertEquals(Color.BLACK, ((TextView) withdraw.findViewById(R.id.jmlpenarikan)).getCurrentTextColor());
        assertNull(shadowOf(withdraw).getNextStartedActivity());
    }

    /** UploadResi: no picture, then no receipt number, then no date, each stops the upload. */
    @Test
    public void receiptUploadChecksPictureNumberAndDate() {
        User seller = register("Toko Cek Resi");
        User buyer = buyer();
        Order order = order(buyer, seller, product(seller, "Emping " + System.nanoTime(), 20000), 1, 20000, 5000);
        pay(order, 25123);
        MainActivity home = login(seller.email, seller.password);
        Activity toShip = openFromJual(home, jual(home), R.id.perludikirim, PerluDikirimActivity.class);
        waitForText(toShip, order.invoice);
        click(toShip, "Input Resi");
        Activity receipt = waitForScreen(toShip, UploadResiActivity.class);
        // Saving with nothing entered stops first at the picture.
        click(receipt, "Simpan");
        assertEquals("Silahkan Pilih Gambar", lastToast());
        pickPicture(receipt, R.id.tambahfoto);
        saveFlags(receipt, R.id.btnsimpanresi, R.id.nomorresi, "Nomor Resi Diperlukan");
        type(receipt, R.id.nomorresi, "JNT778899");
        click(receipt, "Simpan");
        // The date has no field error; it is reported by a toast instead.
        assertEquals("Tanggal Kirim Diperlukan", lastToast());
        assertNull(shadowOf(receipt).getNextStartedActivity());
    }

    /** An order detail whose buyer has no delivery address shows the server's error_msg. */
    @Test
    public void orderDetailShowsAddressError() {
        User seller = register("Toko Cek Alamat");
        // This buyer is registered with register() rather than buyer(), so no delivery address is
        // saved.
        User buyer = register("Pembeli Tanpa Alamat");
        Order order = order(buyer, seller, product(seller, "Wedang Uwuh " + System.nanoTime(), 15000), 1, 15000, 5000);
        MainActivity home = login(seller.email, seller.password);
        Activity unpaid = openFromJual(home, jual(home), R.id.btnbelumbayar, BelumBayarTokoActivity.class);
        waitForText(unpaid, order.invoice);
        click(unpaid, order.invoice);
        // For an unpaid order, the address error comes as a toast when the detail is requested.
        waitForToast("Alamat pengiriman belum diisi");
    }

    /**
     * My products pages by 6: a second page that fails ends the paging with no loading row; opened
     * again, the second page brings the 7th, the empty third page ends the paging.
     */
    @Test
    public void productPagingStopsOnEmptyPage() {
        User seller = register("Toko Banyak");
        // Seven products priced 1000 to 7000 make a full first page of six and leave one for the
        // second page.
        for (int i = 1; i <= 7; i++) product(seller, "Produk " + i, 1000 * i);
        MainActivity home = login(seller.email, seller.password);
        // A product-list page call is made to fail for the first opening of the screen.
        failNext("product/toko", true);
        Activity failed = openFromJual(home, jual(home), R.id.produksaya, ProdukSayaActivity.class);
        RecyclerView first = failed.findViewById(R.id.recycler_view_barang);
        waitFor("the first page", () -> first.getAdapter().getItemCount() >= 6);
        // Scrolling to the last row asks for the next page, which fails.
        first.scrollToPosition(first.getAdapter().getItemCount() - 1);
        settle(1500);
        // Exactly six items: the failed page added no row and left no loading row behind.
        assertEquals(6, first.getAdapter().getItemCount());
        Activity mine = openFromJual(home, jual(home), R.id.produksaya, ProdukSayaActivity.class);
        // The second opening is a fresh screen with no failure set, and its header counts all
        // seven products.
        waitForText(mine, "7 Produk");
        RecyclerView grid = mine.findViewById(R.id.recycler_view_barang);
        waitFor("the second page", () -> {
            // Scrolling inside the wait keeps asking for the next page until the seventh product
            // arrives.
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return grid.getAdapter().getItemCount() >= 7;
        });
        // Scrolling to the seventh row asks for a third page, which is empty.
        grid.scrollToPosition(6);
        settle(1500);
        // Still seven, so the empty page ended the paging without a loading row.
        assertEquals(7, grid.getAdapter().getItemCount());
        waitForText(mine, "Produk 1");
    }

    /** Taps save and checks the first empty field shows its error (nothing else is sent). */
    private static void saveFlags(Activity screen, int save, int field, String error) {
        screen.findViewById(save).performClick();
        // String.valueOf turns a null error into "null", so a field with no error fails as a
        // readable mismatch rather than an exception.
        assertEquals(error, String.valueOf(((TextView) screen.findViewById(field)).getError()));
    }
}
