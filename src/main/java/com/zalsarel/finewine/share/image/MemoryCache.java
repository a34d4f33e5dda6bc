package com.zalsarel.finewine.share.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by url, bounded by their total size in bytes.
 */
class MemoryCache extends LruCache<String, Bitmap> {

    MemoryCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String url, Bitmap bitmap) {
        // The limit counts bytes, not entries. For example, a 100x100 ARGB_8888 bitmap counts as
        // 40000.
        return bitmap.getByteCount();
    }
}
