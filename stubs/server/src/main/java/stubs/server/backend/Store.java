/*
 * Part of the stand-in for the app's shop backend (see stubs.server.Backend): the whole state,
 * held in memory. The read-only lists and the starting users, stores, products and orders come
 * from the seed file (data/backend.json); everything else is created by the app's calls. The
 * seed order is replayed through the same operations the app's calls use.
 */
package stubs.server.backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Keeps the shop's data in in-memory lists: the constructor fills them once from a JSON seed file,
 * and the operation methods change them afterwards. Each look-up scans its list and gives null
 * when nothing matches. Ids are numeric strings from per-kind counters, and seen moves a counter
 * past each numeric seed id so that ids made later do not repeat seeded ones. Users and products
 * load before orders, because replayOrder finds buyers and products by id and then runs each seed
 * order through createOrder, addLine, addPart, pay, ship, receive and addReview. Balances, sold
 * quantities and ratings are worked out again from the lists on every call.
 */
final class Store {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    // ---------------------------------------------------------------- entities

    static final class Province { String id, name; }

    static final class City { String id, provinceId, type, name, postalCode;
        String displayName() { return type == null || type.isEmpty() ? name : type + " " + name; } }

    static final class District { String id, cityId, name; }

    static final class Category { String id, name, colour; }

    static final class SubCategory { String id, categoryId, name; }

    static final class User {
        String id, name, email, password, phone, gender, dateOfBirth, photo, regencyId, token;
        String dLabel, dName, dPhone, dAddress, dProvince, dRegency, dDistrict, dPoscode;
        Seller seller;
    }

    static final class Seller {
        String id, name, logo, cover, address, info, note, poscode, province, regency, district;
        User user;
    }

    static final class Product {
        String id, sellerId, name, description, categoryId, subCategoryId, condition, variasi, status, date;
        long price, priceOri, discount;
        int stock, weight, views;
        List<String> images = new ArrayList<>();
        boolean deleted;
    }

    /** A bank account: the shop's receiving accounts (userId null) or a user's own accounts. */
    static final class Account { String id, userId, holder, bank, number, branch, city, status, kind; }

    static final class Order {
        String id, invoice, buyerId, method, receiver, phone, address, address2, date, dueDate, cancelNote;
        long total, totalOri, code;
        int status; // 0 unpaid, 1 paid, 2 cancelled
        String proofImage, paidDate, senderName, senderBank, receiverBank, paidMethod;
        long paidAmount;
        final List<Part> parts = new ArrayList<>();
        final List<Line> lines = new ArrayList<>();
    }

    /** One store's share of an order with its courier ("DetailTransaksi"). */
    static final class Part {
        String id, orderId, sellerId, courier, eta, receipt, receiptDate, receiptImage, reason, doneDate;
        long shipping, goods, goodsOri;
        int shipStatus; // 0 to ship, 1 shipped, 2 cancelled
        boolean received;
    }

    /** One product line of an order ("TransaksiDetail"); name and picture are kept as bought. */
    static final class Line {
        String id, orderId, productId, sellerId, name, image;
        int qty;
        long price, priceOri;
    }

    static final class Review { String productId, comment, date; double rate; }

    static final class Withdrawal { String id, sellerId, userId, account, date; long amount; int status; }

    static final class Message { String id, userId, sellerId, from, title, text, date; }

    static final class Ad { String id, title, description, advertiser, phone, address, date, status, userId, logo; }

    // ---------------------------------------------------------------- state

    final Images images;
    final List<Province> provinces = new ArrayList<>();
    final List<City> cities = new ArrayList<>();
    final List<District> districts = new ArrayList<>();
    final List<Category> categories = new ArrayList<>();
    final List<SubCategory> subCategories = new ArrayList<>();
    final List<Map<String, Object>> banks = new ArrayList<>();
    final List<Map<String, Object>> methods = new ArrayList<>();
    final List<Account> shopAccounts = new ArrayList<>();
    final List<String> promos = new ArrayList<>();
    final List<Map<String, Object>> events = new ArrayList<>();
    final List<Map<String, Object>> jobs = new ArrayList<>();
    final List<Map<String, Object>> commodities = new ArrayList<>();
    final List<Ad> ads = new ArrayList<>();
    String privacyText = "", helpText = "";

