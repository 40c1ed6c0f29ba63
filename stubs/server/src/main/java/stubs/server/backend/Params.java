/*
 * Part of the stand-in for the app's shop backend (see stubs.server.Backend): the values of one
 * request, merged from the query string, a form-encoded body and the text parts of a multipart
 * body, plus the uploaded files of a multipart body.
 */
package stubs.server.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Params {

    /** One uploaded file part. */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        public Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Map<String, String> values = new LinkedHashMap<>();
    private final List<Upload> uploads = new ArrayList<>();

    public void put(String name, String value) {
        if (name != null && !values.containsKey(name)) {
            values.put(name, value);
        } else if (name != null && value != null && !value.isEmpty()) {
            // a body value wins over an empty query value of the same name
            values.put(name, value);
        }
    }

    public void addUpload(Upload upload) {
        uploads.add(upload);
    }

    /** The raw value, or null when the request did not carry it. */
    public String get(String name) {
        return values.get(name);
    }

    /** The value with surrounding blanks removed; "" when absent. */
    public String text(String name) {
        String v = values.get(name);
        return v == null ? "" : v.trim();
    }

    public boolean has(String name) {
        return !text(name).isEmpty();
    }

    /** The paging offset ("index"); 0 when absent or not a number. */
    public int index() {
        try {
            return Math.max(0, Integer.parseInt(text("index")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The file sent under the given part name, else the first file of the request, else null. */
    public Upload file(String preferredField) {
        for (Upload u : uploads) {
            if (u.field != null && u.field.equals(preferredField)) {
                return u;
            }
        }
        return uploads.isEmpty() ? null : uploads.get(0);
    }

    @Override
    public String toString() {
        Map<String, String> shown = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : values.entrySet()) {
            shown.put(e.getKey(), e.getKey().contains("password") ? "***" : e.getValue());
        }
        StringBuilder sb = new StringBuilder(shown.toString());
        for (Upload u : uploads) {
            sb.append(" file ").append(u.field).append('=').append(u.fileName).append(" (").append(u.bytes.length).append(" bytes)");
        }
        return sb.toString();
    }
}
