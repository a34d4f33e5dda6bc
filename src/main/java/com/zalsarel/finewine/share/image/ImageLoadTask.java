package com.zalsarel.finewine.share.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Fetches one url in the background, then hands the bitmap, or null on failure, to its loader on
 * the main thread.
 */
class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {

    final ImageLoader loader;
    final String url;
    final ImageView view;

    ImageLoadTask(ImageLoader loader, String url, ImageView view) {
        this.loader = loader;
        this.url = url;
        this.view = view;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // The url comes from the constructor, and execute's arguments are ignored. This method
        // runs on a pool thread.
        return loader.fetch(url);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // deliver, not this task, decides whether the view still wants this url.
        loader.deliver(url, view, bitmap);
    }
}
