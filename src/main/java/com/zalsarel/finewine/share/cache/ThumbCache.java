/*
 * Keeps one process-wide thumbnail loader. The first getInstance call builds a disk cache in the
 * thumbs folder, hands it the 0.25 scale, and wraps it in an ImageLoader. Every later call returns
 * that same object and ignores the context it is given. The other methods pass straight to the
 * loader, so none may be called on an instance after release. Release shuts the loader down and
 * clears the singleton, so the next getInstance builds a fresh one.
 */
package com.zalsarel.finewine.share.cache;

import android.content.Context;
import android.widget.ImageView;

import com.zalsarel.finewine.share.image.DiskCache;
import com.zalsarel.finewine.share.image.ImageLoader;

public class ThumbCache {

    private static ThumbCache instance = null;
    private final float scale = 0.25f;
    private Context context = null;
    private boolean paused = false;

    private ImageLoader loader = null;

    private ThumbCache(Context context) {

        DiskCache cache = new DiskCache(context, "thumbs");
        cache.setCacheScale(context, scale);

        loader = new ImageLoader(context);
        loader.setCache(cache);

        if (context != null) {
            this.context = context;
        }

    }

    public static ThumbCache getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbCache(context);
        }
        return instance;
    }

    public void release() {
        if (loader != null) {
            loader.shutdown();
        }
        instance = null;
        context = null;
        paused = false;
        loader = null;
    }

    public void setLoadingImage(int resId) {
        loader.setLoadingImage(resId);
    }

    public void loadImage(String url, ImageView view) {
        loader.loadImage(url, view);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        loader.setPaused(this.paused);
    }

    public void setImageSize(int size) {
        loader.setImageSize(size);
    }

    /**
     * After the flag is passed on, any work the loader reports as pending is processed right away
     * rather than waiting for the next request.
     */
    public void setSuspended(boolean suspended) {
        loader.setSuspended(suspended);
        if (loader.hasPendingWork()) {
            loader.processPending();
        }
    }

}
