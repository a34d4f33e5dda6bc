package com.zalsarel.finewine.share.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zalsarel.finewine.share.http.HttpExecutor;
import com.zalsarel.finewine.share.http.HttpMethod;
import com.zalsarel.finewine.share.http.ResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images from urls into ImageViews: from memory at once, else from the disk cache or the
 * server off the main thread. A view shows the placeholder until its image arrives, and only the
 * url it asked for last is set on it.
 */
public class ImageLoader {

    private DiskCache cache = null;
    private int placeholderResId = 0;
    private int imageSize = 0;
    private boolean paused = false;
    private boolean suspended = false;

    /** The url each view asked for last. */
    private Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

    /** Loads that wait to be started, one per view. */
    private Map<ImageView, String> pending = new LinkedHashMap<ImageView, String>();

    public ImageLoader(Context context) {
    }

    public void setCache(DiskCache cache) {
        this.cache = cache;
    }

    /**
     * The drawable a view shows while its image loads, and keeps when the load is dropped or
     * fails.
     */
    public void setLoadingImage(int resId) {
        placeholderResId = resId;
    }

    /**
     * Images are decoded down by powers of two to no less than this many pixels; 0 keeps them
     * whole.
     */
    public void setImageSize(int size) {
        imageSize = size;
    }

    public void loadImage(String url, ImageView view) {
        // This is recorded first, so an earlier load for this view that is still running is
        // dropped when it arrives.
        wanted.put(view, url);
        pending.remove(view);
        // setCache must have been called before any load.
        Bitmap bitmap = cache.getBitmap(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }

        view.setImageResource(placeholderResId);
        if (paused) {
            pending.put(view, url);
        } else {
            // The pool executor runs several loads at once instead of one after another.
            new ImageLoadTask(this, url, view).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Unpausing starts the loads that waited.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            processPending();
        }
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public boolean hasPendingWork() {
        return !pending.isEmpty();
    }

    /**
     * Starts the waiting loads, or drops them while suspended.
     */
    public void processPending() {
        // The map is swapped out before the loop, because loadImage puts into and removes from
        // pending. Those changes land in the new map, not in the one being iterated.
        Map<ImageView, String> waiting = pending;
        pending = new LinkedHashMap<ImageView, String>();
        // While suspended, the swapped-out loads are simply dropped.
        if (!suspended) {
            for (Map.Entry<ImageView, String> entry : waiting.entrySet()) {
                loadImage(entry.getValue(), entry.getKey());
            }
        }
    }

    public void shutdown() {
        pending.clear();
        // With wanted empty, every load still running delivers nothing.
        wanted.clear();
    }

    /**
     * Runs in the background: the disk cache first, else an HTTP GET whose bytes are then kept on
     * disk. Returns null when the image can't be had.
     */
    Bitmap fetch(String url) {
        byte[] data = cache.readFile(url);
        if (data == null) {
            HttpExecutor executor = new HttpExecutor();
            executor.getRequest().url = url;
            executor.getRequest().method = HttpMethod.GET;
            executor.execute();
            if (executor.getRequest().status != ResponseStatus.Successful) {
                return null;
            }
            data = executor.getRequest().response;
            // A failed write is silent. The next miss fetches the image again.
            cache.writeFile(url, data);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size. It gives no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = 1;
        // For a 1000x800 image and a size of 200, the sample becomes 2 and then 4 (250x200), and
        // stops before 8 (125x100). Bytes that are not an image leave the sample at 1, and the
        // decode gives null.
        while (imageSize > 0 && options.outWidth / (options.inSampleSize * 2) >= imageSize
                && options.outHeight / (options.inSampleSize * 2) >= imageSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap != null) {
            cache.putBitmap(url, bitmap);
        }
        return bitmap;
    }

    /**
     * Runs on the main thread. Nothing happens unless the view still wants this url; while
     * suspended the load waits again, otherwise the image is set.
     */
    void deliver(String url, ImageView view, Bitmap bitmap) {
        // A failed load leaves the placeholder in place.
        if (bitmap == null || !url.equals(wanted.get(view))) {
            return;
        }
        if (suspended) {
            // The load waits again and is redone by processPending once the suspension ends.
            pending.put(view, url);
        } else {
            view.setImageBitmap(bitmap);
        }
    }
}
