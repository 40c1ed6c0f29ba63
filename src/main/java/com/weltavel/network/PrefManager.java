/*
 * Stores a small set of app flags and profile fields in one private SharedPreferences file and
 * reads them back. The constructor opens the file and creates a single Editor that every setter
 * reuses. Each setter puts its keys and then calls commit, which writes synchronously on the
 * calling thread. Getters read directly from the preferences and fall back to a default when a key
 * is absent.
 */
package com.weltavel.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class PrefManager {

    SharedPreferences pref;
    /**
     * One editor serves the whole object. Because every setter commits right after its puts, no
     * pending change from one setter carries over into the next.
     */
    SharedPreferences.Editor editor;
    Context context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * Every key lives in the file with this name, so any instance opened with the same context
     * name sees the same values.
     */
    private static final String PREF_NAME = "Framayoga";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String KEY_IS_WAITING_FOR_SMS = "IsWaitingForSms";
    private static final String KEY_MOBILE_NUMBER = "mobile_number";

    private static final String KEY_NAME = "name";
    private static final String KEY_JENKEL = "jenkel";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_ALAMAT = "alamat";
    private static final String KEY_KAB_KOTA = "kab_kota";
    private static final String KEY_KEC = "kec";
    private static final String KEY_KEL = "kel";

    public PrefManager(Context context) {
        this.context = context;
        pref = this.context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    /**
     * This defaults to true, so a fresh install or a cleared file reports a first launch until
     * setFirstTimeLaunch(false) has been committed.
     */
    public boolean isFirsTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setIsWaitingForSms(boolean isWaiting) {
        editor.putBoolean(KEY_IS_WAITING_FOR_SMS, isWaiting);
        editor.commit();
    }

    public boolean isWaitingForSms() {
        return pref.getBoolean(KEY_IS_WAITING_FOR_SMS, false);
    }

    public void setMobileNumber(String mobileNumber) {
        editor.putString(KEY_MOBILE_NUMBER, mobileNumber);
        editor.commit();
    }

    /**
     * This returns null until setMobileNumber has stored a value.
     */
    public String getMobileNumber() {
        return pref.getString(KEY_MOBILE_NUMBER, null);
    }

    /**
     * All eight profile keys are written in one commit, so they are saved together rather than one
     * by one. The value stored under the email key comes from the email2 argument.
     */
    public void createLogin(String id, String email, String accessToken, String name, String jenkel, String email2, String mobile, String alamat, String kab_kota, String kec, String kel, String image) {
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_JENKEL, jenkel);
        editor.putString(KEY_EMAIL, email2);
        editor.putString(KEY_MOBILE, mobile);
        editor.putString(KEY_ALAMAT, alamat);
        editor.putString(KEY_KAB_KOTA, kab_kota);
        editor.putString(KEY_KEC, kec);
        editor.putString(KEY_KEL, kel);
        editor.commit();
    }

    /**
     * This removes every key in the file, not only the profile, so the first-launch, SMS and
     * mobile-number values also fall back to their defaults.
     */
    public void clearSession() {
        editor.clear();
        editor.commit();
    }

    /**
     * A new map is built using the same strings as the storage keys. A key that was never written
     * maps to null rather than being left out, so the map always has eight entries.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> map = new HashMap<>();
        map.put(KEY_NAME, pref.getString(KEY_NAME, null));
        map.put(KEY_JENKEL, pref.getString(KEY_JENKEL, null));
        map.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        map.put(KEY_MOBILE, pref.getString(KEY_MOBILE, null));
        map.put(KEY_ALAMAT, pref.getString(KEY_ALAMAT, null));
        map.put(KEY_KAB_KOTA, pref.getString(KEY_KAB_KOTA, null));
        map.put(KEY_KEC, pref.getString(KEY_KEC, null));
        map.put(KEY_KEL, pref.getString(KEY_KEL, null));
        return map;
    }
}
