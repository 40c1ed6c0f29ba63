/*
 * Stand-in for the app's shop backend, which cannot be reached here: the REST service behind
 * https://shop.example/app/ (the Retrofit interfaces network/Api and apihelper/BaseApiService), the
 * Volley URLs http://shop.example/app/android/promo, http://store.example/storeapp/android/promo and
 * .../android/product/images_slider/?product_id=, and the image folders (.../assets/images/...) on
 * shop.example, store.example, images.example and marketplace.example, over http and https.
 * State is kept in memory and starts from the seed file backend.json in the data directory; the
 * calls themselves are in stubs.server.backend.Routes.
 * For the tests' error paths, .../android/test/fail_next?route=R makes the next call to R answer
 * 503 (with pages=1: the next call for a later page, index above 0; with delay=N: answer it as
 * usual, N ms late).
 */
package stubs.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.http.MultiPart;
import org.eclipse.jetty.http.MultiPartFormData;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.UrlEncoded;

import stubs.server.backend.Images;
import stubs.server.backend.Params;
import stubs.server.backend.Routes;

public class Backend extends Handler.Abstract {

    private static final long MAX_BODY = 64L * 1024 * 1024;

    private final Routes routes;
    private final Images images;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** One log line per call unless -Dstub.backend.quiet=true. */
    private final boolean quiet = Boolean.getBoolean("stub.backend.quiet");
    private String failRoute = "";
    private boolean failPagesOnly;
    private long failDelay;

    public Backend(Path dataDir) {
        Path seed = Files.isDirectory(dataDir) ? dataDir.resolve("backend.json") : dataDir;
        try {
            routes = Routes.fromSeed(seed);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the backend seed " + seed, e);
        }
        images = routes.images();
    }

    @Override
    public boolean handle(Request request, Response response, Callback callback) {
        String path = Request.getPathInContext(request);
        try {
            int img = path.indexOf("/assets/images/");
            if (img >= 0) {
                serveImage(path.substring(path.lastIndexOf('/') + 1), response, callback);
                return true;
            }
            int api = path.indexOf("/android/");
            String route = api < 0 ? "" : trimSlashes(path.substring(api + "/android/".length())).toLowerCase(Locale.ROOT);
            if (api < 0 && path.endsWith("/android")) {
                route = "";
            }
            Params params = readParams(request);
            boolean arm = route.equals("test/fail_next");
            if (failing(route, params) || arm) {
                log(request.getMethod() + " " + request.getHttpURI().getPathQuery() + (arm ? " -> armed" : " -> 503 (armed by a test)"));
                sendJson(response, callback, arm ? 200 : 503,
                        "{\"error\":\"true\",\"error_msg\":\"Layanan sedang tidak tersedia\"}");
                return true;
            }
            Object answer = route.isEmpty() ? Routes.NOT_FOUND : routes.handle(route, params);
            if (answer == Routes.NOT_FOUND) {
                log(request.getMethod() + " " + request.getHttpURI() + " -> 404 (no such backend path)");
                sendJson(response, callback, 404, "{\"error\":\"true\",\"error_msg\":\"Alamat tidak ditemukan\"}");
                return true;
            }
            String json = gson.toJson(answer);
            if (!quiet) {
                log(request.getMethod() + " " + request.getHttpURI().getPathQuery()
                        + ("GET".equals(request.getMethod()) ? "" : " " + abbreviate(params.toString()))
                        + " -> " + abbreviate(json));
            }
            sendJson(response, callback, 200, json);
        } catch (Exception e) {
            log(request.getMethod() + " " + request.getHttpURI() + " -> 500 " + e);
            e.printStackTrace();
            sendJson(response, callback, 500, "{\"error\":\"true\",\"error_msg\":\"Terjadi kesalahan pada server\"}");
        }
        return true;
    }

