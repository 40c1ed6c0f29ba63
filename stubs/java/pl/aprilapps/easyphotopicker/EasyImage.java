// Stand-in for pl.aprilapps.easyphotopicker.EasyImage (EasyImage 1.x static picker API), written
// from the app's callers: opens a real image chooser and turns the picked content into a cache file.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {

    /** Request code of the chooser; fits the 16 bits a support-library activity allows. */
    public static final int REQUEST_PICK_PICTURE = 0x3A71;

    private static final String PREFS = "easyimage_picker";
    private static final String KEY_TYPE = "type";

    public enum ImageSource {
        GALLERY, DOCUMENTS
    }

    private EasyImage() {
    }

    /**
     * Opens a chooser offering the documents picker (GET_CONTENT) and the gallery (PICK), both
     * for image/*. The type travels back to the callbacks of handleActivityResult.
     */
    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_TYPE, type).apply();

        Intent documents = new Intent(Intent.ACTION_GET_CONTENT);
        documents.setType("image/*");
        documents.addCategory(Intent.CATEGORY_OPENABLE);

        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery.setType("image/*");

        Intent chooser = Intent.createChooser(documents, chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{gallery});
        activity.startActivityForResult(chooser, REQUEST_PICK_PICTURE);
    }

    /**
     * Handles the chooser's result: the picked Uri is copied into the cache folder and handed to
     * onImagePicked; a cancel goes to onCanceled, any failure to onImagePickerError.
     *
     * @return whether the request code was the chooser's
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data,
                                               Activity activity, DefaultCallback callbacks) {
        if (requestCode != REQUEST_PICK_PICTURE) {
            return false;
        }
        int type = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_TYPE, 0);
        ImageSource source = ImageSource.GALLERY;
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return true;
        }
        if (data == null || data.getData() == null) {
            callbacks.onImagePickerError(new IOException("Tidak ada gambar yang dipilih"), source, type);
            return true;
        }
        File picked;
        try {
            picked = copyToCache(activity, data.getData());
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
            return true;
        }
        callbacks.onImagePicked(picked, source, type);
        return true;
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String extension = null;
        try {
            // Only names the file; a provider that can't tell the type still serves the bytes.
            String mime = resolver.getType(uri);
            if (mime != null) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            }
        } catch (RuntimeException ignored) {
        }
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        if (extension == null || extension.isEmpty()) {
            extension = "jpg";
        }
        File dir = new File(context.getCacheDir(), "EasyImage");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Folder gambar tidak bisa dibuat");
        }
        File out = new File(dir, "picked_" + System.currentTimeMillis() + "." + extension);
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Gambar tidak bisa dibuka");
        }
        OutputStream os = new FileOutputStream(out);
        boolean done = false;
        try {
            byte[] buffer = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
                total += n;
            }
            if (total == 0) {
                throw new IOException("Gambar kosong");
            }
            done = true;
        } finally {
            in.close();
            os.close();
            if (!done) {
                out.delete();
            }
        }
        return out;
    }
}
