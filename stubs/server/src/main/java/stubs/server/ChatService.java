/*
 * Stand-in for the realtime chat database (hosts chat-users.example and realtime-chat.example), as spoken
 * to by the Firebase Android client 2.x over wss://<host>/.ws?ns=<name>&v=5 and by plain REST
 * (GET/PUT/PATCH/POST/DELETE https://<host>/<path>.json). Each host is its own database (one instance
 * each) with an in-memory data tree; the chat-users.example one
 * starts from the optional seed file chat.json in the data directory.
 *
 * WebSocket frames (JSON text; a long message is preceded by a frame holding just its frame count):
 *   server hello      {"t":"c","d":{"t":"h","d":{"ts":<ms>,"v":"5","h":"<host>","s":"<session id>"}}}
 *   client request    {"t":"d","d":{"r":<n>,"a":"<action>","b":{...}}}
 *                     actions: s (stats), q (listen: p, q, t, h), n (unlisten: p, q, t), p (put: p, d),
 *                     m (merge: p, d = {childPath: value}), o/om/oc (on-disconnect put/merge/cancel),
 *                     auth/unauth/gauth
 *   server reply      {"t":"d","d":{"r":<n>,"b":{"s":"ok","d":<""|{}>}}}
 *   server data push  {"t":"d","d":{"a":"d","b":{"p":"<path>","d":<value>[,"t":<tag>]}}}   (overwrite)
 *                     {"t":"d","d":{"a":"m","b":{"p":"<path>","d":{child:value,...}[,"t":<tag>]}}}  (merge)
 *   keep-alive        the client's "0" frame is ignored; a control ping {"t":"c","d":{"t":"p",...}} gets a pong.
 */
package stubs.server;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.websocket.server.ServerWebSocketContainer;
import org.eclipse.jetty.websocket.api.Session;

public final class ChatService extends Handler.Abstract {

    static final int MAX_FRAME = 16384;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final boolean TRACE = !"false".equals(System.getProperty("stub.chatTrace"));

    private final ServerWebSocketContainer ws;
    /** The whole database; guarded by this service's monitor, as are all connections' listens. */
    private JsonElement root = JsonNull.INSTANCE;
    private final Set<Conn> conns = new LinkedHashSet<>();
    private final AtomicLong sessionIds = new AtomicLong();

