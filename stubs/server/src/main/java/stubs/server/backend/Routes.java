/*
 * Part of the stand-in for the app's shop backend (see stubs.server.Backend): one method per path
 * of the app's Retrofit interfaces (network/Api, apihelper/BaseApiService) and Volley URLs, reading
 * the fields the app sends and answering in the shapes its callers parse: hand-parsed bodies carry
 * "error" = "false" and the keys read, or "error" = "true" and "error_msg"; lists are JSON arrays of
 * rows named like the app's model fields, each with the "type" word its adapter checks, and paged by
 * "index" (an offset; past the end the list is empty, which ends the app's load-more).
 */
package stubs.server.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import stubs.server.backend.Store.Account;
import stubs.server.backend.Store.Ad;
import stubs.server.backend.Store.Category;
import stubs.server.backend.Store.City;
import stubs.server.backend.Store.District;
import stubs.server.backend.Store.Line;
import stubs.server.backend.Store.Message;
import stubs.server.backend.Store.Order;
import stubs.server.backend.Store.Part;
import stubs.server.backend.Store.Product;
import stubs.server.backend.Store.Province;
import stubs.server.backend.Store.Review;
import stubs.server.backend.Store.Seller;
import stubs.server.backend.Store.SubCategory;
import stubs.server.backend.Store.User;
import stubs.server.backend.Store.Withdrawal;

public final class Routes {

    /** Sentinel answer: the path is not one of the backend's. */
    public static final Object NOT_FOUND = new Object();

    static final String APP_KEY = "weltavel";
    static final String SITE = "http://shop.example/app/android/";
    static final int PAGE = 10;
    static final int PRODUCT_PAGE = 6;

    private final Store store;
    private final Images images;
    private final Random random = new Random();

    Routes(Store store, Images images) {
        this.store = store;
        this.images = images;
    }

    /** The backend's calls over a fresh state loaded from the seed file. */
    public static Routes fromSeed(java.nio.file.Path seedFile) throws java.io.IOException {
        Images images = new Images();
        return new Routes(new Store(seedFile, images), images);
    }

    /** The image folders (seed pictures and uploaded files). */
    public Images images() {
        return images;
    }

    /**
     * Answers one call. The route is the path after "android/", lower-cased and without slashes at
     * the ends (the app spells "Auth" and "auth", "categories" and "Categories", with and without a
     * trailing slash).
     */
    public Object handle(String route, Params p) {
        synchronized (store) {
            switch (route) {
                // ---- account (BaseApiService)
                case "auth/login": return login(p);
                case "auth/register": return register(p);
                case "auth/kebijakan": return ok("privasi", obj("kebijakan", store.privacyText));
                case "auth/bantuan": return ok("bantuan", store.helpText);
                case "auth/alamat_seller": return sellerAddress(p);
                case "auth/update_alamat": return updateAddress(p);
                case "auth/ubahpassword": return changePassword(p);
                case "auth/update_toko": return updateStore(p);
                case "auth/update_profil": return updateProfile(p);
                case "notifikasi/update_token": return updateToken(p);
                case "invoice/alamat": return deliveryAddress(p);
                // ---- regions, categories, banks (Api)
                case "wilayah/data_provinsi": return provinces();
                case "wilayah/data_kabupaten": return regencies(p);
                case "wilayah/data_kecamatan": return districts(p);
                case "categories": return categories(p);
                case "categories/sub_categories": return subCategories(p, false);
                case "categories/sub_categories_terpopuler": return subCategories(p, true);
                case "categories/total_produk_kategori": return categoryCount(p);
                case "transaksi/count_categori_produk": return subCategoryCount(p);
                case "rekening": return page(shopAccounts(), p.index(), PAGE);
                case "rekening/rekening_user": return page(userAccounts(p.text("user_id")), p.index(), PAGE);
                case "rekening/data_bank": return typed(store.banks, "bank");
                case "rekening/metode_bayar": return typed(store.methods, "metode");
                case "rekening/simpan_rekening": return saveAccount(p);
                case "rekening/set_utama": return setMainAccount(p);
                // ---- products
                case "product": return page(productRows(allProducts(), "terbaru"), p.index(), PRODUCT_PAGE);
                case "product/timeline": return page(productRows(allProducts(), "timeline"), p.index(), PAGE);
                case "product/toko": return page(productRows(productsOfSeller(p.text("seller_id")), "terbaru"), p.index(), PRODUCT_PAGE);
                case "notifikasi/cari_data": return page(productRows(search(p.text("query")), "terbaru"), p.index(), PRODUCT_PAGE);
                case "product/product_bysubcategory": return page(productRows(productsOfSubCategory(p.text("sub_category_id")), "terbaru"), p.index(), PRODUCT_PAGE);
                case "product/detail_product": return productDetail(p);
                case "product/images_slider": return imageSlider(p);
                case "product/simpan_product": return saveProduct(p);
                case "product/delete_produk": return deleteProduct(p);
                case "product/count_produk": return ok("count", obj("count_produk", String.valueOf(store.productCountOfSeller(p.text("seller_id")))));
                case "transaksi/count_penjualan2": return ok("count", obj("count_penjualan", String.valueOf(store.soldQty(p.text("product_id")))));
                case "transaksi/count_penjualan": return ok("count2", obj("count_penjualan", String.valueOf(store.soldQtyOfSeller(p.text("seller_id")))));
                case "rating": return ok("count_rate", obj("rating", store.rating(p.text("product_id"))));
                // ---- promos, events, jobs, ads, messages
                case "promo": return promos();
                case "promo/iklan": return page(adRows(), p.index(), PAGE);
                case "promo/simpan_iklan": return saveAd(p);
                case "promo/event": return page(withUrl(store.events, "event", "event"), p.index(), PAGE);
                case "promo/loker": return page(withUrl(store.jobs, "loker", "loker"), p.index(), PAGE);
                case "promo/komoditi": return page(withUrl(store.commodities, "komoditi", "komoditi"), p.index(), PAGE);
                case "promo/pesan": return page(messageRows(p.text("user_id"), p.text("seller_id")), p.index(), PAGE);
                // ---- checkout and orders
                case "invoice/kode": return paymentCode();
                case "keranjang": return createOrder(p);
                case "transaksidetail": return addLine(p);
                case "detailtransaksi": return addCourier(p);
                case "invoice/invoice": return invoice(p);
                case "transaksi/belum_bayar": return unpaidOfBuyer(p.text("idpembeli"));
                case "transaksi/produk_belum_bayar": return itemRows(p.text("idtransaksi"), null);
                case "transaksi/produk_belum_bayar_toko": return itemRows(p.text("idtransaksi"), p.text("seller_id"));
                case "transaksi/set_batal": return cancelByBuyer(p);
                case "rekening/batal_transaksi": return cancelTransaction(p);
                case "rekening/simpan_bukti": return savePaymentProof(p);
                case "transaksi/transaksi_saya": return page(buyerParts(p.text("idpembeli"), "transaksi"), p.index(), PAGE);
                case "transaksi/dikirim": return page(buyerParts(p.text("user_id"), "dikirim"), p.index(), PAGE);
                case "transaksi/batal_beli": return page(buyerParts(p.text("user_id"), "batalbeli"), p.index(), PAGE);
                case "transaksi/belum_bayar_toko": return page(sellerParts(p.text("seller_id"), "belumbayar"), p.index(), PAGE);
                case "transaksi/perlu_dikirim": return page(sellerParts(p.text("idseller"), "perludikirim"), p.index(), PAGE);
                case "transaksi/batal_toko": return page(sellerParts(p.text("seller_id"), "bataltoko"), p.index(), PAGE);
                case "transaksi/set_batal_seller": return cancelBySeller(p);
                case "rekening/simpan_resi": return saveReceipt(p);
                case "transaksi/set_diterima": return markReceived(p);
                case "ulasan": return page(reviewRows(p.text("idtransaksi"), p.text("seller_id")), p.index(), PAGE);
                case "ulasan/getulasan": return reviewRows(p.text("idtransaksi"), p.text("seller_id"));
                case "ulasan/simpan_ulasan": return saveReview(p);
                case "transaksi/detail_count_penjualan": return page(salesRows(p.text("seller_id")), p.index(), PAGE);
                // ---- balance and withdrawals
                case "invoice/saldo": return ok("saldo", obj("saldo_akhir", String.valueOf(store.balance(p.text("seller_id")))));
                case "invoice/reqpenarikan": return requestWithdrawal(p);
                case "transaksi/riwayat_penarikan": return page(withdrawalRows(p.text("seller_id")), p.index(), PAGE);
                default: return NOT_FOUND;
            }
        }
    }