    final List<User> users = new ArrayList<>();
    final List<Seller> sellers = new ArrayList<>();
    final List<Product> products = new ArrayList<>();
    final List<Account> userAccounts = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Review> reviews = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();

    private final Map<String, Integer> counters = new LinkedHashMap<>();

    Store(Path seedFile, Images images) throws IOException {
        this.images = images;
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        load(seed);
    }

    // ---------------------------------------------------------------- ids and time

    String nextId(String kind) {
        int n = counters.getOrDefault(kind, 0) + 1;
        counters.put(kind, n);
        return String.valueOf(n);
    }

    /** Makes later ids of a kind start after an id taken from the seed. */
    void seen(String kind, String id) {
        try {
            int n = Integer.parseInt(id);
            if (n > counters.getOrDefault(kind, 0)) {
                counters.put(kind, n);
            }
        } catch (NumberFormatException ignored) {
            // non-numeric seed ids do not move the counter
        }
    }

    static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    static String today() {
        return LocalDateTime.now().format(DATE);
    }

    // ---------------------------------------------------------------- look-ups

    Province province(String id) {
        for (Province p : provinces) if (p.id.equals(id)) return p;
        return null;
    }

    City city(String id) {
        for (City c : cities) if (c.id.equals(id)) return c;
        return null;
    }

    District district(String id) {
        for (District d : districts) if (d.id.equals(id)) return d;
        return null;
    }

    String provinceName(String id) { Province p = province(id); return p == null ? null : p.name; }

    String cityName(String id) { City c = city(id); return c == null ? null : c.displayName(); }

    String districtName(String id) { District d = district(id); return d == null ? null : d.name; }

    Category category(String id) {
        for (Category c : categories) if (c.id.equals(id)) return c;
        return null;
    }

    SubCategory subCategory(String id) {
        for (SubCategory s : subCategories) if (s.id.equals(id)) return s;
        return null;
    }

