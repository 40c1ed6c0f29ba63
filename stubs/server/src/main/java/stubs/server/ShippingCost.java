/*
 * Stand-in for the RajaOngkir shipping-cost API (host ongkir.example, POST /starter/cost).
 * Form fields origin, destination (regency ids), weight (grams), courier (jne|pos|tiki).
 * The price is computed: a per-kg rate by distance zone (same regency, then buckets of
 * |origin - destination|) times the service's factor, times the weight rounded up to whole kg.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.http.HttpMethod;
import org.eclipse.jetty.server.FormFields;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.Fields;

/**
 * Prices come from a fixed formula, not from courier tariffs as the real shipping-cost service
 * returns them: the absolute difference of the origin and destination ids picks a zone, and each
 * service's cost is that zone's RATE_PER_KG times the service factor, rounded to the nearest 500,
 * times the weight rounded up to whole kg.
 */
public final class ShippingCost extends Handler.Abstract {

    /** One service of a courier: name, description, price factor, delivery days per zone. */
    private record Service(String code, String description, double factor, String[] etd) {}

    private record Courier(String code, String name, Service[] services) {}

    private static final Map<String, Courier> COURIERS = new LinkedHashMap<>();

    static {
        COURIERS.put("jne", new Courier("jne", "Jalur Nugraha Ekakurir (JNE)", new Service[] {
                new Service("OKE", "Ongkos Kirim Ekonomis", 0.85, new String[] {"1-2", "2-3", "3-4", "4-6", "5-7"}),
                new Service("REG", "Layanan Reguler", 1.0, new String[] {"1-1", "1-2", "2-3", "3-4", "4-5"}),
                new Service("YES", "Yakin Esok Sampai", 1.8, new String[] {"1-1", "1-1", "1-1", "1-1", "1-2"})}));
        COURIERS.put("pos", new Courier("pos", "POS Indonesia (POS)", new Service[] {
                new Service("Paket Kilat Khusus", "Paket Kilat Khusus", 0.95, new String[] {"1-2", "2-3", "2-4", "3-5", "4-7"}),
                new Service("Express Next Day Barang", "Express Next Day Barang", 1.9, new String[] {"1", "1", "1", "1", "1-2"})}));
        COURIERS.put("tiki", new Courier("tiki", "Citra Van Titipan Kilat (TIKI)", new Service[] {
                new Service("ECO", "Economy Service", 0.8, new String[] {"2", "3", "4", "5", "6"}),
                new Service("REG", "Regular Service", 1.0, new String[] {"1", "2", "3", "3", "4"}),
                new Service("ONS", "Over Night Service", 1.7, new String[] {"1", "1", "1", "1", "2"})}));
    }

    /** Rupiah per kg for the regular service by zone: same regency, near, region, island, far. */
    private static final int[] RATE_PER_KG = {8000, 11000, 18000, 26000, 38000};

    static int zone(long origin, long destination) {
        long d = Math.abs(origin - destination);
        if (d == 0) return 0;
        if (d <= 10) return 1;
        if (d <= 60) return 2;
        if (d <= 200) return 3;
        return 4;
    }

