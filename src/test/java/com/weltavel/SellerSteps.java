/*
 * Holds the shared steps for the seller tests. Server-side set-up goes through post and upload,
 * which send form or multipart requests to the API base and hand every reply to call, where a
 * reply whose error field is not false fails the test. register, buyer, product, account, order
 * and pay build on these and return the ids that later steps need. Screen steps reach the Account
 * tab pages by clicking and searching the fragment tree, then start screens from the "Jual" page.
 * Dialog and picture helpers search view trees for text and answer the picture chooser and the
 * crop screen for a screen under test.
 */
package com.weltavel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the seller tests: a fresh seller per test (registered through the server's register call,
 * which also opens a store), the buyer's side of an order made through the server's calls as the
 * checkout makes them, and the way to the seller screens (Account tab, "Jual" page).
 */
abstract class SellerSteps extends AppTest {

    /**
     * Every call path is appended to this base, so paths are given without a leading slash.
     */
    static final String API = "https://shop.example/app/android/";
    /**
     * One client serves every set-up call, shared across tests.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Holds the ids the server returned at registration plus the credentials used, so a test can
     * log in and fill in the fields the server expects.
     */
    static final class User {
        String id, sellerId, name, email, phone, password;
    }

    static JSONObject post(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        // Fields come as name, value pairs; an odd count makes fields[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        return call(new Request.Builder().url(API + path).post(form.build()).build());
    }

    /** A multipart post with a picture in the file part, as the app's upload calls send it. */
    static JSONObject upload(String path, String filePart, String... fields) {
        // The file part always carries png(), named gambar.png, and is added before the other
        // fields.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(filePart, "gambar.png", RequestBody.create(MediaType.parse("image/*"), png()));
        for (int i = 0; i < fields.length; i += 2) body.addFormDataPart(fields[i], fields[i + 1]);
        return call(new Request.Builder().url(API + path).post(body.build()).build());
    }

    private static JSONObject call(Request request) {
        // try-with-resources closes the response whichever way the block ends.
        try (Response response = HTTP.newCall(request).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            // getString also reads a JSON boolean false as "false", and the message carries the
            // URL and the whole reply. The AssertionError is an Error, so the catch below lets it
            // through unwrapped.
            assertEquals(request.url() + ": " + json, "false", json.getString("error"));
            return json;
        } catch (Exception e) {
            // Network and JSON failures are rethrown unchecked, so the step helpers need no throws
            // clause.
            throw new RuntimeException(e);
        }
    }

