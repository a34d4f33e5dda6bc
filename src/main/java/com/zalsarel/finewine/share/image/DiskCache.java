package com.zalsarel.finewine.share.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image cache: the fetched bytes in a folder of the given name under the app's cache dir, and the
 * decoded bitmaps in memory once setCacheScale has sized the memory cache.
 */
public class DiskCache {

    private File folder = null;
    private MemoryCache memory = null;

    public DiskCache(Context context, String name) {
        folder = new File(context.getCacheDir(), name);
        // The cache folder is created if it is missing. If it already exists, its files are kept
        // and reused.
        folder.mkdirs();
    }

    /**
     * Sizes the memory cache as a share of the app's memory, e.g. 0.25 of 64 MB holds 16 MB of
     * bitmaps.
     */
    public void setCacheScale(Context context, float scale) {
        // This replaces any earlier memory cache along with its bitmaps. Until it is called,
        // getBitmap gives null and putBitmap does nothing.
        memory = new MemoryCache((int) (Runtime.getRuntime().maxMemory() * scale));
    }

    private File fileFor(String url) {
        // The file name is the hex form of the url's hash. A hash of 255 gives "ff", and a
        // negative hash gives eight digits, so -1 gives "ffffffff".
        return new File(folder, Integer.toHexString(url.hashCode()));
    }

    Bitmap getBitmap(String url) {
        return (memory != null) ? memory.get(url) : null;
    }

    void putBitmap(String url, Bitmap bitmap) {
        if (memory != null) {
            memory.put(url, bitmap);
        }
    }

    /**
     * Returns null when the url's bytes are not on disk.
     */
    byte[] readFile(String url) {
        File file = fileFor(url);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is read in 8 KB chunks until the end of the stream.
            byte[] buffer = new byte[8192];
            int size;
            while ((size = in.read(buffer)) != -1) {
                out.write(buffer, 0, size);
            }
            return out.toByteArray();
        } catch (IOException ex) {
            // A file that can't be read counts as not cached, so the image is fetched again.
            return null;
        }
    }

    void writeFile(String url, byte[] data) {
        try (OutputStream out = new FileOutputStream(fileFor(url))) {
            out.write(data);
        } catch (IOException ex) {
            // An unwritten file is fetched again next time.
        }
    }
}