    public ChatService(ServerWebSocketContainer ws, Path seed) throws IOException {
        this.ws = ws;
        if (seed != null && Files.isRegularFile(seed)) {
            JsonElement data = normalize(JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)));
            root = data == null ? JsonNull.INSTANCE : data;
            Main.log("chat: seeded from " + seed);
        }
    }

    @Override
    public boolean handle(Request request, Response response, Callback callback) throws Exception {
        String path = Request.getPathInContext(request);
        String host = Request.getServerName(request);
        if ("/.ws".equals(path)) {
            boolean upgraded = ws.upgrade((rq, rs, cb) -> new Conn(host), request, response, callback);
            if (!upgraded) {
                send(response, callback, 400, "\"WebSocket upgrade expected\"");
            }
            return true;
        }
        if (!path.endsWith(".json")) {
            return false;
        }
        List<String> p = split(path.substring(0, path.length() - ".json".length()));
        String method = request.getMethod();
        String reply;
        int status = 200;
        synchronized (this) {
            switch (method) {
                case "GET":
                    reply = GSON.toJson(export(get(p)));
                    break;
                case "PUT": {
                    JsonElement v = parse(Content.Source.asString(request, StandardCharsets.UTF_8));
                    write(p, v);
                    reply = GSON.toJson(export(get(p)));
                    break;
                }
                case "PATCH": {
                    JsonElement v = parse(Content.Source.asString(request, StandardCharsets.UTF_8));
                    if (!v.isJsonObject()) {
                        status = 400;
                        reply = "{\"error\":\"PATCH needs an object\"}";
                        break;
                    }
                    merge(p, v.getAsJsonObject());
                    reply = GSON.toJson(export(get(p)));
                    break;
                }
                case "POST": {
                    JsonElement v = parse(Content.Source.asString(request, StandardCharsets.UTF_8));
                    String name = pushId();
                    write(child(p, name), v);
                    JsonObject o = new JsonObject();
                    o.addProperty("name", name);
                    reply = GSON.toJson(o);
                    break;
                }
                case "DELETE":
                    write(p, JsonNull.INSTANCE);
                    reply = "null";
                    break;
                default:
                    status = 405;
                    reply = "{\"error\":\"method not allowed\"}";
            }
        }
        Main.log(method + " " + request.getHttpURI().asString() + " -> " + status + " " + abbreviate(reply));
        send(response, callback, status, reply);
        return true;
    }

    private static JsonElement parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e == null ? JsonNull.INSTANCE : e;
        } catch (RuntimeException e) {
            return new JsonPrimitive(body);
        }
    }

    private static void send(Response response, Callback callback, int status, String body) {
        response.setStatus(status);
        response.getHeaders().put(HttpHeader.CONTENT_TYPE, "application/json; charset=utf-8");
        response.getHeaders().put(HttpHeader.CACHE_CONTROL, "no-cache");
        response.write(true, ByteBuffer.wrap(body.getBytes(StandardCharsets.UTF_8)), callback);
    }

    // ------------------------------------------------------------------ the data tree

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    static String join(List<String> path) {
        return String.join("/", path);
    }

    static List<String> child(List<String> path, String childPath) {
        List<String> out = new ArrayList<>(path);
        out.addAll(split(childPath));
        return out;
    }

    static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    JsonElement get(List<String> path) {
        JsonElement node = root;
        for (String key : path) {
            if (node == null || !node.isJsonObject()) return JsonNull.INSTANCE;
            node = node.getAsJsonObject().get(key);
        }
        return node == null ? JsonNull.INSTANCE : node;
    }

    /** Stores a value (already normalized) at path; null removes it and prunes emptied parents. */
    private void put(List<String> path, JsonElement value) {
        if (path.isEmpty()) {
            root = value == null ? JsonNull.INSTANCE : value;
            return;
        }
        if (value == null) {
            JsonElement node = root;
            List<JsonObject> parents = new ArrayList<>();
            for (int i = 0; i < path.size() - 1; i++) {
                if (!node.isJsonObject()) return;
                parents.add(node.getAsJsonObject());
                node = node.getAsJsonObject().get(path.get(i));
                if (node == null) return;
            }
            if (!node.isJsonObject()) return;
            node.getAsJsonObject().remove(path.get(path.size() - 1));
            // prune empty objects upwards
            JsonObject current = node.getAsJsonObject();
            for (int i = path.size() - 2; i >= 0 && current.size() == 0; i--) {
                JsonObject parent = parents.get(i);
                parent.remove(path.get(i));
                current = parent;
            }
            if (root.isJsonObject() && root.getAsJsonObject().size() == 0) root = JsonNull.INSTANCE;
            return;
        }
        if (!root.isJsonObject()) root = new JsonObject();
        JsonObject node = root.getAsJsonObject();
        for (int i = 0; i < path.size() - 1; i++) {
            JsonElement next = node.get(path.get(i));
            if (next == null || !next.isJsonObject() || isLeafWithPriority(next)) {
                next = new JsonObject();
                node.add(path.get(i), next);
            }
            node = next.getAsJsonObject();
        }
        node.add(path.get(path.size() - 1), value);
    }

    private static boolean isLeafWithPriority(JsonElement e) {
        return e.isJsonObject() && e.getAsJsonObject().has(".value");
    }

    /** Drops nulls and empty objects, turns arrays into index-keyed objects, resolves server timestamps. */
    static JsonElement normalize(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) return e;
        JsonObject out = new JsonObject();
        if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                JsonElement v = normalize(e.getAsJsonArray().get(i));
                if (v != null) out.add(String.valueOf(i), v);
            }
        } else {
            JsonObject o = e.getAsJsonObject();
            if (o.size() == 1 && o.has(".sv")) {
                JsonElement sv = o.get(".sv");
                if (sv.isJsonPrimitive() && "timestamp".equals(sv.getAsString())) {
                    return new JsonPrimitive(System.currentTimeMillis());
                }
            }
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                JsonElement v = normalize(en.getValue());
                if (v != null) out.add(en.getKey(), v);
            }
            if (out.size() == 1 && out.has(".priority")) return null;
        }
        return out.size() == 0 ? null : out;
    }

    /** The value as a REST reader sees it: priorities dropped, {".value": x} unwrapped. */
    static JsonElement export(JsonElement e) {
        if (e == null || !e.isJsonObject()) return e == null ? JsonNull.INSTANCE : e;
        JsonObject o = e.getAsJsonObject();
        if (o.has(".value")) return export(o.get(".value"));
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            if (!en.getKey().startsWith(".")) out.add(en.getKey(), export(en.getValue()));
        }
        return out;
    }

    /** Overwrites path and tells every listener whose data changed. */
    synchronized void write(List<String> path, JsonElement value) {
        put(path, normalize(value));
        for (Conn c : conns) {
            Set<String> sent = new LinkedHashSet<>();
            for (Listen l : c.listens.values()) {
                List<String> at;
                if (isPrefix(l.path, path)) at = path;
                else if (isPrefix(path, l.path)) at = l.path;
                else continue;
                if (sent.add(join(at) + "#" + l.tag)) c.sendData("d", at, get(at), l.tag);
            }
        }
    }

    /** Merges children (keys may be child paths) into path and tells every listener whose data changed. */
    synchronized void merge(List<String> path, JsonObject children) {
        List<List<String>> changed = new ArrayList<>();
        for (Map.Entry<String, JsonElement> en : children.entrySet()) {
            List<String> p = child(path, en.getKey());
            put(p, normalize(en.getValue()));
            changed.add(p);
        }
        for (Conn c : conns) {
            Set<String> sent = new LinkedHashSet<>();
            for (Listen l : c.listens.values()) {
                if (isPrefix(l.path, path)) {
                    if (!sent.add(join(path) + "#m#" + l.tag)) continue;
                    JsonObject d = new JsonObject();
                    for (Map.Entry<String, JsonElement> en : children.entrySet()) {
                        d.add(en.getKey(), get(child(path, en.getKey())));
                    }
                    c.sendData("m", path, d, l.tag);
                } else {
                    for (List<String> p : changed) {
                        if (isPrefix(p, l.path) || isPrefix(l.path, p)) {
                            List<String> at = isPrefix(p, l.path) ? l.path : p;
                            if (sent.add(join(at) + "#" + l.tag)) c.sendData("d", at, get(at), l.tag);
                        }
                    }
                }
            }
        }
    }

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A time-ordered unique child name (8 time characters, 12 random ones). */
    static String pushId() {
        char[] id = new char[20];
        long t = System.currentTimeMillis();
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (t % 64));
            t /= 64;
        }
        for (int i = 8; i < 20; i++) id[i] = PUSH_CHARS.charAt(RANDOM.nextInt(64));
        return new String(id);
    }

    static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "...(" + s.length() + " chars)" : s;
    }

    // ------------------------------------------------------------------ one WebSocket connection

    private record Listen(List<String> path, String query, JsonElement tag) {}

    private record Pending(String action, List<String> path, JsonElement data) {}

    public final class Conn implements Session.Listener.AutoDemanding {
        final String host;
        final String id = "stub-" + sessionIds.incrementAndGet();
        final Map<String, Listen> listens = new LinkedHashMap<>();
        final List<Pending> onDisconnect = new ArrayList<>();
        Session session;
        int framesLeft;
        StringBuilder partial;

        Conn(String host) {
            this.host = host;
        }

        @Override
        public void onWebSocketOpen(Session session) {
            this.session = session;
            Main.log("chat " + id + " open from " + session.getRemoteSocketAddress() + " " + session.getUpgradeRequest().getRequestURI());
            JsonObject hello = new JsonObject();
            hello.addProperty("ts", System.currentTimeMillis());
            hello.addProperty("v", "5");
            hello.addProperty("h", host);
            hello.addProperty("s", id);
            synchronized (ChatService.this) {
                conns.add(this);
                sendRaw(envelope("c", wrap("h", hello)));
            }
        }

        @Override
        public void onWebSocketText(String text) {
            if (framesLeft > 0) {
                partial.append(text);
                if (--framesLeft == 0) {
                    String whole = partial.toString();
                    partial = null;
                    onMessage(whole);
                }
                return;
            }
            if (text.length() <= 6 && !text.isEmpty() && text.chars().allMatch(Character::isDigit)) {
                int n = Integer.parseInt(text);
                if (n == 0) {
                    if (TRACE) Main.log("chat " + id + " <- keep-alive");
                } else {
                    framesLeft = n;
                    partial = new StringBuilder();
                }
                return;
            }
            onMessage(text);
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            Main.log("chat " + id + " closed " + statusCode + " " + reason);
            synchronized (ChatService.this) {
                conns.remove(this);
                for (Pending p : onDisconnect) {
                    if ("m".equals(p.action())) merge(p.path(), p.data().getAsJsonObject());
                    else write(p.path(), p.data());
                }
                onDisconnect.clear();
            }
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            if (cause instanceof ClosedChannelException) return;
            Main.log("chat " + id + " error " + cause);
        }

        private void onMessage(String text) {
            if (TRACE) Main.log("chat " + id + " <- " + abbreviate(text));
            JsonObject msg;
            try {
                msg = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                Main.log("chat " + id + " unreadable frame: " + e);
                return;
            }
            String t = msg.has("t") ? msg.get("t").getAsString() : "";
            JsonObject d = msg.has("d") && msg.get("d").isJsonObject() ? msg.getAsJsonObject("d") : new JsonObject();
            synchronized (ChatService.this) {
                if ("c".equals(t)) {
                    String ct = d.has("t") ? d.get("t").getAsString() : "";
                    if ("p".equals(ct)) sendRaw(envelope("c", wrap("o", new JsonObject())));
                    return;
                }
                if (!"d".equals(t)) return;
                onRequest(d);
            }
        }

        /** Handles one data request; caller holds the service monitor. */
        private void onRequest(JsonObject d) {
            JsonElement r = d.get("r");
            String a = d.has("a") ? d.get("a").getAsString() : "";
            JsonObject b = d.has("b") && d.get("b").isJsonObject() ? d.getAsJsonObject("b") : new JsonObject();
            List<String> path = b.has("p") ? split(b.get("p").getAsString()) : List.of();
            JsonElement data = b.has("d") ? b.get("d") : JsonNull.INSTANCE;
            JsonElement okData = new JsonPrimitive("");
            switch (a) {
                case "q": {
                    String query = b.has("q") ? b.get("q").toString() : "{}";
                    JsonElement tag = b.has("t") ? b.get("t") : null;
                    listens.put(join(path) + "|" + query, new Listen(path, query, tag));
                    sendData("d", path, get(path), tag);
                    okData = new JsonObject();
                    break;
                }
                case "n": {
                    String query = b.has("q") ? b.get("q").toString() : "{}";
                    listens.remove(join(path) + "|" + query);
                    break;
                }
                case "p":
                    write(path, data);
                    break;
                case "m":
                    if (data.isJsonObject()) merge(path, data.getAsJsonObject());
                    break;
                case "o":
                    onDisconnect.add(new Pending("p", path, data));
                    break;
                case "om":
                    if (data.isJsonObject()) onDisconnect.add(new Pending("m", path, data));
                    break;
                case "oc":
                    onDisconnect.removeIf(p -> isPrefix(path, p.path()));
                    break;
                case "s":
                case "auth":
                case "unauth":
                case "gauth":
                    break;
                default:
                    Main.log("chat " + id + " unknown action '" + a + "', answered ok");
            }
            if (r != null) {
                JsonObject rb = new JsonObject();
                rb.addProperty("s", "ok");
                rb.add("d", okData);
                JsonObject reply = new JsonObject();
                reply.add("r", r);
                reply.add("b", rb);
                sendRaw(envelope("d", reply));
            }
        }

        /** A data push to this client: overwrite ("d") or merge ("m") at path. */
        void sendData(String action, List<String> path, JsonElement value, JsonElement tag) {
            JsonObject b = new JsonObject();
            b.addProperty("p", join(path));
            b.add("d", value == null ? JsonNull.INSTANCE : value);
            if (tag != null) b.add("t", tag);
            JsonObject d = new JsonObject();
            d.addProperty("a", action);
            d.add("b", b);
            sendRaw(envelope("d", d));
        }

        /** Sends one message, split into frames of at most MAX_FRAME characters after a count frame. */
        void sendRaw(JsonObject message) {
            if (session == null || !session.isOpen()) return;
            String text = GSON.toJson(message);
            if (TRACE) Main.log("chat " + id + " -> " + abbreviate(text));
            if (text.length() <= MAX_FRAME) {
                session.sendText(text, org.eclipse.jetty.websocket.api.Callback.NOOP);
                return;
            }
            int frames = (text.length() + MAX_FRAME - 1) / MAX_FRAME;
            session.sendText(String.valueOf(frames), org.eclipse.jetty.websocket.api.Callback.NOOP);
            for (int i = 0; i < frames; i++) {
                int end = Math.min(text.length(), (i + 1) * MAX_FRAME);
                session.sendText(text.substring(i * MAX_FRAME, end), org.eclipse.jetty.websocket.api.Callback.NOOP);
            }
        }
    }

    private static JsonObject wrap(String t, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("t", t);
        o.add("d", d);
        return o;
    }

    private static JsonObject envelope(String t, JsonObject d) {
        return wrap(t, d);
    }
}
