/*
 * Wraps one private SharedPreferences file that holds the logged-in user's session values. Writers
 * pass a raw key string to saveSPString or saveSPBoolean, and each of those commits at once. The
 * getters read the fixed key constants, so a writer must use the exact same string;
 * DataDiriActivity, for example, writes "spNama" and "spEmail" as literals. The constructor
 * creates one editor, and every save reuses it.
 */
package com.weltavel.Constant;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sesi pengguna: data akun, alamat kirim, toko dan rekening yang disimpan saat login/daftar.
 * Setiap getter membaca kunci yang dipakai penulisnya; kunci yang belum ada dibaca "".
 */
public class SharedPrefManager {

    /**
     * File name; every instance opened with this name reads and writes the same data.
     */
    private static final String SP_WELTAVEL_APP = "spWeltavelApp";

    /**
     * Read with getBoolean, so it has to be written with saveSPBoolean; a string stored under it
     * would make getBoolean throw ClassCastException.
     */
    private static final String SP_SUDAH_LOGIN = "spSudahLogin";
    private static final String SP_NAMA = "spNama";
    private static final String SP_ID_USER = "spIdUser";
    private static final String SP_ID_SELLER = "spIdSeller";
    private static final String SP_NAME_SELLER = "spNameSeller";
    private static final String SP_IMG_PROFILE = "spImgProfile";
    private static final String SP_IMG_SELLER = "spImgSeller";
    private static final String SP_SELLER_INFO = "spSellerInfo";
    private static final String SP_SELLER_NOTE = "spSellerNote";
    private static final String SP_ADDRESS_SELLER = "spAddressSeller";
    private static final String SP_POSCODE_SELLER = "spPoscodeSeller";
    private static final String SP_PROV_SELLER = "spProvSeller";
    private static final String SP_REGENCY_SELLER = "spRegencySeller";
    private static final String SP_DISTRICT_SELLER = "spDistrictSeller";
    private static final String SP_LABEL_DELIVERY = "spLabelDelivery";
    private static final String SP_NAMA_DELIVERY = "spNamaDelivery";
    private static final String SP_NOHP_DELIVERY = "spNohpDelivery";
    private static final String SP_ADRESS_DELIVERY = "spAdressDelivery";
    /**
     * getSpPostcodeDelivery reads this key, so writers must use "spPostDelivery".
     */
    private static final String SP_POST_DELIVERY = "spPostDelivery";
    private static final String SP_PROVINCE_DELIVERY = "spProvinceDelivery";
    private static final String SP_REGENCY_DELIVERY = "spRegencyDelivery";
    private static final String SP_DISTRICT_DELIVERY = "spDistrictDelivery";
    private static final String SP_NAME_PROVINCE_DELIVERY = "spNameProvinceDelivery";
    private static final String SP_NAME_REGENCY_DELIVERY = "spNameRegencyDelivery";
    private static final String SP_NAME_DISTRICT_DELIVERY = "spNameDistrictDelivery";
    private static final String SP_EMAIL = "spEmail";
    private static final String SP_TGL_LHR = "spTglLhr";
    private static final String SP_NOHP = "spNohp";
    private static final String SP_NM_BANK = "spNmBank";
    private static final String SP_NO_REK = "spNoRek";

    SharedPreferences sp;
    SharedPreferences.Editor spEditor;

    public SharedPrefManager(Context context) {
        sp = context.getSharedPreferences(SP_WELTAVEL_APP, Context.MODE_PRIVATE);
        // One editor, created once and reused for every save on this instance.
        spEditor = sp.edit();
    }

    public void saveSPString(String keySP, String value) {
        spEditor.putString(keySP, value);
        // commit writes synchronously on the calling thread; its boolean result is ignored here.
        spEditor.commit();
    }

    public void saveSPBoolean(String keySP, boolean value) {
        spEditor.putBoolean(keySP, value);
        // Same synchronous commit as saveSPString.
        spEditor.commit();
    }

    private String get(String keySP) {
        // A missing key returns "" rather than null; a non-string value stored under the key would
        // throw ClassCastException.
        return sp.getString(keySP, "");
    }

    public boolean getSPSudahLogin() {
        // false until a login flag has been saved.
        return sp.getBoolean(SP_SUDAH_LOGIN, false);
    }

    public String getSPNama() {
        return get(SP_NAMA);
    }

    public String getSPIdUserSting() {
        // The user id is stored and returned as text.
        return get(SP_ID_USER);
    }

    public String getSpIdSeller() {
        return get(SP_ID_SELLER);
    }

    public String getSpNameSeller() {
        return get(SP_NAME_SELLER);
    }

    public String getSpImageProfile() {
        return get(SP_IMG_PROFILE);
    }

    public String getSpImageSeller() {
        return get(SP_IMG_SELLER);
    }

    public String getSpSellerInfo() {
        return get(SP_SELLER_INFO);
    }

    public String getSpSellerNote() {
        return get(SP_SELLER_NOTE);
    }

    public String getSpAddressSeller() {
        return get(SP_ADDRESS_SELLER);
    }

    public String getSpPoscodeSeller() {
        return get(SP_POSCODE_SELLER);
    }

    public String getSpProvSeller() {
        return get(SP_PROV_SELLER);
    }

    public String getSpRegencySeller() {
        return get(SP_REGENCY_SELLER);
    }

    public String getSpDistrictSeller() {
        return get(SP_DISTRICT_SELLER);
    }

    public String getSpLabelDelivery() {
        return get(SP_LABEL_DELIVERY);
    }

    public String getSpNamaDelivery() {
        return get(SP_NAMA_DELIVERY);
    }

    public String getSpNohpDelivery() {
        return get(SP_NOHP_DELIVERY);
    }

    public String getSpAdressDelivery() {
        return get(SP_ADRESS_DELIVERY);
    }

    public String getSpPostcodeDelivery() {
        return get(SP_POST_DELIVERY);
    }

    public String getSpProvinceDelivery() {
        return get(SP_PROVINCE_DELIVERY);
    }

    public String getSpRegencyDelivery() {
        // Used as the destination of shipping-cost requests; "" when no delivery address was
        // saved.
        return get(SP_REGENCY_DELIVERY);
    }

    public String getSpDistrictDelivery() {
        return get(SP_DISTRICT_DELIVERY);
    }

    public String getSpNameProvinceDelivery() {
        return get(SP_NAME_PROVINCE_DELIVERY);
    }

    public String getSpNameRegencyDelivery() {
        return get(SP_NAME_REGENCY_DELIVERY);
    }

    public String getSpNameDistrictDelivery() {
        return get(SP_NAME_DISTRICT_DELIVERY);
    }

    public String getSpNmBank() {
        return get(SP_NM_BANK);
    }

    public String getSpNoRek() {
        return get(SP_NO_REK);
    }

    public String getSpEmail() {
        return get(SP_EMAIL);
    }

    public String getSpTglLhr() {
        return get(SP_TGL_LHR);
    }

    public String getSpNohp() {
        return get(SP_NOHP);
    }
}
