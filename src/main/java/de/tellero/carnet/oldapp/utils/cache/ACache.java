package de.tellero.carnet.oldapp.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.tellero.carnet.oldapp.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A small file cache in the app's cache directory: one file per key, text or PNG bitmaps.
 */
public class ACache {

    private final File directory;

    private ACache(File directory) {
        this.directory = directory;
    }

    /**
     * The cache kept in the named sub-directory of the app's cache directory.
     */
    public static ACache get(Context context, String cacheName) {
        File directory = new File(context.getCacheDir(), cacheName);
        if (!directory.exists() && !directory.mkdirs()) {
            L.w("Could not create cache directory %s", directory);
        }
        return new ACache(directory);
    }

    public void put(String key, String value) {
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Stores the bitmap as PNG.
     */
    public void put(String key, Bitmap value) {
        try (OutputStream out = new FileOutputStream(file(key))) {
            value.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            L.e(e, "Could not cache %s", key);
        }
    }

    /** The text stored under the key; null when there is none. */
    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /** The bitmap stored under the key; null when there is none. */
    public Bitmap getAsBitmap(String key) {
        File file = file(key);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    private File file(String key) {
        return new File(directory, String.valueOf(key.hashCode()));
    }

    private void write(String key, byte[] data) {
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (IOException e) {
            L.e(e, "Could not cache %s", key);
        }
    }

    private byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            L.e(e, "Could not read cached %s", key);
            return null;
        }
    }
}