    // ================================================================ helpers

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("error", "false");
        m.putAll(obj(kv));
        return m;
    }

    static Map<String, Object> fail(String message) {
        return obj("error", "true", "error_msg", message);
    }

    static <T> List<T> page(List<T> all, int index, int size) {
        if (index >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(index, Math.min(all.size(), index + size)));
    }

    private static List<Map<String, Object>> typed(List<Map<String, Object>> rows, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> m = new LinkedHashMap<>(r);
            m.put("type", type);
            out.add(m);
        }
        return out;
    }

    private static String str(long v) {
        return String.valueOf(v);
    }

    private static String datePart(String dateTime) {
        return dateTime == null || dateTime.length() < 10 ? dateTime : dateTime.substring(0, 10);
    }

    private static boolean isEmail(String s) {
        return s.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]+");
    }

    // ================================================================ account

    Map<String, Object> userJson(User u) {
        Seller s = u.seller;
        Account main = store.mainAccount(u.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", u.id);
        m.put("user_name", u.name);
        m.put("user_email", u.email);
        m.put("user_photo", u.photo);
        m.put("user_regency", store.cityName(u.regencyId));
        m.put("user_dateofbirt", u.dateOfBirth);
        m.put("user_gender", u.gender);
        m.put("user_phone", u.phone);
        m.put("user_delivery_label", u.dLabel);
        m.put("user_delivery_receiver_name", u.dName);
        m.put("user_delivery_receiver_phone", u.dPhone);
        m.put("user_delivery_address", u.dAddress);
        m.put("user_delivery_poscode", u.dPoscode);
        m.put("user_delivery_province_id", u.dProvince);
        m.put("user_delivery_regency_id", u.dRegency);
        m.put("user_delivery_district_id", u.dDistrict);
        m.put("user_delivery_province_name", store.provinceName(u.dProvince));
        m.put("user_delivery_regency_name", store.cityName(u.dRegency));
        m.put("user_delivery_district_name", store.districtName(u.dDistrict));
        m.put("seller_id", s.id);
        m.put("seller_name", s.name);
        m.put("seller_logo", s.logo);
        m.put("seller_province_id", s.province);
        m.put("seller_regency_id", s.regency);
        m.put("seller_district_id", s.district);
        m.put("seller_poscode", s.poscode);
        m.put("seller_address", s.address);
        m.put("seller_info", s.info);
        m.put("seller_note", s.note);
        m.put("norekening", main == null ? null : main.number);
        m.put("namarekening", main == null ? null : main.holder);
        return m;
    }

    private Object login(Params p) {
        if (!APP_KEY.equals(p.text("app_key"))) return fail("Aplikasi tidak dikenali");
        String email = p.text("user_email");
        if (email.isEmpty() || p.text("user_password").isEmpty()) return fail("Email dan password diperlukan");
        User u = store.userByEmail(email);
        if (u == null) return fail("Email belum terdaftar");
        if (!u.password.equals(p.get("user_password"))) return fail("Password yang Anda masukkan salah");
        return ok("users", userJson(u));
    }

    private Object register(Params p) {
        if (!APP_KEY.equals(p.text("app_key"))) return fail("Aplikasi tidak dikenali");
        String name = p.text("nama_lengkap");
        String email = p.text("email");
        String phone = p.text("nohp");
        String password = p.get("password") == null ? "" : p.get("password");
        if (name.isEmpty()) return fail("Nama lengkap diperlukan");
        if (email.isEmpty() || !isEmail(email)) return fail("Format email salah");
        if (phone.isEmpty()) return fail("Nomor HP diperlukan");
        if (password.trim().isEmpty()) return fail("Password diperlukan");
        if (store.userByEmail(email) != null) return fail("Email sudah terdaftar, silahkan masuk");
        for (User other : store.users) {
            if (phone.equals(other.phone)) return fail("Nomor HP sudah terdaftar");
        }
        User u = new User();
        u.id = store.nextId("user");
        u.name = name;
        u.email = email;
        u.password = password;
        u.phone = phone;
        u.gender = p.text("jenkel");
        u.regencyId = blankToNull(p.text("kabupaten"));
        Seller s = new Seller();
        s.id = store.nextId("seller");
        s.name = name;
        s.province = blankToNull(p.text("provinsi"));
        s.regency = blankToNull(p.text("kabupaten"));
        s.district = blankToNull(p.text("kecamatan"));
        s.poscode = blankToNull(p.text("seller_poscode"));
        s.info = s.note = s.address = "";
        s.user = u;
        u.seller = s;
        store.users.add(u);
        store.sellers.add(s);
        return ok("users", userJson(u));
    }

    /** An id field: blank, or the text "null" the app keeps for a value never set, means none. */
    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() || s.trim().equals("null") ? null : s.trim();
    }

    private Object sellerAddress(Params p) {
        Seller s = store.seller(p.text("seller_id"));
        if (s == null) return fail("Toko tidak ditemukan");
        return ok("alamat", obj("province_id", s.province, "province_name", store.provinceName(s.province),
                "city_id", s.regency, "city_name", store.cityName(s.regency),
                "subdistrict_id", s.district, "subdistrict_name", store.districtName(s.district),
                "seller_address", s.address, "seller_poscode", s.poscode));
    }

    private Object updateAddress(Params p) {
        User u = store.user(p.text("user_id"));
        if (u == null) return fail("Pengguna tidak ditemukan");
        if (p.text("namapenerima").isEmpty() || p.text("alamatpenerima").isEmpty()) return fail("Nama penerima dan alamat diperlukan");
        u.dLabel = p.text("namaalamat");
        u.dName = p.text("namapenerima");
        u.dPhone = p.text("nohppenerima");
        u.dAddress = p.text("alamatpenerima");
        u.dProvince = blankToNull(p.text("provinsi_id"));
        u.dRegency = blankToNull(p.text("kabupaten_id"));
        u.dDistrict = blankToNull(p.text("kecamatan_id"));
        u.dPoscode = p.text("seller_poscode");
        if (u.dRegency != null) u.regencyId = u.dRegency;
        return ok("msg", "Alamat berhasil disimpan", "users", userJson(u));
    }

    private Object deliveryAddress(Params p) {
        User u = store.user(p.text("user_id"));
        if (u == null) return fail("Pengguna tidak ditemukan");
        if (u.dAddress == null || u.dAddress.isEmpty()) return fail("Alamat pengiriman belum diisi");
        return ok("alamat", obj("user_delivery_label", u.dLabel,
                "user_delivery_receiver_name", u.dName,
                "user_delivery_receiver_phone", u.dPhone,
                "user_delivery_address", u.dAddress,
                "user_delivery_poscode", u.dPoscode,
                "user_delivery_province", store.provinceName(u.dProvince),
                "user_delivery_regency", store.cityName(u.dRegency),
                "user_delivery_district", store.districtName(u.dDistrict),
                "user_delivery_province_id", u.dProvince,
                "user_delivery_regency_id", u.dRegency,
                "user_delivery_district_id", u.dDistrict));
    }

    private Object changePassword(Params p) {
        User u = store.user(p.text("user_id"));
        if (u == null) return fail("Pengguna tidak ditemukan");
        String now = p.get("password_sekarang") == null ? "" : p.get("password_sekarang");
        String next = p.get("password_baru") == null ? "" : p.get("password_baru");
        String confirm = p.get("password_konfirmasi") == null ? "" : p.get("password_konfirmasi");
        if (!u.password.equals(now)) return fail("Password sekarang salah");
        if (next.trim().isEmpty()) return fail("Password baru diperlukan");
        if (!next.equals(confirm)) return fail("Konfirmasi password tidak sama");
        u.password = next;
        return ok("msg", "Password berhasil diubah");
    }

    private Object updateStore(Params p) {
        Seller s = store.seller(p.text("seller_id"));
        if (s == null) return fail("Toko tidak ditemukan");
        if (p.text("namatoko").isEmpty()) return fail("Nama toko diperlukan");
        Params.Upload logo = p.file("toko_image");
        if (logo != null && logo.bytes.length > 0) s.logo = images.save("logo-" + s.id, logo);
        s.name = p.text("namatoko");
        s.info = p.text("infotoko");
        s.note = p.text("catatantoko");
        s.address = p.text("alamattoko");
        s.poscode = p.text("seller_poscode");
        if (blankToNull(p.text("provinsi_id")) != null) s.province = p.text("provinsi_id");
        if (blankToNull(p.text("kabupaten_id")) != null) s.regency = p.text("kabupaten_id");
        if (blankToNull(p.text("kecamatan_id")) != null) s.district = p.text("kecamatan_id");
        return ok("msg", "Data toko berhasil disimpan", "users", userJson(s.user));
    }

    private Object updateProfile(Params p) {
        User u = store.user(p.text("id"));
        if (u == null) return fail("Pengguna tidak ditemukan");
        String email = p.text("email");
        if (!email.isEmpty()) {
            if (!isEmail(email)) return fail("Format email salah");
            User other = store.userByEmail(email);
            if (other != null && other != u) return fail("Email sudah dipakai akun lain");
            u.email = email;
        }
        if (p.has("nama")) u.name = p.text("nama");
        if (p.has("tgllahir")) u.dateOfBirth = p.text("tgllahir");
        if (p.has("nohp")) u.phone = p.text("nohp");
        Params.Upload photo = p.file("profil_image");
        if (photo != null && photo.bytes.length > 0) u.photo = images.save("profil-" + u.id, photo);
        return ok("msg", "Profil berhasil disimpan", "users", userJson(u));
    }

    private Object updateToken(Params p) {
        User u = store.user(p.text("id"));
        if (u == null) return fail("Pengguna tidak ditemukan");
        u.token = p.text("token");
        return ok("msg", "Token disimpan");
    }

    // ================================================================ regions, categories, accounts

    private Object provinces() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Province pr : store.provinces) rows.add(obj("province_id", pr.id, "province_name", pr.name, "type", "provinsi"));
        return rows;
    }

    private Object regencies(Params p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (City c : store.cities) {
            if (c.provinceId.equals(p.text("province_id"))) {
                rows.add(obj("city_id", c.id, "city_name", c.displayName(), "province_id", c.provinceId,
                        "postal_code", c.postalCode, "type", "kabupaten"));
            }
        }
        return rows;
    }

    private Object districts(Params p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (District d : store.districts) {
            if (d.cityId.equals(p.text("city_id"))) {
                rows.add(obj("subdistrict_id", d.id, "subdistrict_name", d.name, "city_id", d.cityId, "type", "kecamatan"));
            }
        }
        return rows;
    }

    /** Categories, the ones with the most products first. */
    private Object categories(Params p) {
        List<Category> list = new ArrayList<>(store.categories);
        list.sort(Comparator.comparingInt((Category c) -> -store.productCount(c)).thenComparingInt(c -> Integer.parseInt(c.id)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Category c : list) {
            rows.add(obj("category_id", c.id, "category_name", c.name,
                    "category_thumbnail", Images.url("category", "kategori-" + c.id + ".png"), "type", "kategori"));
        }
        return page(rows, p.index(), PAGE);
    }

    private Object subCategories(Params p, boolean popularPaged) {
        List<SubCategory> list = new ArrayList<>();
        for (SubCategory s : store.subCategories) if (s.categoryId.equals(p.text("category_id"))) list.add(s);
        if (popularPaged) {
            list.sort(Comparator.comparingInt((SubCategory s) -> -store.productCount(s)).thenComparingInt(s -> Integer.parseInt(s.id)));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (SubCategory s : list) {
            rows.add(obj("sub_category_id", s.id, "sub_category_name", s.name, "category_id", s.categoryId,
                    "sub_category_thumbnail", Images.url("subcategory", "subkategori-" + s.id + ".png"), "type", "subkategori"));
        }
        return popularPaged ? page(rows, p.index(), PAGE) : rows;
    }

    private Object categoryCount(Params p) {
        Category c = store.category(p.text("category_id"));
        if (c == null) return fail("Kategori tidak ditemukan");
        return ok("count", obj("count_categori", String.valueOf(store.productCount(c))));
    }

    private Object subCategoryCount(Params p) {
        SubCategory s = store.subCategory(p.text("sub_category_id"));
        if (s == null) return fail("Sub kategori tidak ditemukan");
        return ok("count", obj("count_product", String.valueOf(store.productCount(s))));
    }

    private Map<String, Object> accountRow(Account a) {
        return obj("id", a.id, "namarekening", a.holder, "bank", a.bank, "norekening", a.number, "cabang", a.branch,
                "kota", a.city, "status", a.status == null ? "" : a.status, "jenis", a.kind, "user_id", a.userId, "type", "rekening");
    }

    private List<Map<String, Object>> shopAccounts() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Account a : store.shopAccounts) rows.add(accountRow(a));
        return rows;
    }

    /** A user's accounts, the main one first. */
    private List<Map<String, Object>> userAccounts(String userId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Account a : store.userAccounts) if (a.userId.equals(userId) && "utama".equals(a.status)) rows.add(accountRow(a));
        for (Account a : store.userAccounts) if (a.userId.equals(userId) && !"utama".equals(a.status)) rows.add(accountRow(a));
        return rows;
    }

    private Object saveAccount(Params p) {
        User u = store.user(p.text("user_id"));
        if (u == null) return fail("Pengguna tidak ditemukan");
        if (p.text("namarekening").isEmpty()) return fail("Nama pemilik rekening diperlukan");
        if (p.text("bank").isEmpty()) return fail("Silahkan pilih bank");
        if (!p.text("norekening").matches("[0-9 -]{5,30}")) return fail("Nomor rekening tidak valid");
        for (Account a : store.userAccounts) {
            if (a.userId.equals(u.id) && a.bank.equalsIgnoreCase(p.text("bank")) && a.number.equals(p.text("norekening"))) {
                return fail("Rekening sudah terdaftar");
            }
        }
        Account a = store.addAccount(u.id, p.text("namarekening"), p.text("bank"), p.text("norekening"), p.text("cabang"), p.text("kota"));
        return ok("msg", "Rekening berhasil disimpan", "rekening", accountRow(a));
    }

    private Object setMainAccount(Params p) {
        Account chosen = null;
        for (Account a : store.userAccounts) if (a.id.equals(p.text("id")) && a.userId.equals(p.text("user_id"))) chosen = a;
        if (chosen == null) return fail("Rekening tidak ditemukan");
        for (Account a : store.userAccounts) if (a.userId.equals(chosen.userId)) a.status = "";
        chosen.status = "utama";
        return ok("msg", "Rekening utama diubah", "rekening", accountRow(chosen));
    }

    // ================================================================ products

    /** Products not deleted, newest first. */
    private List<Product> allProducts() {
        List<Product> list = new ArrayList<>();
        for (Product p : store.products) if (!p.deleted) list.add(p);
        list.sort(Comparator.comparing((Product p) -> p.date).thenComparingInt(p -> Integer.parseInt(p.id)).reversed());
        return list;
    }

    private List<Product> productsOfSeller(String sellerId) {
        List<Product> list = new ArrayList<>();
        for (Product p : allProducts()) if (p.sellerId.equals(sellerId)) list.add(p);
        return list;
    }

    private List<Product> productsOfSubCategory(String subCategoryId) {
        List<Product> list = new ArrayList<>();
        for (Product p : allProducts()) if (subCategoryId.equals(p.subCategoryId)) list.add(p);
        return list;
    }

    /** Every word of the query must occur in the product's name, category, sub-category or store name. */
    private List<Product> search(String query) {
        List<Product> list = new ArrayList<>();
        String[] words = query.toLowerCase().split("\\s+");
        for (Product p : allProducts()) {
            Category c = store.category(p.categoryId);
            SubCategory s = store.subCategory(p.subCategoryId);
            Seller sl = store.seller(p.sellerId);
            String hay = (p.name + " " + (c == null ? "" : c.name) + " " + (s == null ? "" : s.name) + " "
                    + (sl == null ? "" : sl.name)).toLowerCase();
            boolean all = true;
            for (String w : words) if (!w.isEmpty() && !hay.contains(w)) all = false;
            if (all) list.add(p);
        }
        return list;
    }

    private List<Map<String, Object>> productRows(List<Product> list, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Product p : list) rows.add(productRow(p, type));
        return rows;
    }

    Map<String, Object> productRow(Product p, String type) {
        Seller s = store.seller(p.sellerId);
        Category c = store.category(p.categoryId);
        SubCategory sc = store.subCategory(p.subCategoryId);
        String image = p.images.isEmpty() ? null : Images.url("product", p.images.get(0));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("product_id", p.id);
        m.put("product_name", p.name);
        m.put("product_info_description", p.description);
        m.put("product_info_weight", String.valueOf(p.weight));
        m.put("product_info_condition", p.condition);
        m.put("product_info_stock", String.valueOf(p.stock));
        m.put("product_info_views", String.valueOf(p.views));
        m.put("product_status", p.status);
        m.put("price", str(p.price));
        m.put("price_ori", str(p.priceOri));
        m.put("discount", str(p.discount));
        m.put("product_thumbnail", image);
        m.put("product_thumbnail_small", image);
        m.put("category_id", p.categoryId);
        m.put("category_name", c == null ? null : c.name);
        m.put("sub_category_id", p.subCategoryId);
        m.put("sub_category_name", sc == null ? null : sc.name);
        m.put("variasi", p.variasi);
        m.put("post_url", SITE + "product/" + p.id);
        m.put("date", p.date);
        m.put("seller_id", p.sellerId);
        m.put("user_id", s == null ? null : s.user.id);
        m.put("user_phone", s == null ? null : s.user.phone);
        m.put("seller_name", s == null ? null : s.name);
        m.put("seller_logo", s == null ? null : s.logo);
        m.put("seller_cover", s == null ? null : s.cover);
        m.put("seller_address", s == null ? null : s.address);
        m.put("seller_info", s == null ? null : s.info);
        m.put("seller_note", s == null ? null : s.note);
        m.put("seller_poscode", s == null ? null : s.poscode);
        m.put("id_village", "");
        m.put("name_village", "");
        m.put("id_district", s == null ? null : s.district);
        m.put("name_district", s == null ? null : store.districtName(s.district));
        m.put("id_regency", s == null ? null : s.regency);
        m.put("name_regency", s == null ? null : store.cityName(s.regency));
        m.put("id_province", s == null ? null : s.province);
        m.put("name_province", s == null ? null : store.provinceName(s.province));
        m.put("rating", store.rating(p.id));
        return m;
    }

    private Object productDetail(Params p) {
        Product pr = store.product(p.text("product_id"));
        if (pr == null) return fail("Produk tidak ditemukan");
        return ok("detail", productRow(pr, "detail"));
    }

    /** The product's pictures as full URLs; opening the slider counts as a view. */
    private Object imageSlider(Params p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Product pr = store.anyProduct(p.text("product_id"));
        if (pr == null) return rows;
        pr.views++;
        for (String name : pr.images) rows.add(obj("product_id", pr.id, "product_image_name", Images.url("product", name)));
        return rows;
    }

    private Object saveProduct(Params p) {
        Seller s = store.seller(p.text("seller_id"));
        if (s == null) return fail("Toko tidak ditemukan");
        if (p.text("product_name").isEmpty()) return fail("Nama produk diperlukan");
        Category c = store.category(p.text("category_id"));
        if (c == null) return fail("Silahkan pilih kategori");
        SubCategory sc = store.subCategory(p.text("sub_category_id"));
        if (sc == null || !sc.categoryId.equals(c.id)) return fail("Silahkan pilih sub kategori");
        Long price = Store.amount(p.text("price"));
        if (price == null || price <= 0) return fail("Harga tidak valid");
        Long stock = Store.amount(p.text("product_info_stock"));
        if (stock == null || stock < 0) return fail("Stok tidak valid");
        Long weight = Store.amount(p.text("product_info_weight"));
        if (weight == null || weight <= 0) return fail("Berat tidak valid");
        Params.Upload picture = p.file("product_image");
        if (picture == null || picture.bytes.length == 0) return fail("Silahkan pilih gambar produk");
        Product pr = new Product();
        pr.id = store.nextId("product");
        pr.sellerId = s.id;
        pr.name = p.text("product_name");
        pr.description = p.text("product_info_description");
        pr.categoryId = c.id;
        pr.subCategoryId = sc.id;
        pr.price = price;
        pr.priceOri = price;
        pr.stock = stock.intValue();
        pr.weight = weight.intValue();
        pr.condition = p.has("product_info_condition") ? p.text("product_info_condition") : "Baru";
        pr.status = p.has("product_status") ? p.text("product_status") : "1";
        pr.variasi = p.text("variasi");
        pr.date = Store.now();
        pr.images.add(images.save("produk-" + pr.id, picture));
        store.products.add(pr);
        return ok("msg", "Produk berhasil disimpan", "product", productRow(pr, "terbaru"));
    }

    private Object deleteProduct(Params p) {
        Product pr = store.product(p.text("product_id"));
        if (pr == null) return fail("Produk tidak ditemukan");
        pr.deleted = true;
        return ok("msg", "Produk berhasil dihapus");
    }

    // ================================================================ promos, ads, events, messages

    private Object promos() {
        List<Map<String, Object>> rows = new ArrayList<>();
        int i = 0;
        for (String name : store.promos) rows.add(obj("id", String.valueOf(++i), "image_url", Images.url("promo", name)));
        return rows;
    }

    private List<Map<String, Object>> withUrl(List<Map<String, Object>> seed, String type, String folder) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : seed) {
            Map<String, Object> m = new LinkedHashMap<>(r);
            m.put("logo", Images.url(folder, (String) r.get("logo")));
            m.put("post_url", "http://shop.example/app/android/promo/" + type + "/" + r.get("id"));
            m.put("type", type);
            rows.add(m);
        }
        return rows;
    }

    private List<Map<String, Object>> adRows() {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Ad> list = new ArrayList<>(store.ads);
        Collections.reverse(list);
        for (Ad a : list) {
            if (!"1".equals(a.status)) continue;
            rows.add(obj("id", a.id, "judul", a.title, "deskripsi", a.description, "nmpengiklan", a.advertiser,
                    "notelp", a.phone, "alamat", a.address, "tgliklan", a.date, "status", a.status, "user_id", a.userId,
                    "logo", Images.url("iklan", a.logo), "post_url", "http://shop.example/app/android/promo/iklan/" + a.id,
                    "type", "iklan"));
        }
        return rows;
    }

    private Object saveAd(Params p) {
        User u = store.user(p.text("user_id"));
        if (u == null) return fail("Silahkan masuk terlebih dahulu");
        if (p.text("judul").isEmpty()) return fail("Judul iklan diperlukan");
        if (p.text("deskripsi").isEmpty()) return fail("Deskripsi iklan diperlukan");
        if (p.text("nmpengiklan").isEmpty()) return fail("Nama pengiklan diperlukan");
        if (p.text("notelp").isEmpty()) return fail("Nomor telepon diperlukan");
        Params.Upload picture = p.file("iklan_image");
        if (picture == null || picture.bytes.length == 0) return fail("Silahkan pilih gambar iklan");
        Ad a = new Ad();
        a.id = store.nextId("ad");
        a.title = p.text("judul");
        a.description = p.text("deskripsi");
        a.advertiser = p.text("nmpengiklan");
        a.phone = p.text("notelp");
        a.address = p.text("alamat");
        a.date = Store.today();
        a.status = "1";
        a.userId = u.id;
        a.logo = images.save("iklan-" + a.id, picture);
        store.ads.add(a);
        return ok("msg", "Iklan berhasil disimpan");
    }

    /** The thread between a user and a store, oldest first: "keluar" = sent by the user, "masuk" = by the store. */
    private List<Map<String, Object>> messageRows(String userId, String sellerId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Message m : store.messages) {
            if (m.userId.equals(userId) && m.sellerId.equals(sellerId)) {
                rows.add(obj("idartikel", m.id, "judul", m.title, "pesan", m.text, "url", null,
                        "linkurl", null, "tanggal", m.date, "type", "user".equals(m.from) ? "keluar" : "masuk"));
            }
        }
        return rows;
    }

    // ================================================================ checkout

    /** A payment code not used by any unpaid order, added by the app to the total (e.g. 217). */
    private Object paymentCode() {
        Set<Long> used = new HashSet<>();
        for (Order o : store.orders) if (o.status == 0) used.add(o.code);
        long code;
        do {
            code = 100 + random.nextInt(900);
        } while (used.contains(code));
        return ok("kode", String.valueOf(code));
    }

    private Object createOrder(Params p) {
        User buyer = store.user(p.text("idpembeli"));
        if (buyer == null) return fail("Silahkan masuk terlebih dahulu");
        Long total = Store.amount(p.text("totalbayar"));
        if (total == null || total <= 0) return fail("Total bayar tidak valid");
        if (p.text("namapenerima").isEmpty() || p.text("alamatpembeli").isEmpty()) return fail("Silahkan lengkapi data alamat");
        long code = Store.amountOr(p.text("kodebayar"), 0);
        long totalOri = Store.amountOr(p.text("totalbayarori"), total - code);
        Order o = store.createOrder(buyer, total, totalOri, code, p.text("metodebayar"), p.text("namapenerima"),
                p.text("nohppenerima"), p.text("alamatpembeli"), p.text("alamatpembeli2"));
        return ok("transaksi", obj("idtransaksi", o.id, "invoice", o.invoice, "totalbayar", str(o.total),
                "kodebayar", str(o.code), "tgl_tempo", o.dueDate));
    }

    private Object addLine(Params p) {
        Order o = store.order(p.text("idtransaksi"));
        if (o == null) return fail("Transaksi tidak ditemukan");
        if (o.status != 0) return fail("Transaksi sudah diproses");
        Product pr = store.product(p.text("product_id"));
        if (pr == null) return fail("Produk tidak ditemukan");
        Long qty = Store.amount(p.text("qty"));
        if (qty == null || qty <= 0) return fail("Jumlah tidak valid");
        long price = Store.amountOr(p.text("price"), pr.price);
        long priceOri = Store.amountOr(p.text("price_ori"), price);
        String sellerId = p.has("seller_id") ? p.text("seller_id") : pr.sellerId;
        Line l = store.addLine(o, pr.id, sellerId, qty.intValue(), price, priceOri);
        if (store.part(o, l.sellerId) == null) {
            // the courier row of this store has not arrived yet; it fills these in when it does
            store.addPart(o, l.sellerId, null, null, 0, 0, 0);
        }
        return ok("msg", "Detail disimpan", "detail", obj("id", l.id, "idtransaksi", o.id, "product_id", l.productId));
    }

    private Object addCourier(Params p) {
        Order o = store.order(p.text("idtransaksi"));
        if (o == null) return fail("Transaksi tidak ditemukan");
        if (o.status != 0) return fail("Transaksi sudah diproses");
        Seller s = store.seller(p.text("idseller"));
        if (s == null) return fail("Toko tidak ditemukan");
        if (p.text("nmkurir").isEmpty()) return fail("Silahkan pilih kurir");
        long goods = Store.amountOr(p.text("totalharga"), 0);
        Part part = store.addPart(o, s.id, p.text("nmkurir"), p.text("lamakirim"), Store.amountOr(p.text("hargakirim"), 0),
                goods, Store.amountOr(p.text("totalhargaori"), goods));
        return ok("msg", "Kurir disimpan", "kurir", obj("id", part.id, "idtransaksi", o.id, "idseller", s.id));
    }

    private Object invoice(Params p) {
        User u = store.user(p.text("user_id"));
        if (u == null) return obj("error", "true", "error_msg", "Pengguna tidak ditemukan", "invoice", new ArrayList<>());
        Order last = null;
        for (Order o : store.orders) if (o.buyerId.equals(u.id) && o.status == 0) last = o;
        List<Map<String, Object>> rows = new ArrayList<>();
        if (last != null) {
            for (Line l : last.lines) rows.add(obj("imei", "", "product_id", l.productId, "qty", String.valueOf(l.qty), "seller_id", l.sellerId));
        }
        return ok("invoice", rows);
    }

    // ================================================================ order lists

    private String shareStatus(Order o, Part p) {
        if (o.status == 2 || p.shipStatus == 2) return "2";
        return o.status == 1 ? "1" : "0";
    }

    /** One store's share of an order as a list row; the fields cover every order model of the app. */
    private Map<String, Object> partRow(Order o, Part p, String type) {
        User buyer = store.user(o.buyerId);
        Seller s = store.seller(p.sellerId);
        long goods = store.goods(o, p);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("id", p.id);
        m.put("idkurir", p.id);
        m.put("idtransaksi", o.id);
        m.put("idpembeli", o.buyerId);
        m.put("idseller", p.sellerId);
        m.put("nmpembeli", buyer == null ? null : buyer.name);
        m.put("namapenerima", o.receiver);
        m.put("nohp", o.phone);
        m.put("alamat", o.address);
        m.put("alamat2", o.address2);
        m.put("invoice_id", o.id);
        m.put("invoice_name", o.invoice);
        m.put("tgl_invoice", datePart(o.date));
        m.put("tglorder", o.date);
        m.put("tgl_tempo", o.dueDate);
        m.put("hari_ini", Store.now());
        m.put("totalharga", str(goods));
        m.put("hargakirim", str(p.shipping));
        m.put("kodebayar", str(o.code));
        m.put("totalbayar", str(o.total));
        m.put("nmkurir", p.courier);
        m.put("lamakirim", p.eta);
        m.put("status_kirim", String.valueOf(p.shipStatus));
        m.put("status", shareStatus(o, p));
        m.put("resi", p.shipStatus == 1 ? p.receipt : null);
        m.put("tglresi", p.receiptDate);
        m.put("tglkirim", p.receiptDate);
        m.put("tglselesai", p.doneDate);
        m.put("alasan", p.reason);
        m.put("seller_name", s == null ? null : s.name);
        m.put("seller_logo", s == null ? null : s.logo);
        return m;
    }

    /** A buyer's shares, newest first, filtered for the given list. */
    private List<Map<String, Object>> buyerParts(String buyerId, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Order o = store.orders.get(i);
            if (!o.buyerId.equals(buyerId)) continue;
            for (Part p : o.parts) {
                switch (type) {
                    case "transaksi":
                        rows.add(partRow(o, p, type));
                        break;
                    case "dikirim":
                        if (o.status == 1 && p.shipStatus == 1) {
                            Map<String, Object> m = partRow(o, p, type);
                            // the buyer's amount for this store: goods, shipping and the payment code
                            m.put("totalbayar", str(store.goods(o, p) + p.shipping + o.code));
                            m.put("status", p.received ? "1" : "0");
                            rows.add(m);
                        }
                        break;
                    case "batalbeli":
                        if (p.shipStatus == 2) rows.add(partRow(o, p, type));
                        break;
                    default:
                        break;
                }
            }
        }
        return rows;
    }

    /** A store's shares, newest first, filtered for the given list. */
    private List<Map<String, Object>> sellerParts(String sellerId, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Order o = store.orders.get(i);
            Part p = store.part(o, sellerId);
            if (p == null) continue;
            boolean take;
            switch (type) {
                case "belumbayar": take = o.status == 0; break;
                case "perludikirim": take = o.status == 1 || (o.status == 2 && o.paidDate != null); break;
                case "bataltoko": take = p.shipStatus == 2; break;
                default: take = false;
            }
            if (take) rows.add(partRow(o, p, type));
        }
        return rows;
    }

    /** A buyer's unpaid orders, one row per order with its totals. */
    private Object unpaidOfBuyer(String buyerId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        User buyer = store.user(buyerId);
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Order o = store.orders.get(i);
            if (!o.buyerId.equals(buyerId) || o.status != 0) continue;
            long goods = 0, shipping = 0;
            StringBuilder couriers = new StringBuilder();
            StringBuilder sellerIds = new StringBuilder();
            for (Part p : o.parts) {
                goods += store.goods(o, p);
                shipping += p.shipping;
                if (p.courier != null) couriers.append(couriers.length() > 0 ? ", " : "").append(p.courier);
                sellerIds.append(sellerIds.length() > 0 ? "," : "").append(p.sellerId);
            }
            rows.add(obj("type", "belumbayar", "idtransaksi", o.id, "idpembeli", o.buyerId, "idseller", sellerIds.toString(),
                    "nmpembeli", buyer == null ? null : buyer.name, "namapenerima", o.receiver, "nohp", o.phone,
                    "alamat", o.address, "alamat2", o.address2, "invoice_id", o.id, "invoice_name", o.invoice,
                    "tgl_invoice", datePart(o.date), "tgl_tempo", o.dueDate, "tglorder", o.date,
                    "totalharga", str(goods), "kodebayar", str(o.code), "totalbayar", str(o.total),
                    "hargakirim", str(shipping), "nmkurir", couriers.toString(), "hari_ini", Store.now(), "status", "0"));
        }
        return rows;
    }

    /** Product lines of an order (of one store when sellerId is given). */
    private Object itemRows(String orderId, String sellerId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Order o = store.order(orderId);
        if (o == null) return rows;
        for (Line l : o.lines) {
            if (sellerId != null && !l.sellerId.equals(sellerId)) continue;
            Seller s = store.seller(l.sellerId);
            rows.add(obj("idproduk", l.productId, "product_name", l.name, "thumbnail", Images.url("product", l.image),
                    "qty", String.valueOf(l.qty), "price", str(l.price), "seller_id", l.sellerId,
                    "seller_name", s == null ? null : s.name, "seller_logo", s == null ? null : s.logo));
        }
        return rows;
    }

    // ================================================================ order actions

    private Object cancelByBuyer(Params p) {
        Order o = store.order(p.text("idtransaksi"));
        if (o == null || !o.buyerId.equals(p.text("idpembeli"))) return fail("Transaksi tidak ditemukan");
        if (o.status == 2) return fail("Transaksi sudah dibatalkan");
        if (o.status == 1) return fail("Transaksi sudah dibayar dan tidak dapat dibatalkan");
        store.cancelOrder(o, p.text("komentar").isEmpty() ? "Dibatalkan pembeli" : p.text("komentar"));
        return ok("msg", "Pesanan dibatalkan");
    }

    /** The older cancel call: the buyer cancels one store's share, or the whole unpaid order. */
    private Object cancelTransaction(Params p) {
        Order o = store.order(p.text("idtransaksi"));
        if (o == null || !o.buyerId.equals(p.text("idpembeli"))) return fail("Transaksi tidak ditemukan");
        if (o.status != 0) return fail("Transaksi tidak dapat dibatalkan");
        Part part = p.has("idseller") ? store.part(o, p.text("idseller")) : null;
        if (part != null) {
            store.cancelPart(o, part, "Dibatalkan pembeli");
        } else {
            store.cancelOrder(o, "Dibatalkan pembeli");
        }
        return ok("msg", "Pesanan dibatalkan");
    }

    private Object cancelBySeller(Params p) {
        Order o = store.order(p.text("idtransaksi"));
        if (o == null) return fail("Transaksi tidak ditemukan");
        Part part = store.part(o, p.text("seller_id"));
        if (part == null) return fail("Pesanan toko ini tidak ditemukan");
        if (part.shipStatus == 1) return fail("Pesanan sudah dikirim");
        if (part.shipStatus == 2) return fail("Pesanan sudah dibatalkan");
        store.cancelPart(o, part, p.text("komentar").isEmpty() ? "Dibatalkan penjual" : p.text("komentar"));
        return ok("msg", "Pesanan dibatalkan");
    }

    private Object savePaymentProof(Params p) {
        Order o = store.order(p.text("idtransaksi"));
        if (o == null) return fail("Transaksi tidak ditemukan");
        if (o.status == 2) return fail("Transaksi sudah dibatalkan");
        if (o.status == 1) return fail("Transaksi sudah dibayar");
        Params.Upload proof = p.file("bukti_image");
        if (proof == null || proof.bytes.length == 0) return fail("Silahkan pilih foto bukti transfer");
        String name = images.save("bukti-" + o.id, proof);
        store.pay(o, name, Store.amountOr(p.text("totalbayar"), o.total), p.has("tglbayar") ? p.text("tglbayar") : Store.today(),
                p.text("namapengirim"), p.text("bankkirim"), p.text("bankterima"), p.text("metode"));
        return ok("msg", "Bukti pembayaran tersimpan", "bukti", Images.url("bukti", name));
    }

    private Part findPart(Params p, String idField, String sellerField) {
        Part part = store.partById(p.text(idField));
        Order o = store.order(p.text("idtransaksi"));
        if (part != null && (o == null || part.orderId.equals(o.id))) return part;
        return o == null ? null : store.part(o, p.text(sellerField));
    }

    private Object saveReceipt(Params p) {
        Part part = findPart(p, "idkurir", "idseller");
        if (part == null) return fail("Pesanan tidak ditemukan");
        Order o = store.order(part.orderId);
        if (o.status != 1) return fail("Pesanan belum dibayar");
        if (part.shipStatus == 2) return fail("Pesanan sudah dibatalkan");
        if (part.shipStatus == 1) return fail("Nomor resi sudah dikirim");
        if (p.text("resi").isEmpty()) return fail("Nomor resi diperlukan");
        Params.Upload picture = p.file("resi_image");
        String name = picture == null || picture.bytes.length == 0 ? null : images.save("resi-" + part.id, picture);
        store.ship(part, p.text("resi"), p.text("tglresi"), name);
        return ok("msg", "Nomor resi tersimpan");
    }

    private Object markReceived(Params p) {
        Part part = findPart(p, "id", "idseller");
        if (part == null) return fail("Pesanan tidak ditemukan");
        if (part.shipStatus != 1) return fail("Pesanan belum dikirim");
        if (part.received) return fail("Pesanan sudah diterima");
        store.receive(part);
        return ok("msg", "Pesanan diterima");
    }

    /** The products of one store's share, to be reviewed. */
    private List<Map<String, Object>> reviewRows(String orderId, String sellerId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Order o = store.order(orderId);
        if (o == null) return rows;
        for (Line l : o.lines) {
            if (!l.sellerId.equals(sellerId)) continue;
            Product pr = store.anyProduct(l.productId);
            Map<String, Object> m = pr != null ? productRow(pr, "ulasan") : obj("type", "ulasan", "product_id", l.productId);
            m.put("product_name", l.name);
            if (l.image != null) {
                m.put("product_thumbnail", Images.url("product", l.image));
                m.put("product_thumbnail_small", Images.url("product", l.image));
            }
            m.put("qty_beli", String.valueOf(l.qty));
            String comment = null;
            for (Review r : store.reviews) if (r.productId.equals(l.productId)) comment = r.comment;
            m.put("komentar", comment);
            rows.add(m);
        }
        return rows;
    }

    private Object saveReview(Params p) {
        Product pr = store.anyProduct(p.text("product_id"));
        if (pr == null) return fail("Produk tidak ditemukan");
        double rate;
        try {
            rate = Double.parseDouble(p.text("rate"));
        } catch (NumberFormatException e) {
            return fail("Silahkan beri bintang");
        }
        // 0 (the rating row untouched) keeps the comment without stars; it does not count in the average
        if (rate < 0 || rate > 5) return fail("Bintang harus 1 sampai 5");
        store.addReview(pr.id, rate, p.text("komentar"));
        return ok("msg", "Ulasan tersimpan", "rating", store.rating(pr.id));
    }

    /** The store's sold lines (paid, not cancelled), newest first. */
    private List<Map<String, Object>> salesRows(String sellerId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Order o = store.orders.get(i);
            Part part = store.part(o, sellerId);
            if (!Store.sold(o, part)) continue;
            User buyer = store.user(o.buyerId);
            for (Line l : o.lines) {
                if (!l.sellerId.equals(sellerId)) continue;
                rows.add(obj("type", "detail", "idtransaksi", o.id, "product_id", l.productId, "product_name", l.name,
                        "qty", String.valueOf(l.qty), "tgl_invoice", datePart(o.date),
                        "tglselesai", part.doneDate == null ? "-" : datePart(part.doneDate),
                        "user_name", buyer == null ? null : buyer.name, "product_thumbnail", Images.url("product", l.image)));
            }
        }
        return rows;
    }

    // ================================================================ withdrawals

    private Object requestWithdrawal(Params p) {
        if (!APP_KEY.equals(p.text("app_key"))) return fail("Aplikasi tidak dikenali");
        User u = store.user(p.text("user_id"));
        if (u == null) return fail("Pengguna tidak ditemukan");
        if (!u.password.equals(p.get("user_password") == null ? "" : p.get("user_password"))) return fail("Password salah");
        Seller s = store.seller(p.text("seller_id"));
        if (s == null || s.user != u) return fail("Toko tidak ditemukan");
        if (p.text("norekening").isEmpty()) return fail("Silahkan pilih rekening tujuan");
        Long amount = Store.amount(p.text("jmlpenarikan"));
        if (amount == null || amount <= 0) return fail("Jumlah penarikan tidak valid");
        if (amount < 10000) return fail("Penarikan minimal Rp10.000");
        if (amount > store.balance(s.id)) return fail("Saldo Anda tidak mencukupi");
        Withdrawal w = new Withdrawal();
        w.id = store.nextId("withdrawal");
        w.sellerId = s.id;
        w.userId = u.id;
        w.account = p.text("norekening");
        w.amount = amount;
        w.date = Store.now();
        w.status = 0;
        store.withdrawals.add(w);
        return ok("msg", "Permintaan penarikan tersimpan", "saldo", obj("saldo_akhir", str(store.balance(s.id))));
    }

    private List<Map<String, Object>> withdrawalRows(String sellerId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = store.withdrawals.size() - 1; i >= 0; i--) {
            Withdrawal w = store.withdrawals.get(i);
            if (!w.sellerId.equals(sellerId)) continue;
            rows.add(obj("type", "riwayat", "id", w.id, "seller_id", w.sellerId, "jmlpenarikan", str(w.amount),
                    "rekening", w.account, "tgl_penarikan", w.date, "status", String.valueOf(w.status)));
        }
        return rows;
    }
}
