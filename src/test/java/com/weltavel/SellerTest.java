/*
 * Drives the seller's screens that open from the "Jual" page, one story per test. Each test
 * registers its own new seller, so the counts and lists it reads start empty. Data it does not
 * type in by hand comes from the inherited helpers product, order, pay and account. The test then
 * logs in, opens a screen and polls for the expected text, because answers arrive after the calls
 * return. Product names end in System.nanoTime(), so a text match finds only the product made by
 * that test.
 */
package com.weltavel;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Seller jobs: products, sales, income and bank accounts, from the "Jual" page. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerTest extends SellerSteps {

    /**
     * A product with a picture and a chosen category and sub-category is saved; it shows in
     * "Produk Saya", the home's newest products and its sub-category.
     */
    @Test
    public void addsProductWithPictureAndCategory() {
        // A new seller each time keeps its product list, sales and balance free of other tests'
        // data.
        User seller = register("Toko Sepatu");
        MainActivity home = login(seller.email, seller.password);
        Activity add = openFromJual(home, jual(home), R.id.tambahproduk, TambahProdukActivity.class);
        pickPicture(add, R.id.tambahfoto);
        // The nanoTime suffix makes the name unique, so the later waitForText calls cannot match a
        // product left by an earlier run.
        String name = "Sepatu Lari " + System.nanoTime();
        type(add, R.id.product_name, name);
        type(add, R.id.product_info_description, "Sepatu kanvas ringan");
        add.findViewById(R.id.kategori).performClick();
        // The rows of the category dialog appear later, so waitForIn holds until "Fashion" is
        // there before clickIn taps it; picking it makes the same dialog offer its sub-categories.
        waitForIn(dialog(), "Fashion");
        clickIn(dialog(), "Fashion");
        waitForIn(dialog(), "Sepatu");
        clickIn(dialog(), "Sepatu");
        // The size variation field shows only after the "Sepatu" sub-category is chosen, so it is
        // checked here before the sizes are typed into it.
        assertEquals(View.VISIBLE, add.findViewById(R.id.ukuranvariasi).getVisibility());
        type(add, R.id.variasi, "40, 41, 42");
        type(add, R.id.price, "175000");
        type(add, R.id.product_info_stock, "5");
        type(add, R.id.product_info_weight, "800");
        add.findViewById(R.id.bt_simpan).performClick();

        // Saving must lead to ProdukSayaActivity, and the new product must be listed there.
        waitForText(waitForScreen(add, ProdukSayaActivity.class), name);
        // The first tab must show the product among the newest ones, and the fifth tab must reach
        // it through Fashion, then Sepatu.
        home.findViewById(R.id.action_item1).performClick();
        waitForText(home, name);
        home.findViewById(R.id.action_item5).performClick();
        waitForText(home, "Fashion");
        click(home, "Fashion");
        Activity sub = waitForScreen(home, SubKategoriActivity.class);
        waitForText(sub, "Sepatu");
        click(sub, "Sepatu");
        waitForText(waitForScreen(sub, TampilProdukKategoriActivity.class), name);
    }

    /**
     * My products lists the store's product with the count; a delete the server fails says so
     * and keeps the list, deleting it then empties the list.
     */
    @Test
    public void myProductsListsCountsAndDeletes() {
        User seller = register("Toko Produk");
        String name = "Keripik " + System.nanoTime();
        // The product is made by a helper call, not through the add screen, so this test covers
        // only listing and deleting.
        product(seller, name, 15000);
        MainActivity home = login(seller.email, seller.password);
        Activity mine = openFromJual(home, jual(home), R.id.produksaya, ProdukSayaActivity.class);
        waitForText(mine, name);
        // "1 Produk" holds only because this seller is new and owns just this product.
        waitForText(mine, "1 Produk");
        click(mine, name);
        DetilBarang detail = (DetilBarang) waitForScreen(mine, DetilBarang.class);
        detail.findViewById(R.id.informasi_barang).performClick();
        // Gives the "BottomDialog" sheet time to attach before its fragment is looked up by tag;
        // without it getView() could fail.
        settle(100);
        View sheet = detail.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView();
        // These are the category and condition that product() gives the product.
        assertEquals("Hasil Tani", BrowseTest.textIn(sheet, R.id.kategori));
        assertEquals("Baru", BrowseTest.textIn(sheet, R.id.kondisibarang));

        // The next "product/delete_produk" request fails, so the confirmed delete must show
        // "Gagal" and start no new screen.
        failNext("product/delete_produk", false);
        mine.findViewById(R.id.bt_delete).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Gagal");
        assertNull(shadowOf(mine).getNextStartedActivity());
        // The second confirmed delete goes through, and the list reopens as a new
        // ProdukSayaActivity that shows "0 Produk" and no longer shows the name.
        mine.findViewById(R.id.bt_delete).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity again = waitForScreen(mine, ProdukSayaActivity.class);
        waitForText(again, "0 Produk");
        assertFalse(shows(again, name));
    }

    /** A paid order counts its quantity on the "Jual" page and lists in "Penjualan Saya". */
    @Test
    public void salesCountAndList() {
        User seller = register("Toko Laris");
        User buyer = buyer();
        String item = "Beras Merah " + System.nanoTime();
        // One order of quantity 2, so the count on the Jual page, "2 Produk", is the number of
        // pieces sold, not the number of orders.
        pay(order(buyer, seller, product(seller, item, 30000), 2, 30000, 9000), 69123);
        MainActivity home = login(seller.email, seller.password);
        View jual = jual(home);
        // The count is filled in after the page loads, so it is polled instead of read at once.
        waitFor("sales count", () -> ((TextView) jual.findViewById(R.id.jmlpenjualan)).getText().toString().equals("2 Produk"));
        Activity sales = openFromJual(home, jual, R.id.penjualansaya, PenjualanSayaActivity.class);
        assertEquals("2 Produk", text(sales, R.id.totalproduk));
        waitForText(sales, item);
        waitForText(sales, "Jumlah Pesanan : 2 Produk");
        waitForText(sales, "Pembeli : " + buyer.name);
        // The empty view must be hidden once a sale is listed.
        assertEquals(View.GONE, sales.findViewById(R.id.kosong).getVisibility());
    }

    /**
     * The balance of paid sales; a withdrawal to a chosen account is sent with the password,
     * lowers the balance and shows in the history as pending.
     */
    @Test
    public void incomeWithdrawalToChosenAccount() {
        User seller = register("Toko Saldo");
        // Two accounts, so "Ganti" has another account to switch to.
        account(seller, "BCA", "1110001111");
        account(seller, "BNI", "2220002222");
        User buyer = buyer();
        pay(order(buyer, seller, product(seller, "Kain Tenun " + System.nanoTime(), 50000), 1, 50000, 10000), 60123);
        MainActivity home = login(seller.email, seller.password);
        Activity income = openFromJual(home, jual(home), R.id.penghasilan, PenghasilanSayaActivity.class);
        // Rp60.000 is 1 × 50000 plus the 10000 passed to order(), the balance of the one paid
        // sale.
        waitForText(income, "Rp60.000");
        click(income, "Tarik Dana");
        Activity withdraw = waitForScreen(income, PenarikanActivity.class);
        assertEquals("Rp60.000", text(withdraw, R.id.saldo));
        click(withdraw, "Ganti");
        waitForIn(dialog(), "2220002222");
        clickIn(dialog(), "2220002222");
        // Picking BNI's number in the "Ganti" dialog must rewrite the chosen account as "BNI
        // (2220002222)".
        assertEquals("BNI (2220002222)", text(withdraw, R.id.norekening));
        type(withdraw, R.id.jmlpenarikan, "20000");
        type(withdraw, R.id.etPassword, seller.password);
        click(withdraw, "Konfirmasi");
        waitForToast("Permintaan Anda Akan Diproses");

        Activity after = waitForScreen(withdraw, PenghasilanSayaActivity.class);
        // 60000 minus the 20000 withdrawn leaves Rp40.000.
        waitForText(after, "Rp40.000");
        click(after, "Riwayat Penarikan");
        Activity history = waitForScreen(after, TransaksiPenghasilanActivity.class);
        waitForText(history, "Rp20.000");
        waitForText(history, "BNI (2220002222)");
        // A new withdrawal shows in the history as "Pending", under the account chosen for it.
        waitForText(history, "Pending");
        assertEquals(View.GONE, history.findViewById(R.id.kosong).getVisibility());
    }

    /** The accounts list marks the main one; an account's detail makes it the main one. */
    @Test
    public void bankAccountDetailSetAsMain() {
        User seller = register("Toko Rekening");
        account(seller, "BCA", "3330003333");
        account(seller, "BRI", "4440004444");
        Activity list = bankAccounts(login(seller.email, seller.password));
        // Waits for the second account before reading rows, so the list has both accounts loaded
        // when row 0 is checked.
        waitForText(list, "4440004444");
        // BCA was added first and is the main account, so it is the marked first row.
        assertEquals("3330003333", firstAccount(list));

        click(list, "4440004444");
        Activity detail = waitForScreen(list, RekeningBankActivity.class);
        assertEquals("BRI", text(detail, R.id.bank));
        assertEquals("KCP Malioboro", text(detail, R.id.cabang));
        // Making BRI the main account leads back to the accounts list, where BRI must now be the
        // marked first row.
        click(detail, "Jadikan Rekening Utama");
        Activity again = waitForScreen(detail, UbahRekeningActivity.class);
        waitForText(again, "3330003333");
        assertEquals("4440004444", firstAccount(again));
    }

    /** An account added with a bank chosen from the picker shows in the accounts list. */
    @Test
    public void addsBankAccountWithPickedBank() {
        User seller = register("Toko Rekening Baru");
        // A new seller has no accounts, so the list starts empty.
        Activity list = bankAccounts(login(seller.email, seller.password));
        click(list, "Tambah Rekening");
        Activity add = waitForScreen(list, TambahRekeningActivity.class);
        type(add, R.id.nama, seller.name);
        type(add, R.id.norek, "5550005555");
        click(add, "Pilih Bank");
        waitForIn(dialog(), "Mandiri");
        clickIn(dialog(), "Mandiri");
        // The bank chosen in the picker dialog must show in the tvbank field before the form is
        // saved.
        assertEquals("Mandiri", text(add, R.id.tvbank));
        type(add, R.id.cabang, "KC Sudirman");
        type(add, R.id.kota, "Yogyakarta");
        click(add, "Simpan");
        waitForToast("Berhasil Disimpan");
        // Saving leads back to the accounts list, which must show both the new number and the bank
        // chosen.
        Activity again = waitForScreen(add, UbahRekeningActivity.class);
        waitForText(again, "5550005555");
        waitForText(again, "Mandiri");
    }

    /** The account number of the first row, with its "[Utama]" mark shown. */
    private static String firstAccount(Activity list) {
        // Child 0 is the top row the RecyclerView has laid out, so this reads the first listed
        // account.
        View row = ((RecyclerView) list.findViewById(R.id.list_item_rekening)).getChildAt(0);
        // Asserts that the first row carries the visible main-account mark before returning its
        // number.
        assertEquals(View.VISIBLE, row.findViewById(R.id.status).getVisibility());
        return ((TextView) row.findViewById(R.id.norekening)).getText().toString();
    }
}
