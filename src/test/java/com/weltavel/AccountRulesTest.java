/*
 * Runs each account form under Robolectric through AppTest's helpers and checks one of two
 * outcomes. A local field error is checked by assertError: the field's error text matches and no
 * dialog is showing. A server answer is waited for as a toast. The checks follow the order in
 * which each form tests its fields, so each step fills the field that blocked the last tap and
 * expects the next field's error. Logged-in tests use a new account from AccountTest.freshUser or
 * the BUDI account. Several tests end by asserting that no new screen was started.
 */
package com.weltavel;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.weltavel.AccountTest.PASSWORD;
import static com.weltavel.AccountTest.freshUser;
import static com.weltavel.AccountTest.pickPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The field checks of the account forms, the server's error messages and the login's chat check. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountRulesTest extends AppTest {

    /** A well-formed address with capitals, digits, a hyphen and four parts is asked of the server. */
    @Test
    public void loginChecksEmailThenPasswordBeforeAsking() {
        Activity login = start(LoginActivity.class);
        // An empty email is the first thing reported, and no request goes out.
        assertError(login, R.id.blogin, R.id.etEmail, "Email diperlukan");
        type(login, R.id.etEmail, "budi@example");
        // An address without a dotted domain is rejected locally, before the password is even
        // looked at.
        assertError(login, R.id.blogin, R.id.etEmail, "Format email salah");
        type(login, R.id.etEmail, BUDI);
        // Once the email is well formed, the empty password becomes the blocking error.
        assertError(login, R.id.blogin, R.id.etPassword, "Password diperlukan");
        type(login, R.id.etEmail, "Rina.S@toko-2.Example.co.id");
        type(login, R.id.etPassword, "rahasia1");
        login.findViewById(R.id.blogin).performClick();
        // A toast rather than a field error shows the request reached the server; this address has
        // no account there.
        waitForToast("Email belum terdaftar");
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        Activity login = start(LoginActivity.class);
        type(login, R.id.etEmail, BUDI);
        type(login, R.id.etPassword, "salah123");
        login.findViewById(R.id.blogin).performClick();
        waitForToast("Password yang Anda masukkan salah");
        // Leaves the activity time to start a next screen if it were going to, so the null below
        // means the user stayed on the login screen.
        settle(500);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void userWithoutChatAccountIsNotLetIn() throws Exception {
        // The account exists on the shop server but has no chat user, so the password is right and
        // only the chat check can refuse it.
        String email = freshUser(false);
        Activity login = start(LoginActivity.class);
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, PASSWORD);
        login.findViewById(R.id.blogin).performClick();
        // The progress dialog closing marks the server's answer. The settle then leaves three
        // seconds for the chat check before asserting that nothing opened.
        waitFor("the login answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        settle(3000);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerChecksEachFieldBeforeThePrivacyDialog() {
        Activity daftar = start(DaftarActivity.class);
        // Every assertError also asserts that no dialog is showing, so the privacy dialog never
        // opens while a field is still wrong.
        assertError(daftar, R.id.bregister, R.id.etNamaLengkap, "Nama Lengkap diperlukan");
        type(daftar, R.id.etNamaLengkap, "Rina");
        assertError(daftar, R.id.bregister, R.id.etEmail, "Email diperlukan");
        type(daftar, R.id.etEmail, "rina@example");
        // The same local format check as the login form.
        assertError(daftar, R.id.bregister, R.id.etEmail, "Format email salah");
        type(daftar, R.id.etEmail, "rina@example.com");
        assertError(daftar, R.id.bregister, R.id.etNoHP, "NoHP diperlukan");
        type(daftar, R.id.etNoHP, "081299990001");
        // The password is the last of the four required fields.
        assertError(daftar, R.id.bregister, R.id.etPassword, "Password diperlukan");
    }

    /** The privacy dialog closed with the back key also closes the wait dialog; asked again, the server refuses a taken email. */
    @Test
    public void registeringATakenEmailShowsTheServersMessage() {
        Activity daftar = start(DaftarActivity.class);
        type(daftar, R.id.etNamaLengkap, "Budi Lagi");
        type(daftar, R.id.etEmail, BUDI);
        type(daftar, R.id.etNoHP, "08" + AccountTest.unique());
        type(daftar, R.id.etPassword, PASSWORD);
        daftar.findViewById(R.id.bregister).performClick();
        // Backing out of the privacy dialog must cancel the registration, not leave it half
        // started.
        ShadowDialog.getLatestDialog().onBackPressed();
        settle(100);
        // Every dialog shown so far, the wait dialog included, must be closed after the back
        // press.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
        daftar.findViewById(R.id.bregister).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The continue button is tapped only after the privacy text has filled the dialog.
        waitFor("privacy text", () -> ((TextView) privacy.findViewById(R.id.kebijakan)).length() > 0);
        privacy.findViewById(R.id.btnLanjut).performClick();
        waitForToast("Email sudah terdaftar, silahkan masuk");
        // A refused registration leaves the user on the form.
        assertNull(shadowOf(daftar).getNextStartedActivity());
    }

    @Test
    public void changePasswordChecksFieldsThenShowsTheServersMessage() {
        login(BUDI, BUDI_PASSWORD);
        Activity sandi = start(UbahSandiActivity.class);
        assertError(sandi, R.id.btnsimpan, R.id.etPasswordAwal, "Password Sekarang diperlukan");
        // The current password is deliberately wrong; the form cannot know this, so only the
        // server's toast at the end reports it.
        type(sandi, R.id.etPasswordAwal, "salah123");
        assertError(sandi, R.id.btnsimpan, R.id.etPasswordBaru, "Password Baru diperlukan");
        // Seven characters, one short of the minimum of eight.
        type(sandi, R.id.etPasswordBaru, "pendek7");
        assertError(sandi, R.id.btnsimpan, R.id.etPasswordBaru, "Sandi Minimal 8 Karakter");
        // Nine characters, so the length check passes and the confirmation field is checked next.
        type(sandi, R.id.etPasswordBaru, "panjang88");
        assertError(sandi, R.id.btnsimpan, R.id.etPasswordUlang, "Konfirmasi Password Baru diperlukan");
        // Same length as the new password but differs in its last character, so the confirmation
        // is rejected.
        type(sandi, R.id.etPasswordUlang, "panjang89");
        assertError(sandi, R.id.btnsimpan, R.id.etPasswordUlang, "Konfirmasi Password Baru tidak Valid");
        type(sandi, R.id.etPasswordUlang, "panjang88");
        sandi.findViewById(R.id.btnsimpan).performClick();
        waitForToast("Password sekarang salah");
        // Unlike a successful change, which finishes the screen, a refused one keeps it open.
        assertFalse(sandi.isFinishing());
    }

    @Test
    public void deliveryAddressChecksEachField() throws Exception {
        login(freshUser(true), PASSWORD);
        Activity alamat = start(DataAlamatActivity.class);
        // Each field is emptied before its check, because the screen fills the form with the
        // account's stored address.
        type(alamat, R.id.namaalamat, "");
        assertError(alamat, R.id.btnsimpan, R.id.namaalamat, "Nama Alamat Diperlukan");
        type(alamat, R.id.namaalamat, "Rumah");
        type(alamat, R.id.namapenerima, "");
        assertError(alamat, R.id.btnsimpan, R.id.namapenerima, "Nama Penerima Diperlukan");
        type(alamat, R.id.namapenerima, "Rina");
        type(alamat, R.id.nohppenerima, "");
        assertError(alamat, R.id.btnsimpan, R.id.nohppenerima, "Nomor Diperlukan");
        type(alamat, R.id.nohppenerima, "081299990002");
        type(alamat, R.id.alamatpenerima, "");
        assertError(alamat, R.id.btnsimpan, R.id.alamatpenerima, "Alamat Penerima Diperlukan");
        // Failed local checks must neither send anything nor leave the screen.
        assertNull(shadowOf(alamat).getNextStartedActivity());
    }

    @Test
    public void storeFormNeedsALogoThenEachField() throws Exception {
        login(freshUser(true), PASSWORD);
        DataTokoActivity.file = null; // as in a fresh start of the app: no logo picked yet
        Activity toko = start(DataTokoActivity.class);
        // Waiting for the stored region names means the screen has loaded before the first tap.
        waitFor("seller region names", () -> text(toko, R.id.kecamatan).equals("Kotagede"));
        toko.findViewById(R.id.btnsimpan).performClick();
        // Read at once, with no wait: the missing logo is caught locally, before any field or
        // request.
        assertEquals("Silahkan Pilih Gambar", lastToast());
        pickPicture(toko, Color.BLUE);
        // fields and errors are parallel arrays; index i pairs a field with its message.
        int[] fields = {R.id.namatoko, R.id.infotoko, R.id.catatantoko, R.id.alamattoko};
        String[] errors = {"Nama Toko Diperlukan", "Info Toko Diperlukan", "Catatan Toko Diperlukan", "Alamat Toko Diperlukan"};
        for (int i = 0; i < fields.length; i++) {
            // Every field is refilled each round so only field i is empty. For example, i = 2
            // leaves catatantoko empty and expects "Catatan Toko Diperlukan". This proves each
            // field is checked on its own, not just the first one.
            for (int f : fields) type(toko, f, "isi");
            type(toko, fields[i], "");
            assertError(toko, R.id.btnsimpan, fields[i], errors[i]);
        }
        assertNull(shadowOf(toko).getNextStartedActivity());
    }

    @Test
    public void personalDataNeedsAPhotoThenEachFieldThenAFreeEmail() throws Exception {
        login(freshUser(true), PASSWORD);
        DataDiriActivity.file = null; // as in a fresh start of the app: no photo picked yet
        Activity diri = start(DataDiriActivity.class);
        diri.findViewById(R.id.btnsimpan).performClick();
        assertEquals("Silahkan Pilih Gambar", lastToast());
        pickPicture(diri, Color.BLUE);
        // The birth date is filled first so the emptied name is the only gap at the next tap.
        type(diri, R.id.tgllahir, "1990-01-02");
        type(diri, R.id.nama, "");
        assertError(diri, R.id.btnsimpan, R.id.nama, "Nama Diperlukan");
        type(diri, R.id.nama, "Rina");
        type(diri, R.id.tgllahir, "");
        assertError(diri, R.id.btnsimpan, R.id.tgllahir, "Tanggal Lahir Diperlukan");
        type(diri, R.id.tgllahir, "1990-01-02");
        type(diri, R.id.email, "");
        assertError(diri, R.id.btnsimpan, R.id.email, "Email Diperlukan");
        type(diri, R.id.email, "rina@example");
        assertError(diri, R.id.btnsimpan, R.id.email, "Format email salah");
        // SARI passes the local checks, so the toast after the next tap is the server's answer to
        // that address.
        type(diri, R.id.email, SARI);
        type(diri, R.id.nohp, "");
        assertError(diri, R.id.btnsimpan, R.id.nohp, "Nomor HP Diperlukan");
        type(diri, R.id.nohp, "081299990003");
        diri.findViewById(R.id.btnsimpan).performClick();
        waitForToast("Email sudah dipakai akun lain");
    }

    /** Taps the button and expects the field's error, with nothing sent (no progress dialog). */
    private static void assertError(Activity screen, int button, int field, String error) {
        screen.findViewById(button).performClick();
        CharSequence shown = ((TextView) screen.findViewById(field)).getError();
        // A field with no error compares as null, so a missing error fails as a plain mismatch
        // rather than a NullPointerException.
        assertEquals(error, shown == null ? null : shown.toString());
        // Null when no dialog has been shown yet in this test; a dialog shown earlier but already
        // closed also passes.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress != null && progress.isShowing());
    }
}
