package com.weltavel;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.weltavel.Event.DetailEventActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static com.weltavel.BrowseTest.open;
import static com.weltavel.BrowseTest.pickPicture;
import static com.weltavel.BrowseTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules and branches of the browse jobs: paging, stock, the ad form and its server answer, missing Maps. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseRulesTest extends AppTest {

    /** A page that comes back empty removes the "load" row and ends paging: no further page is asked for. */
    @Test
    public void listsStopPagingOnAnEmptyPage() {
        // The events list must end with exactly 3 rows. The home list only has to stop paging.
        assertEquals(3, loadsUntilEnd(start(EventActivity.class), R.id.list_item_event));
        loadsUntilEnd(start(MainActivity.class), R.id.recycler_view_barang_terbaru);
    }

    /** A later page that fails to load also removes its "load" row and ends paging. */
    @Test
    public void listsStopPagingOnAFailedPage() {
        // Each arming covers only the next later-page call of its route, so it is armed just
        // before the screen that makes that call.
        failNext("promo/event", true);
        loadsUntilEnd(start(EventActivity.class), R.id.list_item_event);
        failNext("promo/loker", true);
        loadsUntilEnd(start(LowkerActivity.class), R.id.list_item_loker);
        failNext("promo/iklan", true);
        loadsUntilEnd(start(IklanJasaActivity.class), R.id.list_item_iklan);
        failNext("categories", true);
        loadsUntilEnd(start(KategoriActivity.class), R.id.recycler_view);
        failNext("product", true);
        loadsUntilEnd(start(MainActivity.class), R.id.recycler_view_barang_terbaru);
    }

    /** A home tab left before its promos arrive drops them instead of building their dots. */
    @Test
    public void homeTabLeftBeforeItsPromosArrive() {
        answerNextLate("promo", 3000);
        // The screen is created and started but not resumed when the tab is switched away.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).create().start().get();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_item3);
        // Waits past the 3000 ms delay, so the late promo answer arrives within the test. The test
        // passes if handling it throws nothing.
        settle(4000);
    }

    /** The rows of the jobs, ads and shop lists still show after the same list, opened a second time, was closed. */
    @Test
    public void listRowsShowAfterASecondOpeningClosed() throws Exception {
        showsAfterSecondClosed(new Intent(RuntimeEnvironment.getApplication(), LowkerActivity.class),
                R.id.list_item_loker, "Teknisi Servis Handphone");
        showsAfterSecondClosed(new Intent(RuntimeEnvironment.getApplication(), IklanJasaActivity.class),
                R.id.list_item_iklan, "Jasa Servis AC Panggilan");
        DetilBarang detail = open(start(MainActivity.class), "Kaos Motif Kawung");
        detail.findViewById(R.id.btn_kunjungitoko).performClick();
        showsAfterSecondClosed(shadowOf(detail).getNextStartedActivity(), R.id.listProdukToko, "Beras Merah Organik 2 kg");
    }

    private static void showsAfterSecondClosed(Intent intent, int listId, String row) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = start(screen, intent);
        waitForText(first, row);
        // A second instance from the same intent, which is then destroyed. The first must still
        // show its rows when they are bound again.
        ActivityController<? extends Activity> second = Robolectric.buildActivity(screen, intent).setup();
        waitForText(second.get(), row);
        second.pause().stop().destroy();
        ((RecyclerView) first.findViewById(listId)).getAdapter().notifyDataSetChanged();
        settle(200);
        assertTrue(shows(first, row));
    }

    /** An out-of-stock card is marked and does not open; a card in stock is not marked. */
    @Test
    public void outOfStockProductDoesNotOpen() {
        MainActivity home = start(MainActivity.class);
        waitForText(home, "Mouse Wireless");
        View card = row(home, R.id.recycler_view_barang_terbaru, "Mouse Wireless");
        assertEquals(View.VISIBLE, card.findViewById(R.id.habis).getVisibility());
        assertEquals(View.GONE, row(home, R.id.recycler_view_barang_terbaru, "Kaos Motif Kawung").findViewById(R.id.habis).getVisibility());
        click(home, "Mouse Wireless");
        assertEquals("Maaf Produk Tidak Tersedia", lastToast());
        // Null means no screen was opened.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The size row of the info sheet is only for the fashion category. */
    @Test
    public void infoSheetHidesSizesOutsideFashion() {
        DetilBarang detail = open(start(MainActivity.class), "Tas Anyaman Pandan");
        detail.findViewById(R.id.informasi_barang).performClick();
        settle(100);
        // The tag must match the one the detail screen uses for its info sheet.
        View sheet = detail.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView();
        assertEquals("Kerajinan Tangan", BrowseTest.textIn(sheet, R.id.kategori));
        assertEquals(View.GONE, sheet.findViewById(R.id.baju).getVisibility());
    }

    /**
     * The ad form asks for a picture first, then for each empty field in order (nothing is sent);
     * a complete ad the server refuses (no one logged in) closes the form with the server's message,
     * and the form opened again asks for a picture anew.
     */
    @Test
    public void adFormChecksPictureAndFieldsThenShowsServersRefusal() {
        start(MainActivity.class);
        TambahIklanActivity form = start(TambahIklanActivity.class);
        form.findViewById(R.id.bt_simpan).performClick();
        assertEquals("Silahkan Pilih Gambar", lastToast());
        pickPicture(form);
        int[] fields = {R.id.judul, R.id.deskripsi, R.id.nmpengiklan, R.id.notelp, R.id.alamat};
        String[] errors = {"Judul Iklan Diperlukan", "Deskripsi Iklan Diperlukan", "Nama Pengiklan Diperlukan",
                "No Telpon Diperlukan", "Alamat Diperlukan"};
        // Each click stops at the first empty field, with an error and focus on it. Filling that
        // field moves the check to the next one.
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.bt_simpan).performClick();
            EditText field = form.findViewById(fields[i]);
            assertEquals(errors[i], String.valueOf(field.getError()));
            assertTrue(field.hasFocus());
            type(form, fields[i], "Isi " + i);
        }
        // Time for any send to answer. The form still open shows that none of the incomplete saves
        // was sent.
        settle(300);
        assertFalse(form.isFinishing());
        form.findViewById(R.id.bt_simpan).performClick();
        // No one is logged in here, so this is the server's refusal.
        waitForToast("Silahkan masuk terlebih dahulu");
        assertTrue(form.isFinishing());
        // A new form starts without a picture, even after one was picked before.
        TambahIklanActivity again = start(TambahIklanActivity.class);
        again.findViewById(R.id.bt_simpan).performClick();
        assertEquals("Silahkan Pilih Gambar", lastToast());
    }

    /** Without the Maps app the event's map button says to install it instead of opening anything. */
    @Test
    public void eventMapWithoutMapsAppAsksToInstallIt() {
        Activity events = start(EventActivity.class);
        waitForText(events, "Festival Kuliner Nusantara");
        click(events, "Festival Kuliner Nusantara");
        Activity event = waitForScreen(events, DetailEventActivity.class);
        // No Maps activity is registered in this test, so no app can handle the map intent.
        event.findViewById(R.id.gmaps).performClick();
        assertEquals("Google Maps Belum Terinstal. Install Terlebih dahulu.", lastToast());
        assertNull(shadowOf(event).getNextStartedActivity());
    }

    /** The search screen needs a word before it opens the results. */
    @Test
    public void searchNeedsAWord() {
        Activity search = start(SearchViewActivity.class);
        search.findViewById(R.id.bt_cari).performClick();
        assertEquals("Masukkan Kata Pencarian", lastToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /**
     * Waits until the list has stopped changing with a data row last (the "load" row gone), then has
     * its rows bound again as a scroll would: no further page may be asked for. Returns the row count.
     */
    private static int loadsUntilEnd(Activity screen, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(listId)).getAdapter();
        // seen[0] holds the last item count, starting at -1 so the first reading counts as a
        // change. seen[1] holds the time of that change.
        long[] seen = {-1, 0};
        waitFor("the list to stop loading", () -> {
            if (adapter.getItemCount() != seen[0]) {
                seen[0] = adapter.getItemCount();
                seen[1] = System.currentTimeMillis();
            }
            // Done when the list is not empty, its last row is of type 0, and the count has stayed
            // the same for 1.5 s.
            return seen[0] > 0 && adapter.getItemViewType((int) seen[0] - 1) == 0 && System.currentTimeMillis() - seen[1] > 1500;
        });
        int[] asked = new int[1];
        // Counts insertions after the rebind. Any insertion means binding the rows asked for
        // another page.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                asked[0]++; // the "load" row of a further page asked for
            }
        });
        // notifyDataSetChanged reports onChanged, not an insertion, so it does not add to the
        // count itself.
        adapter.notifyDataSetChanged();
        settle(1000);
        assertEquals("further pages asked for", 0, asked[0]);
        assertEquals(0, adapter.getItemViewType(adapter.getItemCount() - 1));
        return adapter.getItemCount();
    }
}
