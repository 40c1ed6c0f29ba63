package com.weltavel.RealtimeChat;

/**
 * Pengguna chat yang sedang masuk (diisi saat login) dan lawan bicaranya (diisi dari detil barang).
 */
public class UserDetails {
    /**
     * Start empty. The chat paths and message sender are built directly from these values.
     */
    public static String username = "";
    public static String password = "";
    public static String chatWith = "";
}
