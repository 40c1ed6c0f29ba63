package com.weltavel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.weltavel.Event.DetailEventActivity;
import com.weltavel.Iklan.DeskripsiIklanActivity;
import com.weltavel.RealtimeChat.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse jobs, each started from the home as the app joins them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest extends AppTest {

    /** Promo slider with its dots, popular categories with counts, newest products with sold count and rating, cart badge. */
    @Test
    public void homeShowsPromosCategoriesNewestProductsAndCartBadge() {
        MainActivity home = start(MainActivity.class);
        ViewPager slider = home.findViewById(R.id.viewPager);
        LinearLayout dots = home.findViewById(R.id.SliderDots);
        // The adapter count and the dot count are checked together, so the wait ends only when the
        // slider and its dot row both hold the three seeded promos.
        waitFor("3 promos", () -> slider.getAdapter() != null && slider.getAdapter().getCount() == 3 && dots.getChildCount() == 3);
        ViewGroup categories = home.findViewById(R.id.recycler_view);
        // The pattern needs two spaces before "Items": "12  Items" matches but "12 Items" would
        // not, so the wait would time out.
        waitFor("the first category with its count", () -> categories.getChildCount() > 0
                && textIn(categories.getChildAt(0), R.id.brief).matches("\\d+  Items"));
        waitFor("sold count and rating of a seeded product", () -> {
            View card = row(home, R.id.recycler_view_barang_terbaru, "Earphone Bass Stereo");
            // "[1-9]\d*" rejects "0 terjual", so the seeded product must have sold at least one,
            // and its rating bar must be above zero.
            return textIn(card, R.id.seller_jual).matches("[1-9]\\d* terjual") && ((RatingBar) card.findViewById(R.id.ratingBar)).getRating() > 0;
        });
        // The badge starts hidden, so the cart is empty here; after one purchase it must read "1".
        assertEquals(View.GONE, home.findViewById(R.id.pemberitahuan_badge).getVisibility());

        DetilBarang detail = open(home, "Kaos Motif Kawung");
        detail.findViewById(R.id.btnbeli).performClick();
        // Buying opens a dialog whose confirm button starts the next screen; follow opens that
        // screen, and back from it must lead to a new home.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnbeli2).performClick();
        follow(detail).onBackPressed();
        MainActivity again = (MainActivity) waitForScreen(detail, MainActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.pemberitahuan_badge).getVisibility());
        assertEquals("1", text(again, R.id.pemberitahuan_badge));
        // The click goes to the frame around the badge, which opens the cart.
        again.findViewById(R.id.pemberitahuan_badge_frame).performClick();
        waitForScreen(again, KeranjangActivity.class);
    }

    /** Categories tab -> sub-categories with counts -> the products of one. */
    @Test
    public void categoryTabLeadsToSubCategoryProducts() {
        MainActivity home = start(MainActivity.class);
        waitFor("promo dots", () -> ((ViewGroup) home.findViewById(R.id.SliderDots)).getChildCount() > 0); // see login()
        home.findViewById(R.id.action_item5).performClick();
        waitForText(home, "Kerajinan Tangan");
        click(home, "Kerajinan Tangan");
        Activity sub = waitForScreen(home, SubKategoriActivity.class);
        assertEquals("Kerajinan Tangan", text(sub, R.id.judultoolbar));
        // The count reads like "( 3 pcs )" with inner spaces; until the row is bound, row gives
        // null and textIn gives "", so the wait keeps polling.
        waitFor("Anyaman with its count", () -> textIn(row(sub, R.id.recycler_view, "Anyaman"), R.id.count).matches("\\( [1-9]\\d* pcs \\)"));
        click(sub, "Anyaman");
        Activity products = waitForScreen(sub, TampilProdukKategoriActivity.class);
        // The products screen shows the chosen sub-category's name in its query field.
        assertEquals("Anyaman", text(products, R.id.query));
        waitForText(products, "Tas Anyaman Pandan");
    }

    /** The home's search field opens the search screen, whose word lists the matching products. */
    @Test
    public void searchFromHomeListsMatchingProducts() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.cari).performClick();
        Activity search = waitForScreen(home, SearchViewActivity.class);
        type(search, R.id.et_search, "anyaman pandan");
        search.findViewById(R.id.bt_cari).performClick();
        Activity results = waitForScreen(search, TampilPencarianActivity.class);
        // The results screen echoes the word exactly as typed, lower case included.
        assertEquals("anyaman pandan", text(results, R.id.query));
        waitForText(results, "Tas Anyaman Pandan");
        // This absence check runs only after the match has appeared, so it cannot pass merely
        // because results have not loaded yet.
        assertFalse(shows(results, "Kaos Motif Kawung"));
    }

    /** The timeline tab lists products with their store; the logged-in seller's own are "Anda". */
    @Test
    public void timelineShowsStoresAndOwnProductsAsAnda() {
        MainActivity home = login(BUDI, BUDI_PASSWORD);
        home.findViewById(R.id.action_item2).performClick();
        // The short settle lets the tab switch bind the timeline list before it is read.
        settle(100);
        RecyclerView list = home.findViewById(R.id.list_item);
        // Budi is logged in, so his own product shows "Anda" as its seller while Sari's shows her
        // store's name; scrollTo pages through the list until each row is bound.
        assertEquals("Anda", textIn(scrollTo(list, "Speaker Bluetooth Mini"), R.id.namaseller));
        assertEquals("Sari Batik", textIn(scrollTo(list, "Kaos Motif Kawung"), R.id.namaseller));
    }

    /** A product card opens the detail with its picture slider, info sheet and share. */
    @Test
    public void productDetailShowsSliderInfoSheetAndShares() {
        DetilBarang detail = open(start(MainActivity.class), "Kaos Motif Kawung");
        ViewPager slider = detail.findViewById(R.id.viewPager);
        // The seeded product has two pictures, so the slider adapter must count two.
        waitFor("2 pictures", () -> slider.getAdapter() != null && slider.getAdapter().getCount() == 2);

        detail.findViewById(R.id.informasi_barang).performClick();
        settle(100);
        // The settle lets the sheet's fragment commit, so its view exists when looked up by the
        // tag "BottomDialog".
        View sheet = detail.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView();
        assertEquals("200 gram", textIn(sheet, R.id.berat));
        assertEquals("Fashion", textIn(sheet, R.id.kategori));
        assertEquals("M, L, XL", textIn(sheet, R.id.variasi));
        // The size row shows for Fashion; BrowseRulesTest checks that it hides for other
        // categories.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.baju).getVisibility());

        shadowOf(detail).clickMenuItem(R.id.action_share);
        // Shared text is the product name, a dash, the store name and the product's link.
        assertEquals("Kaos Motif Kawung - Sari Batik http://shop.example/app/products/6", shared(detail));
    }

    /** Visiting the shop lists the seller's products; one opened there can chat with the seller. */
    @Test
    public void shopVisitListsSellersProductsWhoseChatOpens() {
        DetilBarang detail = open(start(MainActivity.class), "Kaos Motif Kawung");
        detail.findViewById(R.id.btn_kunjungitoko).performClick();
        Activity shop = waitForScreen(detail, HalamTokoActivity.class);
        assertEquals("Sari Batik", text(shop, R.id.nmseller));
        waitForText(shop, "Beras Merah Organik 2 kg");
        click(shop, "Beras Merah Organik 2 kg");
        Activity product = waitForScreen(shop, DetilBarang.class);
        assertEquals("Beras Merah Organik 2 kg", text(product, R.id.product_name));
        product.findViewById(R.id.chat).performClick();
        // The chat screen's heading shows the seller's phone number, not the store name.
        assertEquals("081200000002", text(waitForScreen(product, ChatActivity.class), R.id.nama));
    }

    /**
     * An ad posted with a picture from the Account tab shows first in the ads list, and its
     * detail shares it; a save the server fails says so and keeps the form.
     */
    @Test
    public void postedAdShowsInAdsListAndDetail() {
        MainActivity home = login(BUDI, BUDI_PASSWORD);
        home.findViewById(R.id.action_item4).performClick();
        settle(200);
        home.findViewById(R.id.tambahiklan).performClick();
        Activity form = waitForScreen(home, TambahIklanActivity.class);
        pickPicture(form);
        // The nanoTime suffix makes the title unique, so waitForText below finds this ad and not
        // one saved by an earlier test on the same server data.
        String title = "Jasa Pijat " + System.nanoTime();
        type(form, R.id.judul, title);
        type(form, R.id.deskripsi, "Pijat refleksi panggilan");
        type(form, R.id.nmpengiklan, "Pak Slamet");
        type(form, R.id.notelp, "081355550000");
        type(form, R.id.alamat, "Jl. Kaliurang Km 7");
        // Only the next save call is made to answer 503, so the first click fails and the second
        // click, with the same filled fields, succeeds.
        failNext("promo/simpan_iklan", false);
        form.findViewById(R.id.bt_simpan).performClick();
        waitForToast("Gagal Dismpan");
        // A failed save leaves the form open and filled, which lets the retry just click again.
        assertFalse(form.isFinishing());
        form.findViewById(R.id.bt_simpan).performClick();
        waitForToast("Berhasil Dismpan");
        assertTrue(form.isFinishing());

        // Back on the first tab the ads card can be reached.
        home.findViewById(R.id.action_item1).performClick();
        settle(100);
        home.findViewById(R.id.iklan).performClick();
        Activity ads = waitForScreen(home, IklanJasaActivity.class);
        waitForText(ads, title);
        click(ads, title);
        Activity ad = waitForScreen(ads, DeskripsiIklanActivity.class);
        assertEquals("081355550000", text(ad, R.id.nohp));
        ad.findViewById(R.id.bt_share).performClick();
        // Only the prefix is checked, because the ad's number in the link is given by the server.
        assertTrue(shared(ad).startsWith(title + " - Pak Slamet http://shop.example/app/website/iklan/"));
    }

    /** The events card lists events; the detail opens the location in Maps and shares it. */
    @Test
    public void eventDetailOpensMapsAndShares() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.event).performClick();
        Activity events = waitForScreen(home, EventActivity.class);
        waitForText(events, "Pameran UMKM Jogja");
        click(events, "Pameran UMKM Jogja");
        Activity event = waitForScreen(events, DetailEventActivity.class);
        // The detail joins start and end dates with " s/d ".
        assertEquals("2025-07-12 s/d 2025-07-15", text(event, R.id.tglmulai));

        // A Maps activity that accepts "google.navigation" views is registered, so the app finds a
        // handler; without it the app shows an install toast instead (BrowseRulesTest).
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        IntentFilter navigation = new IntentFilter(Intent.ACTION_VIEW);
        navigation.addCategory(Intent.CATEGORY_DEFAULT);
        navigation.addDataScheme("google.navigation");
        shadowOf(event.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(event.getPackageManager()).addIntentFilterForActivity(maps, navigation);
        event.findViewById(R.id.gmaps).performClick();
        Intent view = shadowOf(event).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The navigation query carries the seeded event's latitude and longitude.
        assertEquals("google.navigation:q=-7.7996,110.4020", view.getDataString());

        event.findViewById(R.id.bt_share).performClick();
        assertEquals("Pameran UMKM Jogja - Dinas Koperasi dan UKM DIY http://shop.example/app/website/event/1", shared(event));
    }

    /** The job vacancies card lists vacancies; the detail shows and shares one. */
    @Test
    public void jobVacancyDetailShowsAndShares() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.loker).performClick();
        Activity jobs = waitForScreen(home, LowkerActivity.class);
        waitForText(jobs, "Teknisi Servis Handphone");
        click(jobs, "Teknisi Servis Handphone");
        Activity job = waitForScreen(jobs, DetailLokerActivity.class);
        assertEquals("08.00 - 16.00", text(job, R.id.jamkerja));
        job.findViewById(R.id.bt_share).performClick();
        // Unlike products and events, a job's shared text puts the company before the title and
        // the dash before the link.
        assertEquals("Toko Budi Elektronik Teknisi Servis Handphone - http://shop.example/app/website/loker/1", shared(job));
    }

    /** The commodity card opens the commodity info screen; back returns home. */
    @Test
    public void commodityCardOpensInfoScreen() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.infokomoditi).performClick();
        Activity info = waitForScreen(home, InfoKomodeitiActivity.class);
        assertTrue(shows(info, "Info Komoditi"));
        info.onBackPressed();
        // Back from the info screen starts a home again, which waitForScreen opens.
        waitForScreen(info, MainActivity.class);
    }

    // ---------------------------------------------------------------- steps

    /** Opens a product's card on the home. */
    static DetilBarang open(MainActivity home, String product) {
        // The card's text must be bound before click can find it.
        waitForText(home, product);
        click(home, product);
        return (DetilBarang) waitForScreen(home, DetilBarang.class);
    }

    /** The row of the list that shows the text, or null. */
    static View row(Activity activity, int list, String text) {
        // Only the list's current child views are searched, not adapter items, so a row scrolled
        // out of view gives null.
        ViewGroup rows = activity.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (contains(row, text)) return row;
        }
        return null;
    }

    /** Scrolls the list down a screen at a time (loading its pages) until a row shows the text; returns that row. */
    static View scrollTo(RecyclerView list, String text) {
        // Each step settles 100 ms so pages can answer and rows rebind; 500 steps bound the search
        // before it fails.
        for (int step = 0; step < 500; step++) {
            settle(100);
            int shown = list.getChildCount();
            for (int i = 0; i < shown; i++) if (contains(list.getChildAt(i), text)) return list.getChildAt(i);
            if (shown > 0) {
                // With rows at positions 0 to 5 shown, next is 6, placed at the top so each step
                // moves about a screen; the clamp to the last item keeps the position in range
                // once the end is reached.
                int next = Math.min(list.getChildAdapterPosition(list.getChildAt(shown - 1)) + 1, list.getAdapter().getItemCount() - 1);
                ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(next, 0);
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    static String textIn(View row, int id) {
        // A null row gives "" rather than throwing, so waits on a row not yet bound keep polling.
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text the screen shared through the chooser it opened. */
    static String shared(Activity activity) {
        // The screen must have started a chooser wrapping an ACTION_SEND intent; reading it takes
        // it off the started queue.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Taps the form's picture, answers the chooser with a gallery picture and crops it. */
    static void pickPicture(Activity form) {
        form.findViewById(R.id.tambahfoto).performClick();
        ShadowActivity shadow = shadowOf(form);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        // A 60 by 40 solid picture is encoded as PNG to stand for the gallery file.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The nanoTime suffix gives each picked picture its own content Uri for the registered
        // stream.
        Uri picked = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Answering the chooser with the Uri makes the form start the cropper for a result.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Intent cropping = shadow.getNextStartedActivityForResult().intent;
        // The real cropping screen runs, and tapping "Potong" makes it set its result.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        click(crop, "Potong");
        // The cropper's own result code and data are handed back to the form, which must then hold
        // a file.
        shadow.receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertNotNull(((TambahIklanActivity) form).file);
    }

    /**
     * Unlike AppTest's search, this one ignores visibility, so hidden text inside a row still
     * counts.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
