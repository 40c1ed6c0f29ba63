/*
 * Drives each account and chat job through the app's own screens under Robolectric. Most tests
 * then check the result as a user would see it again, by logging in anew and reopening the screen.
 * The tests use two HTTP services. The shop server is reached through the screens and through
 * freshUser's direct registration. The chat service's REST tree is reached through chat(), which
 * waits for data the app wrote and also posts a reply as the other side. unique() keeps emails,
 * phones and message texts apart between runs. AccountRulesTest also uses PASSWORD, unique,
 * freshUser and pickPicture.
 */
package com.weltavel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.weltavel.Pesan.PesanActivity;
import com.weltavel.RealtimeChat.ChatActivity;
import com.weltavel.RealtimeChat.UserDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account and chat jobs, each from the screen the app opens it from (logging in: LoginTest). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends AppTest {

    /**
     * The password of every account freshUser creates and of the account the first test registers.
     */
    static final String PASSWORD = "rahasia1";

    @Test
    public void newUserRegistersFromAccountTabAndCanLogInAgain() throws Exception {
        MainActivity home = start(MainActivity.class);
        // action_item4 is the account tab; started without a login, it opens a dialog that offers
        // Daftar.
        home.findViewById(R.id.action_item4).performClick();
        // Gives the tab time to show its dialog before getLatestDialog reads it.
        settle(200);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Daftar");
        Activity daftar = waitForScreen(home, DaftarActivity.class);
        String n = unique(), name = "Rina " + n, email = "rina" + n + "@example.com", phone = "08" + n;
        type(daftar, R.id.etNamaLengkap, name);
        type(daftar, R.id.etEmail, email);
        type(daftar, R.id.etNoHP, phone);
        type(daftar, R.id.etPassword, PASSWORD);
        daftar.findViewById(R.id.perempuan).performClick();
        // Choosing the radio button writes its label into the jenkel field.
        assertEquals("Perempuan", text(daftar, R.id.jenkel));
        pickRegions(daftar);
        daftar.findViewById(R.id.bregister).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Tapping the agree button before the privacy text has loaded would act on an empty
        // dialog, so the test waits.
        waitFor("privacy text", () -> ((TextView) privacy.findViewById(R.id.kebijakan)).getText().toString().startsWith("Kebijakan Privasi"));
        click(privacy.getWindow().getDecorView(), "Setuju dan Daftar");
        // Registration ends on a new main screen, already logged in as the new user.
        MainActivity newHome = (MainActivity) waitForScreen(daftar, MainActivity.class);
        newHome.findViewById(R.id.action_item4).performClick();
        waitForText(newHome, name);
        newHome.findViewById(R.id.akunsaya).performClick();
        Activity akun = waitForScreen(newHome, AkunSayaActivity.class);
        // A new account's store row is drawn in the Warning colour.
        assertEquals(akun.getColor(R.color.Warning), ((ColorDrawable) akun.findViewById(R.id.toko).getBackground()).getColor());
        akun.findViewById(R.id.toko).performClick();
        Activity toko = waitForScreen(akun, DataTokoActivity.class);
        // Concatenating the three fields checks in one assertion that all are empty for a new
        // store.
        assertEquals("", text(toko, R.id.infotoko) + text(toko, R.id.catatantoko) + text(toko, R.id.alamattoko));
        // the chat user registration wrote is what the login checks
        waitFor("chat user", () -> chat("GET", "users/" + phone, null).contains(phone));
        // Logging in again with the same password proves the account and its chat user both work.
        login(email, PASSWORD);
    }

    @Test
    public void logoutFromAccountTabAsksAgainForLogin() {
        // login returns the main screen, already logged in.
        MainActivity home = login(BUDI, BUDI_PASSWORD);
        home.findViewById(R.id.action_item4).performClick();
        settle(200);
        home.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logging out restarts the main screen.
        MainActivity after = (MainActivity) waitForScreen(home, MainActivity.class);
        after.findViewById(R.id.action_item4).performClick();
        settle(200);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The account tab now asks for a login again instead of showing the account.
        assertNotNull(find(prompt.getWindow().getDecorView(), "Silakan masuk atau daftar"));
        after.recreate(); // the prompt goes with the tab's view
        settle(200);
        // The prompt must not outlive the view it belongs to.
        assertFalse(prompt.isShowing());
    }

    @Test
    public void editedDeliveryAddressIsShownAfterLoggingInAgain() throws Exception {
        String email = freshUser(true);
        Activity alamat = openFromAccountMenu(login(email, PASSWORD), R.id.dataalamat, DataAlamatActivity.class);
        type(alamat, R.id.namaalamat, "Kantor");
        type(alamat, R.id.namapenerima, "Rina Kantor");
        type(alamat, R.id.nohppenerima, "081299990000");
        type(alamat, R.id.alamatpenerima, "Jl. Mondorakan 7");
        pickRegions(alamat);
        // failNext makes the next auth/update_alamat call fail, so the first save must report
        // failure and keep the screen open.
        failNext("auth/update_alamat", false);
        alamat.findViewById(R.id.btnsimpan).performClick();
        waitForToast("Gagal Diubah");
        assertNull(shadowOf(alamat).getNextStartedActivity());
        // The second save goes through and returns to the account menu.
        alamat.findViewById(R.id.btnsimpan).performClick();
        waitForScreen(alamat, AkunSayaActivity.class);

        // A new login and a freshly opened screen show what was stored, not what was typed into
        // the old screen.
        Activity again = openFromAccountMenu(login(email, PASSWORD), R.id.dataalamat, DataAlamatActivity.class);
        assertEquals("Kantor", text(again, R.id.namaalamat));
        assertEquals("Rina Kantor", text(again, R.id.namapenerima));
        assertEquals("081299990000", text(again, R.id.nohppenerima));
        assertEquals("Jl. Mondorakan 7", text(again, R.id.alamatpenerima));
        // The district comes from pickRegions, which was saved with the address.
        assertEquals("Kotagede", text(again, R.id.kecamatan));
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        String email = freshUser(true);
        Activity sandi = openFromAccountMenu(login(email, PASSWORD), R.id.ubahkatasandi, UbahSandiActivity.class);
        type(sandi, R.id.etPasswordAwal, PASSWORD);
        type(sandi, R.id.etPasswordBaru, "sandibaru99");
        type(sandi, R.id.etPasswordUlang, "sandibaru99");
        sandi.findViewById(R.id.btnsimpan).performClick();
        waitForToast("Password berhasil diubah");
        // A successful change finishes the screen by itself.
        assertTrue(sandi.isFinishing());
        // Only the new password is used, so the login succeeds only if the change was stored.
        login(email, "sandibaru99");
    }

    @Test
    public void editedStoreAndLogoAreShownAfterLoggingInAgain() throws Exception {
        String email = freshUser(true);
        Activity toko = openFromAccountMenu(login(email, PASSWORD), R.id.toko, DataTokoActivity.class);
        // The screen must have loaded its data before a picture is picked, or the load could
        // overwrite the form.
        waitFor("seller region names", () -> text(toko, R.id.kecamatan).equals("Kotagede"));
        // A distinctive colour lets waitForPicture recognise this logo when it is loaded back.
        pickPicture(toko, Color.rgb(200, 30, 120));
        type(toko, R.id.namatoko, "Batik Rina");
        type(toko, R.id.infotoko, "Batik tulis");
        type(toko, R.id.catatantoko, "Libur hari Minggu");
        type(toko, R.id.alamattoko, "Jl. Kemasan 3");
        // The first save is made to fail so the retry path is tested as well.
        failNext("auth/update_toko", false);
        toko.findViewById(R.id.btnsimpan).performClick();
        waitForToast("Gagal Diubah");
        assertNull(shadowOf(toko).getNextStartedActivity());
        toko.findViewById(R.id.btnsimpan).performClick();
        waitForScreen(toko, AkunSayaActivity.class);

        Activity again = openFromAccountMenu(login(email, PASSWORD), R.id.toko, DataTokoActivity.class);
        assertEquals("Batik Rina", text(again, R.id.namatoko));
        assertEquals("Batik tulis", text(again, R.id.infotoko));
        assertEquals("Libur hari Minggu", text(again, R.id.catatantoko));
        assertEquals("Jl. Kemasan 3", text(again, R.id.alamattoko));
        // The logo is compared by colour, since the picture comes back from the server rather than
        // from the pick.
        waitForPicture(again, Color.rgb(200, 30, 120));
    }

    @Test
    public void editedPersonalDataAndPhotoAreShownAfterLoggingInAgain() throws Exception {
        // Prefixing the unique email keeps the new address unique too; newPhone gets its own
        // suffix.
        String email = freshUser(true), newEmail = "baru" + email, newPhone = "08" + unique();
        Activity diri = openFromAccountMenu(login(email, PASSWORD), R.id.datadiri, DataDiriActivity.class);
        // The form opens with the account's current email.
        assertEquals(email, text(diri, R.id.email));
        pickPicture(diri, Color.rgb(20, 160, 60));
        type(diri, R.id.nama, "Rina Lestari");
        type(diri, R.id.tgllahir, "1990-01-02");
        type(diri, R.id.email, newEmail);
        type(diri, R.id.nohp, newPhone);
        diri.findViewById(R.id.btnsimpan).performClick();
        waitForScreen(diri, AkunSayaActivity.class);
        // Changing the phone must also create a chat user under the new number.
        waitFor("the new phone as chat user", () -> chat("GET", "users/" + newPhone, null).contains(newPhone));

        // The new email with the unchanged password must log in.
        Activity again = openFromAccountMenu(login(newEmail, PASSWORD), R.id.datadiri, DataDiriActivity.class);
        assertEquals("Rina Lestari", text(again, R.id.nama));
        assertEquals("1990-01-02", text(again, R.id.tgllahir));
        waitForPicture(again, Color.rgb(20, 160, 60));
    }

    @Test
    public void helpTextOpensFromAccountTab() {
        MainActivity home = login(BUDI, BUDI_PASSWORD);
        home.findViewById(R.id.action_item4).performClick();
        settle(200);
        home.findViewById(R.id.bantuan).performClick();
        // The help screen's text appears once loaded; the test waits for a known heading in it.
        waitForText(waitForScreen(home, BantuanActivity.class), "Cara membeli");
    }

    @Test
    public void chatWithSellerOfAProductShowsTheSellersReply() throws Exception {
        login(BUDI, BUDI_PASSWORD);
        // a later launch: the saved session, and nothing of the last run in memory
        UserDetails.username = UserDetails.password = "";
        MainActivity home = start(MainActivity.class);
        // cari opens the search screen from the main screen.
        home.findViewById(R.id.cari).performClick();
        Activity search = waitForScreen(home, SearchViewActivity.class);
        type(search, R.id.et_search, "Kawung");
        search.findViewById(R.id.bt_cari).performClick();
        Activity results = waitForScreen(search, TampilPencarianActivity.class);
        waitForText(results, "Kaos Motif Kawung");
        // The result row is tapped through its visible title, as a user would.
        click(results, "Kaos Motif Kawung");
        Activity detail = waitForScreen(results, DetilBarang.class);
        detail.findViewById(R.id.chat).performClick();
        // Robolectric records the started intent instead of opening the screen, so ChatActivity is
        // built from that intent by hand.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, next).setup();
        ChatActivity chat = controller.get();
        try {
            // n marks this run's messages, so older messages in the same thread cannot satisfy the
            // waits.
            String n = unique();
            type(chat, R.id.messageArea, "Kaosnya ada ukuran L? " + n);
            chat.findViewById(R.id.sendButton).performClick();
            waitForText(chat, "Kaosnya ada ukuran L? " + n);
            // A sent message must also appear under the reversed pair's path, which is the other
            // user's side of the conversation.
            waitFor("the message on Sari's side", () -> chat("GET", "messages/081200000002_081200000001", null).contains(n));
            // Sari (081200000002) answers into Budi's side of the pair
            chat("POST", "messages/081200000001_081200000002",
                    "{\"message\":\"Ada, stok L tinggal dua " + n + "\",\"user\":\"081200000002\"}");
            // A reply written straight to the chat service shows up on the open screen without any
            // further tap.
            waitForText(chat, "Ada, stok L tinggal dua " + n);
        } finally {
            // The hand-built activity is torn down even when an assertion fails, since no other
            // code owns it.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void messageThreadWithSellerShowsBothSides() {
        // A fixed account with its own password, separate from BUDI.
        login("andi@example.com", "andi123");
        // seller_id picks the thread to show and is passed as the string "21".
        Activity pesan = start(PesanActivity.class, new Intent().putExtra("seller_id", "21"));
        waitForText(pesan, "Halo, earphone warna putih masih ada?");
        // The seller's message must show next to the user's own, in the same thread.
        assertTrue(shows(pesan, "Masih ada, silakan dipesan."));
    }

    // ------------------------------------------------------------------ helpers of these tests

    static String unique() {
        // Keeps at most the last ten decimal digits of nanoTime. For example, 123456789012345 %
        // 10000000000 = 6789012345. Leading zeros of the remainder are dropped, so the result can
        // be shorter.
        return String.valueOf(System.nanoTime() % 10000000000L);
    }

    /** A new account (Kotagede, Yogyakarta) registered on the server, with or without its chat user; returns its email. */
    static String freshUser(boolean withChat) throws IOException {
        String n = unique(), email = "rina" + n + "@example.com", phone = "08" + n;
        // form pairs names with values in order; the region codes are sent as given.
        String body = form("nama_lengkap", "Rina " + n, "jenkel", "Perempuan", "email", email, "nohp", phone,
                "password", PASSWORD, "provinsi", "5", "kabupaten", "501", "kecamatan", "6988",
                "seller_poscode", "55111", "kebijakan", "ok", "app_key", "weltavel");
        // Registers directly over HTTP and skips the screens, so a test can begin with an existing
        // account.
        String answer = http("POST", "https://shop.example/app/android/auth/register/", "application/x-www-form-urlencoded", body);
        // The whole answer is the failure message, so a refusal shows the server's reason.
        assertTrue(answer, answer.contains("\"error\":\"false\""));
        // The chat user is a PUT of the phone, as a JSON string, under users/<phone>/password.
        // AccountRulesTest shows that without it the login is refused.
        if (withChat) chat("PUT", "users/" + phone + "/password", "\"" + phone + "\"");
        return email;
    }

    /** Account tab -> Akun Saya -> the row, and returns the screen it opens. */
    static Activity openFromAccountMenu(MainActivity home, int row, Class<? extends Activity> screen) {
        home.findViewById(R.id.action_item4).performClick();
        // Gives the account tab time to show before its row is tapped.
        settle(200);
        home.findViewById(R.id.akunsaya).performClick();
        Activity akun = waitForScreen(home, AkunSayaActivity.class);
        akun.findViewById(row).performClick();
        // Returns the opened screen, so the caller can type into it at once.
        return waitForScreen(akun, screen);
    }

    /** DI Yogyakarta / Kota Yogyakarta / Kotagede through the three region pickers of the screen. */
    static void pickRegions(Activity screen) {
        pickRegion(screen, R.id.pilihprovinsi, R.id.provinsi, "DI Yogyakarta");
        pickRegion(screen, R.id.pilihkabupaten, R.id.kabupaten, "Yogyakarta");
        pickRegion(screen, R.id.pilihkecamatan, R.id.kecamatan, "Kotagede");
    }

    static void pickRegion(Activity screen, int picker, int field, String name) {
        // Each picker is a dialog, so the latest dialog is the one just opened.
        screen.findViewById(picker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The list may arrive after the dialog opens, so the test waits for the name before
        // clicking it.
        waitFor(name + " in the picker", () -> find(dialog.getWindow().getDecorView(), name) != null);
        click(dialog.getWindow().getDecorView(), name);
        // contains rather than equals, so the field may show more than the picked name.
        assertTrue(text(screen, field).contains(name));
    }

    /** Taps the screen's picture, answers the chooser with a one-colour picture and crops it. */
    static void pickPicture(Activity screen, int colour) {
        // img is the picture view; tapping it starts a chooser that the test answers in place of a
        // gallery.
        screen.findViewById(R.id.img).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The result is a plain 120 by 80 PNG in one colour, so any pixel of it, once cropped and
        // loaded, shows that colour.
        Bitmap picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The unique name keeps a later pick from reusing the stream registered for an earlier
        // one.
        Uri uri = Uri.parse("content://com.example.gallery/picture" + unique() + ".png");
        // The shadow content resolver serves the PNG bytes whenever the app opens this uri.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // Delivers the chooser's answer to the screen's onActivityResult, which then starts the
        // cropper.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        Intent cropping = shadowOf(screen).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        click(crop, "Potong");
        // The cropper's own result code and intent are passed back to the screen, as a real crop
        // would return them.
        shadowOf(screen).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Waits until the screen's picture (R.id.img) shows the colour, as loaded from the server. */
    static void waitForPicture(Activity screen, int colour) {
        ImageView img = screen.findViewById(R.id.img);
        waitFor("the picture in its colour", () -> {
            Drawable d = img.getDrawable();
            if (!(d instanceof BitmapDrawable)) return false;
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            // Samples the centre pixel, for example (60, 40) of a 120 by 80 picture, away from any
            // edge.
            int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            // Each channel may differ by at most 11. For colour (200, 30, 120), a pixel of (205,
            // 28, 119) matches, but a red of 212 does not.
            return Math.abs(Color.red(p) - Color.red(colour)) < 12 && Math.abs(Color.green(p) - Color.green(colour)) < 12
                    && Math.abs(Color.blue(p) - Color.blue(colour)) < 12;
        });
    }

    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\"", view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    static View find(View view, String text) {
        // An invisible or gone view hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Matches the first visible text view, depth first, whose text contains the given string;
        // buttons count, since they are text views.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A REST call on the chat service's tree (https://chat-users.example/<path>.json). */
    static String chat(String method, String path, String json) {
        try {
            // The chat service takes the node path with .json appended.
            return http(method, "https://chat-users.example/" + path + ".json", "application/json", json);
        } catch (IOException e) {
            // Turned into an unchecked exception so chat() can be called inside the lambdas given
            // to waitFor.
            throw new RuntimeException(e);
        }
    }

    static String http(String method, String url, String contentType, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // With a null body nothing is written, which suits the GET calls.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws an IOException here for error statuses, so a refused request
        // fails the test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String form(String... kv) throws IOException {
        StringBuilder s = new StringBuilder();
        // kv alternates names and values; an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < kv.length; i += 2) {
            if (s.length() > 0) s.append('&');
            // Only values are URL-encoded, for example "Rina 12" becomes "Rina+12"; names are
            // appended as given.
            s.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        return s.toString();
    }
}
