package com.weltavel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.weltavel.apihelper.BaseApiService;
import com.weltavel.apihelper.UtilsApi;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the buyer tests: fresh accounts and products on the stand-in server (made through the
 * app's own API calls, so the tests share nothing with others), and the buyer's way from a home
 * product card through the cart and checkout.
 */
public abstract class ShopTest extends AppTest {

    static final BaseApiService API = UtilsApi.getAPIService();

    /** Digits no other run uses, for names, e-mails and phone numbers. */
    static String uid() {
        // Keeps the last 10 digits at most, e.g. 123456789012345 → 6789012345, so "08" + uid() is
        // a phone number of up to 12 digits.
        return String.valueOf(System.nanoTime() % 10_000_000_000L);
    }

    /** Sends one of the app's API calls and returns its answer, failing on an error answer. */
    static JSONObject call(Call<ResponseBody> call) {
        try {
            // An error status gives no body, so the null pointer is wrapped like any other failure
            // and ends the test.
            JSONObject json = new JSONObject(call.execute().body().string());
            // The server signals success with the string "false" in "error"; the failure message
            // is its "error_msg". A missing "error" throws here.
            assertEquals(json.optString("error_msg"), "false", json.getString("error"));
            return json;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A new account (with its own store in Yogyakarta), registered as the registration screen does:
     * on the shop server, and as a chat user (phone number as password) on the chat service.
     */
    static JSONObject register(String name) {
        String phone = "08" + uid();
        // Every account gets the password "rahasia"; buyer() logs in with the same value.
        JSONObject user = call(API.RegisterRequest(name, "Laki-laki", "u" + phone + "@example.com", phone, "rahasia",
                "5", "501", "6988", "55172", "1", "weltavel")).optJSONObject("users");
        try {
            // The chat account uses the phone number as its password, separate from the shop
            // password; the answer's status is not checked, and the response is only closed to
            // release the connection.
            new OkHttpClient().newCall(new Request.Builder().url("https://chat-users.example/users/" + phone + ".json")
                    .put(RequestBody.create(MediaType.parse("application/json"), "{\"password\":\"" + phone + "\"}"))
                    .build()).execute().close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return user;
    }

    static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** A small PNG picture. */
    static byte[] png() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Store and id of the last product made by product(). */
    String sellerId, productId;

    final java.util.List<String> made = new java.util.ArrayList<>();

    /** Takes this test's products off the shop again, as their store deletes them, so the home stays short. */
    @After
    public void deleteProducts() throws java.io.IOException {
        // Runs after each test and only for ids that product() recorded; the answers are closed,
        // not checked.
        for (String id : made) API.DeleteProduk(id).execute().body().close();
    }

    /** A product of a new store "Toko " + its name, saved as the add-product screen saves it; returns its (unique) name. */
    String product(String name, int stock, int price) {
        String unique = name + " " + uid();
        // The store is named "Toko " + the unique name; order() finds the seller's header at
        // checkout by that same text, so the two must change together.
        sellerId = register("Toko " + unique).optString("seller_id");
        productId = call(API.simpanproduk(MultipartBody.Part.createFormData("product_image", "produk.png",
                        RequestBody.create(MediaType.parse("image/*"), png())),
                text(unique), text("Produk untuk diuji"), text("2"), text("21"), text(String.valueOf(price)),
                text(String.valueOf(stock)), text("300"), text("Baru"), text("1"), text(""), text(sellerId)))
                .optJSONObject("product").optString("product_id");
        // Recorded so that deleteProducts() removes it after the test.
        made.add(productId);
        return unique;
    }

    /** A new buyer with a delivery address in Bandung (saved as the address screen saves it), logged in through the login screen. */
    static MainActivity buyer() {
        JSONObject user = register("Pembeli " + uid());
        call(API.updatealamat(user.optString("user_id"), "Rumah", "Rina Pembeli", "081299990000", "Jl. Uji No. 7", "9", "23", "318", "40135"));
        return login(user.optString("user_email"), "rahasia");
    }

    /** Opens the product's card on the home. */
    static DetilBarang open(MainActivity home, String product) {
        waitForText(home, product);
        click(home, product);
        return (DetilBarang) waitForScreen(home, DetilBarang.class);
    }

    /** Buys the quantity in the detail's dialog; returns the detail as it reopens. */
    static DetilBarang addToCart(DetilBarang detail, int qty) {
        detail.findViewById(R.id.btnbeli).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog starts at one piece, so qty − 1 taps are needed; e.g. 3 gives 2 taps, and 0
        // or 1 gives none.
        for (int i = 1; i < qty; i++) dialog.findViewById(R.id.btntambah).performClick();
        dialog.findViewById(R.id.btnbeli2).performClick();
        waitForToast("Produk Sudah Ditambahkan");
        return (DetilBarang) follow(detail);
    }

    /** Opens the cart from the badge of a product detail. */
    static KeranjangActivity cart(DetilBarang detail) {
        detail.findViewById(R.id.pemberitahuan_badge_frame).performClick();
        return (KeranjangActivity) follow(detail);
    }

    /** Chooses the n-th courier service offered in the seller's header at checkout; returns its price. */
    static long chooseCourier(CheckoutActivity checkout, String seller, int n) {
        Spinner courier = row(checkout.findViewById(R.id.list_item2), seller).findViewById(R.id.spKurir);
        // The couriers load from a background call; more than n entries must exist before index n
        // can be selected, e.g. n = 1 needs 2.
        waitFor("couriers of " + seller, () -> courier.getAdapter().getCount() > n);
        courier.setSelection(n);
        // Lets the selection's listener run before the chosen item is read.
        settle(200);
        // e.g. "JNE OKE - Rp32.500 (Estimasi 5-7)"
        return rupiah(courier.getSelectedItem().toString().replaceAll(".* - (Rp[0-9.]+) .*", "$1"));
    }

    /** Opens the checkout from the cart, once the delivery address shows. */
    static CheckoutActivity checkout(KeranjangActivity cart) {
        cart.findViewById(R.id.btnCheckout).performClick();
        CheckoutActivity checkout = (CheckoutActivity) follow(cart);
        waitForText(checkout, "Jl. Uji No. 7");
        return checkout;
    }

    /** Buys one piece of the product and places the order with the first courier; returns the invoice. */
    InvoiceActivity order(MainActivity home, String product) {
        CheckoutActivity checkout = checkout(cart(addToCart(open(home, product), 1)));
        chooseCourier(checkout, "Toko " + product, 1);
        checkout.findViewById(R.id.btnBuatPesanan).performClick();
        return (InvoiceActivity) waitForScreen(checkout, InvoiceActivity.class);
    }

    /** Opens a page of the Account tab's "Beli" page ("Belum Bayar", "Dikirim", "Dibatalkan", "Favorit"). */
    static Activity buyerPage(MainActivity home, String page, Class<? extends Activity> screen) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_item4);
        waitForText(home, page);
        click(home, page);
        return waitForScreen(home, screen);
    }

    /** The paged list on the screen has asked for its next page, got none, and shows no loading row. */
    static void assertStopsLoading(Activity screen) {
        // This is a fixed wait for the page request to finish, not a condition, so a slower answer
        // can outlast it.
        settle(1000);
        assertFalse(shows(screen, "Memuat..."));
    }

    /** "Rp45.000" as 45000. */
    static long rupiah(String text) {
        // Drops every non-digit, so "Rp32.500" → 32500; text with no digits throws
        // NumberFormatException.
        return Long.parseLong(text.replaceAll("[^0-9]", ""));
    }

    /** The item view of a list that shows exactly the text. */
    static View row(View list, String text) {
        RecyclerView recycler = (RecyclerView) list;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Only the rows laid out now are searched, and a text must match exactly after
            // trimming.
            for (String t : textsOf(recycler.getChildAt(i))) if (t.equals(text)) return recycler.getChildAt(i);
        }
        throw new AssertionError("no row \"" + text + "\"");
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static java.util.List<String> textsOf(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Hidden views and everything under them are left out.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(textsOf(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Clicks the view with the text inside a view (a dialog's or a row's), or its clickable parent. */
    static void clickIn(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\"", view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /** Taps the picture view, picks a picture in the chooser and crops it ("Potong"), as Android returns them. */
    static void pickPicture(Activity screen, int pictureView) {
        screen.findViewById(pictureView).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent chooser = shadow.getNextStartedActivity();
        Uri picked = Uri.parse("content://media/external/images/media/" + uid());
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
        // The chooser's result makes the screen start the cropper, whose intent is read next.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Intent cropping = shadow.getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        click(crop, "Potong");
        // The crop result is delivered against the same intent that started the cropper, as the
        // screen expects.
        shadow.receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Taps a picker field and chooses the row with the text in the list dialog it opens. */
    static void choose(Activity screen, int field, String choice) {
        screen.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitForTextIn(dialog, choice);
        clickIn(dialog.getWindow().getDecorView(), choice);
    }

    static void waitForTextIn(Dialog dialog, String text) {
        waitFor("\"" + text + "\" in a dialog", () -> find(dialog.getWindow().getDecorView(), text) != null);
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // This matches on contains, not on equality, and returns the first hit in depth-first
        // order, so a short text can hit a longer label.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
