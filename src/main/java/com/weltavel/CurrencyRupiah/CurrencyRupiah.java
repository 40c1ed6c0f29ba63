/*
 * Formats a numeric string as Rupiah, with dots between thousands and no decimal part.
 */
package com.weltavel.CurrencyRupiah;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Menulis angka harga sebagai teks Rupiah, mis. "45000" atau "45000.0" menjadi "Rp45.000".
 */
public class CurrencyRupiah {

    public static String currencyRupiah(String harga) {
        DecimalFormatSymbols simbol = new DecimalFormatSymbols();
        simbol.setGroupingSeparator('.');
        simbol.setDecimalSeparator(',');
        // The pattern has no fraction digits, so decimals are rounded half-even: "1500.5" gives
        // "Rp1.500".
        DecimalFormat kursIndonesia = new DecimalFormat("#,##0", simbol);
        // Non-numeric text throws NumberFormatException and null throws NullPointerException.
        return "Rp" + kursIndonesia.format(Double.parseDouble(harga));
    }
}