    /** Arms a failure (route test/fail_next), or tells whether this call is the armed one to fail. */
    private boolean failing(String route, Params params) throws InterruptedException {
        long delay;
        synchronized (this) {
            if (route.equals("test/fail_next")) {
                failRoute = params.text("route").toLowerCase(Locale.ROOT);
                failPagesOnly = params.text("pages").equals("1");
                failDelay = params.text("delay").isEmpty() ? 0 : Long.parseLong(params.text("delay"));
                return false;
            }
            if (failRoute.isEmpty() || !route.equals(failRoute) || (failPagesOnly && params.index() == 0)) return false;
            failRoute = "";
            delay = failDelay;
        }
        if (delay == 0) return true;
        Thread.sleep(delay);
        return false;
    }

    private void serveImage(String name, Response response, Callback callback) {
        Images.Image image = images.get(name);
        if (image == null) {
            response.setStatus(404);
            response.getHeaders().put(HttpHeader.CONTENT_TYPE, "text/plain; charset=utf-8");
            response.write(true, ByteBuffer.wrap("not found".getBytes(StandardCharsets.UTF_8)), callback);
            return;
        }
        response.setStatus(200);
        response.getHeaders().put(HttpHeader.CONTENT_TYPE, image.contentType);
        response.getHeaders().put(HttpHeader.CONTENT_LENGTH, image.bytes.length);
        response.write(true, ByteBuffer.wrap(image.bytes), callback);
    }

    /** Query values, then form fields or multipart text parts and files. */
    private static Params readParams(Request request) throws Exception {
        Params params = new Params();
        String query = request.getHttpURI().getQuery();
        if (query != null && !query.isEmpty()) {
            UrlEncoded.decodeTo(query, params::put, StandardCharsets.UTF_8);
        }
        String contentType = request.getHeaders().get(HttpHeader.CONTENT_TYPE);
        String ct = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (ct.startsWith("multipart/form-data")) {
            MultiPartFormData.Parser parser = new MultiPartFormData.Parser(MultiPart.extractBoundary(contentType));
            parser.setMaxLength(MAX_BODY);
            parser.setMaxFileSize(MAX_BODY);
            parser.setMaxMemoryFileSize(MAX_BODY);
            parser.setUseFilesForPartsWithoutFileName(false);
            try (MultiPartFormData.Parts parts = parser.parse(request).get()) {
                for (MultiPart.Part part : parts) {
                    if (part.getFileName() != null) {
                        ByteBuffer buffer = Content.Source.asByteBuffer(part.createContentSource());
                        byte[] bytes = new byte[buffer.remaining()];
                        buffer.get(bytes);
                        params.addUpload(new Params.Upload(part.getName(), part.getFileName(),
                                part.getHeaders().get(HttpHeader.CONTENT_TYPE), bytes));
                    } else {
                        params.put(part.getName(), part.getContentAsString(StandardCharsets.UTF_8));
                    }
                }
            }
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            String body = Content.Source.asString(request, StandardCharsets.UTF_8);
            UrlEncoded.decodeTo(body, params::put, StandardCharsets.UTF_8);
        } else {
            Content.Source.consumeAll(request);
        }
        return params;
    }

    private static void sendJson(Response response, Callback callback, int status, String json) {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        response.setStatus(status);
        response.getHeaders().put(HttpHeader.CONTENT_TYPE, "application/json; charset=utf-8");
        response.getHeaders().put(HttpHeader.CONTENT_LENGTH, bytes.length);
        response.write(true, ByteBuffer.wrap(bytes), callback);
    }

    private static String trimSlashes(String s) {
        int start = 0, end = s.length();
        while (start < end && s.charAt(start) == '/') start++;
        while (end > start && s.charAt(end - 1) == '/') end--;
        return s.substring(start, end);
    }

    private static String abbreviate(String s) {
        return s.length() <= 160 ? s : s.substring(0, 160) + "...";
    }

    private static void log(String msg) {
        System.out.println(java.time.LocalTime.now() + " [backend] " + msg);
        System.out.flush();
    }
}