    @Override
    public boolean handle(Request request, Response response, Callback callback) throws Exception {
        String path = Request.getPathInContext(request);
        if (!"/starter/cost".equals(path) && !"/basic/cost".equals(path)) {
            return false;
        }
        if (!HttpMethod.POST.is(request.getMethod())) {
            send(response, callback, 400, error(400, "Bad request. Use POST."));
            return true;
        }
        Fields form;
        try {
            form = FormFields.getFields(request);
        } catch (Exception e) {
            form = new Fields();
        }
        String origin = value(form, "origin");
        String destination = value(form, "destination");
        String weight = value(form, "weight");
        String courier = value(form, "courier");
        JsonObject body;
        String problem = null;
        long o = 0, dst = 0, grams = 0;
        if (origin == null) problem = "Bad request. Origin harus diisi.";
        else if (destination == null) problem = "Bad request. Destination harus diisi.";
        else if (weight == null) problem = "Bad request. Weight harus diisi.";
        else if (courier == null) problem = "Bad request. Courier harus diisi.";
        if (problem == null) {
            try {
                o = Long.parseLong(origin);
            } catch (NumberFormatException e) {
                problem = "Bad request. Origin tidak valid.";
            }
        }
        if (problem == null) {
            try {
                dst = Long.parseLong(destination);
            } catch (NumberFormatException e) {
                problem = "Bad request. Destination tidak valid.";
            }
        }
        if (problem == null) {
            try {
                grams = Math.round(Double.parseDouble(weight));
                if (grams <= 0) problem = "Bad request. Weight harus lebih dari 0 gram.";
            } catch (NumberFormatException e) {
                problem = "Bad request. Weight tidak valid.";
            }
        }
        Courier[] chosen = null;
        if (problem == null) {
            String[] codes = courier.toLowerCase(Locale.ROOT).split(":");
            chosen = new Courier[codes.length];
            for (int i = 0; i < codes.length; i++) {
                chosen[i] = COURIERS.get(codes[i].trim());
                if (chosen[i] == null) {
                    problem = "Bad request. Courier tidak valid: " + codes[i] + " (jne, pos, tiki).";
                    break;
                }
            }
        }
        if (problem != null) {
            body = error(400, problem);
            Main.log("POST ongkir " + path + " -> 400 " + problem);
            send(response, callback, 400, body);
            return true;
        }

        long kg = Math.max(1, (grams + 999) / 1000);
        int zone = zone(o, dst);
        JsonArray results = new JsonArray();
        for (Courier c : chosen) {
            JsonObject r = new JsonObject();
            r.addProperty("code", c.code());
            r.addProperty("name", c.name());
            JsonArray costs = new JsonArray();
            for (Service s : c.services()) {
                // For origin 23, destination 151, weight 1200 and courier jne, the difference 128
                // gives zone 3 and 26000 per kg. OKE then gets round(22100 / 500) * 500 = 22000
                // per kg and REG gets 26000 per kg. With (1200 + 999) / 1000 = 2 kg, the values
                // are 44000 and 52000.
                long perKg = Math.round(RATE_PER_KG[zone] * s.factor() / 500.0) * 500;
                JsonObject cost = new JsonObject();
                cost.addProperty("value", perKg * kg);
                cost.addProperty("etd", s.etd()[zone]);
                cost.addProperty("note", "");
                JsonArray costArr = new JsonArray();
                costArr.add(cost);
                JsonObject svc = new JsonObject();
                svc.addProperty("service", s.code());
                svc.addProperty("description", s.description());
                svc.add("cost", costArr);
                costs.add(svc);
            }
            r.add("costs", costs);
            results.add(r);
        }
        JsonObject query = new JsonObject();
        query.addProperty("origin", origin);
        query.addProperty("destination", destination);
        query.addProperty("weight", grams);
        query.addProperty("courier", courier);
        JsonObject ro = new JsonObject();
        ro.add("query", query);
        ro.add("status", status(200, "OK"));
        ro.add("results", results);
        body = new JsonObject();
        body.add("rajaongkir", ro);
        Main.log("POST ongkir " + path + " " + origin + "->" + destination + " " + grams + "g " + courier
                + " -> zone " + zone + ", " + kg + " kg");
        send(response, callback, 200, body);
        return true;
    }

    private static String value(Fields form, String name) {
        String v = form.getValue(name);
        if (v == null) return null;
        v = v.trim();
        return v.isEmpty() ? null : v;
    }

    private static JsonObject status(int code, String description) {
        JsonObject s = new JsonObject();
        s.addProperty("code", code);
        s.addProperty("description", description);
        return s;
    }

    private static JsonObject error(int code, String description) {
        JsonObject ro = new JsonObject();
        ro.add("status", status(code, description));
        JsonObject body = new JsonObject();
        body.add("rajaongkir", ro);
        return body;
    }

    private static void send(Response response, Callback callback, int code, JsonObject body) {
        response.setStatus(code);
        response.getHeaders().put(HttpHeader.CONTENT_TYPE, "application/json; charset=utf-8");
        response.write(true, java.nio.ByteBuffer.wrap(body.toString().getBytes(StandardCharsets.UTF_8)), callback);
    }
}