    /** Registers a user with a store, and its chat user, as the register screen does. */
    static User register(String name) {
        User u = new User();
        // One nanoTime value makes the email, phone and password unique to this call.
        long n = System.nanoTime();
        u.name = name;
        u.email = "penjual" + n + "@example.com";
        // Takes the last ten digits of n after "08": n = 1234567890123 gives 084567890123.
        u.phone = "08" + String.valueOf(n).substring(String.valueOf(n).length() - 10);
        // n % 1000 keeps three digits at most; for example, n ending in 0042 gives rahasia42.
        u.password = "rahasia" + (n % 1000);
        try {
            JSONObject user = post("auth/register/", "nama_lengkap", name, "jenkel", "Perempuan", "email", u.email,
                    "nohp", u.phone, "password", u.password, "provinsi", "5", "kabupaten", "501", "kecamatan", "6981",
                    "seller_poscode", "55111", "kebijakan", "1", "app_key", "weltavel").getJSONObject("users");
            // user_id and seller_id come from the users object of the register reply; seller_id is
            // the id used by the product, order and cancel calls.
            u.id = user.getString("user_id");
            u.sellerId = user.getString("seller_id");
            // The chat user's password is the phone number; this PUT's reply is closed unread, so
            // its status is not checked.
            RequestBody chat = RequestBody.create(MediaType.parse("application/json"), "{\"password\":\"" + u.phone + "\"}");
            HTTP.newCall(new Request.Builder().url("https://chat-users.example/users/" + u.phone + ".json").put(chat).build())
                    .execute().close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return u;
    }

    /** A fresh buyer with a delivery address. */
    static User buyer() {
        User b = register("Pembeli " + System.nanoTime() % 100000);
        // Saves the delivery address whose street the order call repeats; without it, an order
        // detail shows the address error that SellerRulesTest expects.
        post("Auth/update_alamat/", "user_id", b.id, "namaalamat", "Rumah", "namapenerima", b.name, "nohppenerima", b.phone,
                "alamatpenerima", "Jl. Melati 7", "provinsi_id", "5", "kabupaten_id", "501", "kecamatan_id", "6981",
                "seller_poscode", "55111");
        return b;
    }

    static String product(User seller, String name, long price) {
        try {
            // Returns product_id from the product object of the reply, which order needs for its
            // line.
            return upload("Product/simpan_product/", "product_image", "product_name", name, "product_info_description", "Produk uji",
                    "category_id", "4", "sub_category_id", "41", "price", String.valueOf(price), "product_info_stock", "10",
                    "product_info_weight", "500", "product_info_condition", "Baru", "product_status", "1", "variasi", "",
                    "seller_id", seller.sellerId).getJSONObject("product").getString("product_id");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static final class Order {
        String id, invoice;
    }

    /** The buyer's order of one product line, as the checkout sends it (order, line, courier). */
    static Order order(User buyer, User seller, String productId, int qty, long price, long shipping) {
        try {
            // An int times a long widens to long before multiplying. Two at 40000 with 9000
            // shipping gives goods of 80000, totalbayarori of 89000 and totalbayar of 89123, the
            // last with kodebayar 123 added.
            long goods = qty * price;
            JSONObject made = post("Keranjang", "totalbayar", String.valueOf(goods + shipping + 123), "idpembeli", buyer.id,
                    "metodebayar", "Transfer Bank", "namapenerima", buyer.name, "nohppenerima", buyer.phone,
                    "alamatpembeli", "Jl. Melati 7", "alamatpembeli2", "Yogyakarta - Gondokusuman, DI Yogyakarta - 55111",
                    "totalbayarori", String.valueOf(goods + shipping), "kodebayar", "123").getJSONObject("transaksi");
            Order o = new Order();
            // The transaction id keys the next two calls, so Keranjang must be called first.
            o.id = made.getString("idtransaksi");
            o.invoice = made.getString("invoice");
            // Sends one order line for this product; qty and price here must agree with goods
            // above for the totals to match.
            post("TransaksiDetail", "idtransaksi", o.id, "product_id", productId, "seller_id", seller.sellerId,
                    "qty", String.valueOf(qty), "price", String.valueOf(price), "price_ori", String.valueOf(price));
            // The courier record carries the shipping cost and the goods total for the seller.
            post("DetailTransaksi", "nmkurir", "JNE REG", "lamakirim", "2-3", "hargakirim", String.valueOf(shipping),
                    "idseller", seller.sellerId, "idtransaksi", o.id, "totalharga", String.valueOf(goods),
                    "totalhargaori", String.valueOf(goods));
            return o;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The buyer's payment proof, as the pay screen uploads it. */
    static void pay(Order order, long amount) {
        // amount is sent as totalbayar, and tests pass the order's totalbayar, which is goods plus
        // shipping plus 123.
        upload("Rekening/simpan_bukti/", "bukti_image", "idtransaksi", order.id, "totalbayar", String.valueOf(amount),
                "tglbayar", "2025-06-01", "namapengirim", "Pembeli", "bankkirim", "BNI", "bankterima", "BCA", "metode", "Transfer");
    }

    /** The "Jual" page of the Account tab. */
    static View jual(MainActivity home) {
        return accountPage(home, "Jual", TabFragment3.class);
    }

    /** A page ("Beli" or "Jual") of the Account tab. */
    static View accountPage(MainActivity home, String tab, Class<? extends Fragment> page) {
        // Opens the Account tab and then the named page; each settle lets a click take effect
        // before the next lookup.
        home.findViewById(R.id.action_item4).performClick();
        settle(100);
        click(home, tab);
        settle(100);
        // The pages are child fragments of the fragment in frame_layout, and the first one of the
        // given class gives the view to search.
        Fragment account = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        for (Fragment f : account.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        // A missing page fails the test rather than returning null.
        throw new AssertionError("no " + tab + " page");
    }

    /** A bank account of the user, added as the add-account screen sends it. */
    static void account(User user, String bank, String number) {
        post("Rekening/simpan_rekening", "namarekening", user.name, "bank", bank, "norekening", number,
                "cabang", "KCP Malioboro", "kota", "Yogyakarta", "user_id", user.id);
    }

    /** The user's bank accounts screen: Account tab, "Beli" page, "Akun Saya", "Rekening Bank". */
    static Activity bankAccounts(MainActivity home) {
        accountPage(home, "Beli", TabFragment2.class).findViewById(R.id.akunsaya).performClick();
        Activity mine = waitForScreen(home, AkunSayaActivity.class);
        click(mine, "Rekening Bank");
        return waitForScreen(mine, UbahRekeningActivity.class);
    }

    /** Taps a shortcut of the "Jual" page and opens the screen it starts. */
    static Activity openFromJual(MainActivity home, View jual, int id, Class<? extends Activity> screen) {
        jual.findViewById(id).performClick();
        return waitForScreen(home, screen);
    }

    // ---------------------------------------------------------------- dialogs

    static Dialog dialog() {
        // Only the most recent dialog is returned, so a test keeps its own reference to a dialog
        // before opening another.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    static boolean showsIn(View view, String text) {
        return find(view, text) != null;
    }

    static void waitForIn(Dialog d, String text) {
        // Searches the dialog's whole window from its decor view, so titles and buttons count too.
        waitFor("\"" + text + "\" in dialog", () -> showsIn(d.getWindow().getDecorView(), text));
    }

    static void clickIn(Dialog d, String text) {
        View view = find(d.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in dialog", view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String text) {
        // A view that is not visible is skipped with all its children, so text in hidden parts
        // never matches.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Matches by substring: the first TextView, depth first in child order, whose text
        // contains the given text wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- pictures

    static byte[] png() {
        // Makes a small solid-colour picture for the upload calls and the picture chooser.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366AA);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Taps the picture view, picks a picture in the chooser and crops it ("Potong"), handing both
     * results back to the screen as Android would.
     */
    static void pickPicture(Activity screen, int pictureView) {
        screen.findViewById(pictureView).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // The tap must have started the chooser for a result, which this line takes.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        // Makes a new Uri per call, served with png() bytes by the shadow content resolver so the
        // screen can read it.
        Uri picked = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        // With the picked picture in hand, the screen starts the crop screen for a result.
        Intent cropIntent = shadow.getNextStartedActivityForResult().intent;
        // A real CropImageActivity is built from that intent, so its own result code and intent
        // are what get handed back.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        click(crop, "Potong");
        shadow.receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Drains the plain started-activity list, which still holds both intents, so later
        // getNextStartedActivity checks see only new starts.
        while (shadow.getNextStartedActivity() != null) {
            // the chooser and the crop screen, both answered above
        }
    }
}
