/*
 * Part of the stand-in for the app's shop backend (see stubs.server.Backend): the image folders
 * (assets/images/...). Seed pictures are solid-colour PNGs drawn here on first request; files
 * uploaded through the multipart calls are kept in memory under a new unique name and served
 * back byte for byte.
 */
package stubs.server.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Images {

    /** Where the app is told to load images from; the folder part is only for readability. */
    public static final String BASE_URL = "http://shop.example/app/assets/images/";

    public static final class Image {
        public final byte[] bytes;
        public final String contentType;

        Image(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private final Map<String, Color> drawn = new HashMap<>();
    private final Map<String, Image> stored = new HashMap<>();
    private int sequence = 0;

    /** Full URL of an image name kept in the given folder (e.g. "product"). */
    public static String url(String folder, String name) {
        return name == null ? null : BASE_URL + folder + "/" + name;
    }

    /** Registers a seed picture: a solid square of the given colour ("#RRGGBB"), or one derived from the name. */
    public synchronized void seed(String name, String colour) {
        if (name == null || stored.containsKey(name)) {
            return;
        }
        drawn.put(name, parseColour(colour, name));
    }

    /** Keeps an uploaded file and returns the name it is served under. */
    public synchronized String save(String prefix, Params.Upload upload) {
        sequence++;
        String ext = extension(upload);
        String name = prefix + "-" + System.currentTimeMillis() % 100000000L + "-" + sequence + "." + ext;
        stored.put(name, new Image(upload.bytes, contentType(upload.bytes, ext)));
        return name;
    }

    /** The image served under a file name, or null. */
    public synchronized Image get(String name) {
        Image img = stored.get(name);
        if (img != null) {
            return img;
        }
        Color colour = drawn.get(name);
        if (colour == null) {
            return null;
        }
        img = new Image(png(colour), "image/png");
        stored.put(name, img);
        return img;
    }

    private static byte[] png(Color colour) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = colour.getRGB();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static Color parseColour(String colour, String name) {
        if (colour != null && colour.matches("#[0-9a-fA-F]{6}")) {
            return new Color(Integer.parseInt(colour.substring(1), 16));
        }
        // a mid-tone colour picked from the name, so different pictures look different
        float hue = (name.hashCode() & 0xffff) / 65536f;
        return Color.getHSBColor(hue, 0.55f, 0.75f);
    }

    private static String extension(Params.Upload upload) {
        String n = upload.fileName == null ? "" : upload.fileName.toLowerCase(Locale.ROOT);
        int dot = n.lastIndexOf('.');
        String ext = dot >= 0 ? n.substring(dot + 1) : "";
        if (ext.matches("jpe?g|png|gif|webp|bmp")) {
            return ext;
        }
        byte[] b = upload.bytes;
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "png";
        }
        return "jpg";
    }

    private static String contentType(byte[] b, String ext) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        switch (ext) {
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "bmp": return "image/bmp";
            default: return "image/jpeg";
        }
    }
}