    User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users) if (u.email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    Seller seller(String id) {
        for (Seller s : sellers) if (s.id.equals(id)) return s;
        return null;
    }

    /** A product that has not been deleted. */
    Product product(String id) {
        for (Product p : products) if (p.id.equals(id) && !p.deleted) return p;
        return null;
    }

    /** Any product, deleted ones included (old orders still name them). */
    Product anyProduct(String id) {
        for (Product p : products) if (p.id.equals(id)) return p;
        return null;
    }

    Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    Part part(Order o, String sellerId) {
        for (Part p : o.parts) if (p.sellerId.equals(sellerId)) return p;
        return null;
    }

    Part partById(String id) {
        for (Order o : orders) for (Part p : o.parts) if (p.id.equals(id)) return p;
        return null;
    }

    Account mainAccount(String userId) {
        for (Account a : userAccounts) if (a.userId.equals(userId) && "utama".equals(a.status)) return a;
        return null;
    }

    // ---------------------------------------------------------------- derived values

    /** Goods total of one store's share: what the checkout sent, else the sum of its lines. */
    long goods(Order o, Part p) {
        if (p.goods > 0) return p.goods;
        long sum = 0;
        for (Line l : o.lines) if (l.sellerId.equals(p.sellerId)) sum += l.price * l.qty;
        return sum;
    }

    long goodsOri(Order o, Part p) {
        if (p.goodsOri > 0) return p.goodsOri;
        long sum = 0;
        for (Line l : o.lines) if (l.sellerId.equals(p.sellerId)) sum += l.priceOri * l.qty;
        return sum > 0 ? sum : goods(o, p);
    }

    /** A share counts as sold when its order is paid and the share was not cancelled. */
    static boolean sold(Order o, Part p) {
        return o.status == 1 && p != null && p.shipStatus != 2;
    }

    int soldQty(String productId) {
        int n = 0;
        for (Order o : orders) for (Line l : o.lines) if (l.productId.equals(productId) && sold(o, part(o, l.sellerId))) n += l.qty;
        return n;
    }

    int soldQtyOfSeller(String sellerId) {
        int n = 0;
        for (Order o : orders) for (Line l : o.lines) if (l.sellerId.equals(sellerId) && sold(o, part(o, l.sellerId))) n += l.qty;
        return n;
    }

    /** Average rate of a product over reviews with stars, e.g. "4.5"; "0.0" with none. */
    String rating(String productId) {
        double sum = 0;
        int n = 0;
        for (Review r : reviews) if (r.productId.equals(productId) && r.rate > 0) { sum += r.rate; n++; }
        return String.format(Locale.ROOT, "%.1f", n == 0 ? 0.0 : sum / n);
    }

    int productCount(Category c) {
        int n = 0;
        for (Product p : products) if (!p.deleted && c.id.equals(p.categoryId)) n++;
        return n;
    }

    int productCount(SubCategory s) {
        int n = 0;
        for (Product p : products) if (!p.deleted && s.id.equals(p.subCategoryId)) n++;
        return n;
    }

    int productCountOfSeller(String sellerId) {
        int n = 0;
        for (Product p : products) if (!p.deleted && p.sellerId.equals(sellerId)) n++;
        return n;
    }

    /** Paid, not cancelled shares (goods at the seller's price plus shipping) less withdrawals not refused. */
    long balance(String sellerId) {
        long sum = 0;
        for (Order o : orders) for (Part p : o.parts) if (p.sellerId.equals(sellerId) && sold(o, p)) sum += goodsOri(o, p) + p.shipping;
        for (Withdrawal w : withdrawals) if (w.sellerId.equals(sellerId) && w.status != 2) sum -= w.amount;
        return sum;
    }

    // ---------------------------------------------------------------- number input

    /** A whole number from text such as "170123", "170123.0" or " 45000 "; null when not a number. */
    static Long amount(String text) {
        if (text == null) return null;
        String t = text.trim();
        if (t.isEmpty()) return null;
        try {
            return Math.round(Double.parseDouble(t));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static long amountOr(String text, long fallback) {
        Long v = amount(text);
        return v == null ? fallback : v;
    }

    // ---------------------------------------------------------------- seed

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    private static Map<String, Object> row(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            m.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
        }
        return m;
    }

    private void load(JsonObject seed) {
        for (JsonElement e : arr(seed, "provinces")) {
            JsonObject o = e.getAsJsonObject();
            Province p = new Province();
            p.id = s(o, "province_id");
            p.name = s(o, "province");
            provinces.add(p);
        }
        for (JsonElement e : arr(seed, "cities")) {
            JsonObject o = e.getAsJsonObject();
            City c = new City();
            c.id = s(o, "city_id");
            c.provinceId = s(o, "province_id");
            c.type = s(o, "type");
            c.name = s(o, "city_name");
            c.postalCode = s(o, "postal_code");
            cities.add(c);
        }
        for (JsonElement e : arr(seed, "subdistricts")) {
            JsonObject o = e.getAsJsonObject();
            District d = new District();
            d.id = s(o, "subdistrict_id");
            d.cityId = s(o, "city_id");
            d.name = s(o, "subdistrict_name");
            districts.add(d);
        }
        for (JsonElement e : arr(seed, "categories")) {
            JsonObject o = e.getAsJsonObject();
            Category c = new Category();
            c.id = s(o, "category_id");
            c.name = s(o, "category_name");
            c.colour = s(o, "color");
            categories.add(c);
            images.seed("kategori-" + c.id + ".png", c.colour);
        }
        for (JsonElement e : arr(seed, "sub_categories")) {
            JsonObject o = e.getAsJsonObject();
            SubCategory sc = new SubCategory();
            sc.id = s(o, "sub_category_id");
            sc.categoryId = s(o, "category_id");
            sc.name = s(o, "sub_category_name");
            subCategories.add(sc);
            images.seed("subkategori-" + sc.id + ".png", null);
        }
        for (JsonElement e : arr(seed, "banks")) banks.add(row(e.getAsJsonObject()));
        for (JsonElement e : arr(seed, "payment_methods")) methods.add(row(e.getAsJsonObject()));
        for (JsonElement e : arr(seed, "shop_accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.id = s(o, "id");
            a.holder = s(o, "namarekening");
            a.bank = s(o, "bank");
            a.number = s(o, "norekening");
            a.branch = s(o, "cabang");
            a.city = s(o, "kota");
            a.status = s(o, "status");
            a.kind = s(o, "jenis");
            shopAccounts.add(a);
        }
        for (JsonElement e : arr(seed, "promos")) {
            JsonObject o = e.getAsJsonObject();
            promos.add(s(o, "image"));
            images.seed(s(o, "image"), s(o, "color"));
        }
        for (JsonElement e : arr(seed, "events")) {
            Map<String, Object> m = row(e.getAsJsonObject());
            images.seed((String) m.get("logo"), null);
            events.add(m);
        }
        for (JsonElement e : arr(seed, "jobs")) {
            Map<String, Object> m = row(e.getAsJsonObject());
            images.seed((String) m.get("logo"), null);
            jobs.add(m);
        }
        for (JsonElement e : arr(seed, "commodities")) {
            Map<String, Object> m = row(e.getAsJsonObject());
            images.seed((String) m.get("logo"), null);
            commodities.add(m);
        }
        for (JsonElement e : arr(seed, "ads")) {
            JsonObject o = e.getAsJsonObject();
            Ad a = new Ad();
            a.id = s(o, "id");
            a.title = s(o, "judul");
            a.description = s(o, "deskripsi");
            a.advertiser = s(o, "nmpengiklan");
            a.phone = s(o, "notelp");
            a.address = s(o, "alamat");
            a.date = s(o, "tgliklan");
            a.status = s(o, "status");
            a.userId = s(o, "user_id");
            a.logo = s(o, "logo");
            images.seed(a.logo, null);
            ads.add(a);
            seen("ad", a.id);
        }
        JsonObject texts = seed.has("texts") ? seed.getAsJsonObject("texts") : new JsonObject();
        privacyText = s(texts, "kebijakan");
        helpText = s(texts, "bantuan");

        for (JsonElement e : arr(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = s(o, "user_id");
            u.name = s(o, "user_name");
            u.email = s(o, "user_email");
            u.password = s(o, "password");
            u.phone = s(o, "user_phone");
            u.gender = s(o, "user_gender");
            u.dateOfBirth = s(o, "user_dateofbirt");
            u.photo = s(o, "user_photo");
            images.seed(u.photo, null);
            if (o.has("delivery") && o.get("delivery").isJsonObject()) {
                JsonObject d = o.getAsJsonObject("delivery");
                u.dLabel = s(d, "label");
                u.dName = s(d, "receiver_name");
                u.dPhone = s(d, "receiver_phone");
                u.dAddress = s(d, "address");
                u.dProvince = s(d, "province_id");
                u.dRegency = s(d, "regency_id");
                u.dDistrict = s(d, "district_id");
                u.dPoscode = s(d, "poscode");
            }
            JsonObject so = o.getAsJsonObject("seller");
            Seller sl = new Seller();
            sl.id = s(so, "seller_id");
            sl.name = s(so, "seller_name");
            sl.logo = s(so, "seller_logo");
            sl.address = s(so, "seller_address");
            sl.info = s(so, "seller_info");
            sl.note = s(so, "seller_note");
            sl.poscode = s(so, "seller_poscode");
            sl.province = s(so, "province_id");
            sl.regency = s(so, "regency_id");
            sl.district = s(so, "district_id");
            images.seed(sl.logo, null);
            sl.user = u;
            u.seller = sl;
            u.regencyId = u.dRegency != null ? u.dRegency : sl.regency;
            users.add(u);
            sellers.add(sl);
            seen("user", u.id);
            seen("seller", sl.id);
        }
        for (JsonElement e : arr(seed, "user_accounts")) {
            JsonObject o = e.getAsJsonObject();
            addAccount(s(o, "user_id"), s(o, "namarekening"), s(o, "bank"), s(o, "norekening"), s(o, "cabang"), s(o, "kota"));
        }
        for (JsonElement e : arr(seed, "products")) {
            JsonObject o = e.getAsJsonObject();
            Product p = new Product();
            p.id = s(o, "product_id");
            p.sellerId = s(o, "seller_id");
            p.name = s(o, "product_name");
            p.description = s(o, "product_info_description");
            p.categoryId = s(o, "category_id");
            p.subCategoryId = s(o, "sub_category_id");
            p.price = amountOr(s(o, "price"), 0);
            p.priceOri = p.price;
            p.stock = (int) amountOr(s(o, "product_info_stock"), 0);
            p.weight = (int) amountOr(s(o, "product_info_weight"), 0);
            p.condition = s(o, "product_info_condition");
            p.variasi = s(o, "variasi");
            p.status = "1";
            p.date = s(o, "date");
            int count = o.has("images") ? o.get("images").getAsInt() : 1;
            for (int i = 1; i <= Math.max(1, count); i++) {
                String name = "produk-" + p.id + "-" + i + ".png";
                images.seed(name, null);
                p.images.add(name);
            }
            products.add(p);
            seen("product", p.id);
        }
        for (JsonElement e : arr(seed, "messages")) {
            JsonObject o = e.getAsJsonObject();
            Message m = new Message();
            m.id = nextId("message");
            m.userId = s(o, "user_id");
            m.sellerId = s(o, "seller_id");
            m.from = s(o, "from");
            m.title = s(o, "judul");
            m.text = s(o, "pesan");
            m.date = s(o, "date");
            messages.add(m);
        }
        for (JsonElement e : arr(seed, "orders")) {
            replayOrder(e.getAsJsonObject());
        }
    }

    /** Runs a seed order through checkout, payment, shipping, receipt and review. */
    private void replayOrder(JsonObject o) {
        User buyer = user(s(o, "buyer_id"));
        long code = amountOr(s(o, "kodebayar"), 0);
        long total = code;
        long totalOri = 0;
        for (JsonElement se : arr(o, "sellers")) {
            JsonObject so = se.getAsJsonObject();
            long ship = amountOr(s(so, "hargakirim"), 0);
            total += ship;
            totalOri += ship;
            for (JsonElement le : arr(so, "lines")) {
                JsonObject lo = le.getAsJsonObject();
                Product p = product(s(lo, "product_id"));
                long qty = amountOr(s(lo, "qty"), 1);
                total += p.price * qty;
                totalOri += p.priceOri * qty;
            }
        }
        Order order = createOrder(buyer, total, totalOri, code, s(o, "metodebayar"), buyer.dName, buyer.dPhone,
                buyer.dAddress, deliveryLine(buyer));
        String date = s(o, "date");
        if (date != null) {
            order.date = date;
            order.dueDate = LocalDateTime.parse(date, DATE_TIME).plusDays(1).format(DATE_TIME);
            order.invoice = invoiceName(order);
        }
        for (JsonElement se : arr(o, "sellers")) {
            JsonObject so = se.getAsJsonObject();
            String sellerId = s(so, "seller_id");
            long goods = 0;
            for (JsonElement le : arr(so, "lines")) {
                JsonObject lo = le.getAsJsonObject();
                Product p = product(s(lo, "product_id"));
                int qty = (int) amountOr(s(lo, "qty"), 1);
                addLine(order, p.id, sellerId, qty, p.price, p.priceOri);
                goods += p.price * qty;
            }
            addPart(order, sellerId, s(so, "nmkurir"), s(so, "lamakirim"), amountOr(s(so, "hargakirim"), 0), goods, goods);
        }
        JsonObject paid = o.has("paid") ? o.getAsJsonObject("paid") : null;
        if (paid != null) {
            pay(order, null, order.total, s(paid, "tglbayar"), s(paid, "namapengirim"), s(paid, "bankkirim"),
                    s(paid, "bankterima"), s(paid, "metode"));
        }
        JsonObject shipped = o.has("shipped") ? o.getAsJsonObject("shipped") : null;
        if (shipped != null) {
            for (Part p : order.parts) ship(p, s(shipped, "resi"), s(shipped, "tglresi"), null);
        }
        JsonObject received = o.has("received") ? o.getAsJsonObject("received") : null;
        if (received != null) {
            for (Part p : order.parts) {
                receive(p);
                p.doneDate = s(received, "date");
                for (Line l : order.lines) {
                    if (l.sellerId.equals(p.sellerId)) {
                        addReview(l.productId, Double.parseDouble(s(received, "rate")), s(received, "komentar"));
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- operations

    Account addAccount(String userId, String holder, String bank, String number, String branch, String city) {
        Account a = new Account();
        a.id = nextId("account");
        a.userId = userId;
        a.holder = holder;
        a.bank = bank;
        a.number = number;
        a.branch = branch;
        a.city = city;
        a.kind = "penjual";
        a.status = mainAccount(userId) == null ? "utama" : "";
        userAccounts.add(a);
        return a;
    }

    /** "Regency - District, Province - 12345", the second address line the checkout shows. */
    String deliveryLine(User u) {
        return cityName(u.dRegency) + " - " + districtName(u.dDistrict) + ", " + provinceName(u.dProvince) + " - " + u.dPoscode;
    }

    static String invoiceName(Order o) {
        return "INV/" + o.date.substring(0, 10).replace("-", "") + "/" + String.format(Locale.ROOT, "%04d", Integer.parseInt(o.id));
    }

    Order createOrder(User buyer, long total, long totalOri, long code, String method, String receiver,
                      String phone, String address, String address2) {
        Order o = new Order();
        o.id = nextId("order");
        o.buyerId = buyer.id;
        o.total = total;
        o.totalOri = totalOri;
        o.code = code;
        o.method = method;
        o.receiver = receiver;
        o.phone = phone;
        o.address = address;
        o.address2 = address2;
        LocalDateTime t = LocalDateTime.now();
        o.date = t.format(DATE_TIME);
        o.dueDate = t.plusDays(1).format(DATE_TIME);
        o.invoice = invoiceName(o);
        o.status = 0;
        orders.add(o);
        return o;
    }

    Line addLine(Order o, String productId, String sellerId, int qty, long price, long priceOri) {
        Product p = product(productId);
        Line l = new Line();
        l.id = nextId("line");
        l.orderId = o.id;
        l.productId = productId;
        l.sellerId = sellerId != null && !sellerId.isEmpty() ? sellerId : (p == null ? "" : p.sellerId);
        l.qty = Math.max(1, qty);
        l.price = price;
        l.priceOri = priceOri > 0 ? priceOri : price;
        if (p != null) {
            l.name = p.name;
            l.image = p.images.isEmpty() ? null : p.images.get(0);
            p.stock = Math.max(0, p.stock - l.qty);
        }
        o.lines.add(l);
        return l;
    }

    Part addPart(Order o, String sellerId, String courier, String eta, long shipping, long goods, long goodsOri) {
        Part p = part(o, sellerId);
        if (p == null) {
            p = new Part();
            p.id = nextId("part");
            p.orderId = o.id;
            p.sellerId = sellerId;
            o.parts.add(p);
        }
        p.courier = courier;
        p.eta = eta;
        p.shipping = shipping;
        p.goods = goods;
        p.goodsOri = goodsOri;
        p.shipStatus = 0;
        return p;
    }

    void pay(Order o, String proofImage, long amount, String date, String sender, String senderBank,
             String receiverBank, String method) {
        o.status = 1;
        o.proofImage = proofImage;
        o.paidAmount = amount;
        o.paidDate = date;
        o.senderName = sender;
        o.senderBank = senderBank;
        o.receiverBank = receiverBank;
        o.paidMethod = method;
    }

    void ship(Part p, String receipt, String date, String image) {
        p.shipStatus = 1;
        p.receipt = receipt;
        p.receiptDate = date == null || date.isEmpty() ? today() : date;
        p.receiptImage = image;
    }

    void receive(Part p) {
        p.received = true;
        p.doneDate = now();
    }

    /** Gives the stock of a cancelled share's lines back to the products. */
    void restock(Order o, String sellerId) {
        for (Line l : o.lines) {
            if (sellerId == null || l.sellerId.equals(sellerId)) {
                Product p = anyProduct(l.productId);
                if (p != null) p.stock += l.qty;
            }
        }
    }

    void cancelOrder(Order o, String note) {
        o.status = 2;
        o.cancelNote = note;
        for (Part p : o.parts) {
            if (p.shipStatus != 2) {
                p.shipStatus = 2;
                p.reason = note;
            }
        }
        restock(o, null);
    }

    void cancelPart(Order o, Part p, String note) {
        p.shipStatus = 2;
        p.reason = note;
        restock(o, p.sellerId);
        boolean all = true;
        for (Part q : o.parts) if (q.shipStatus != 2) all = false;
        if (all) {
            o.status = 2;
            o.cancelNote = note;
        }
    }

    void addReview(String productId, double rate, String comment) {
        Review r = new Review();
        r.productId = productId;
        r.rate = rate;
        r.comment = comment;
        r.date = now();
        reviews.add(r);
    }
}
