/*
 * Memory cache of bitmaps that Volley's ImageLoader reads and fills, limited by the total size of
 * its entries in kilobytes rather than by their count.
 */
package app.core;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapCache() {
        this(defaultCacheSize());
    }

    public BitmapCache(int maxSize) {
        super(maxSize);
    }

    public static int defaultCacheSize() {
        // One eighth of the heap limit in KB, e.g. a 64 MB limit gives 65536 / 8 = 8192.
        return (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
    }

    @Override
    public Bitmap getBitmap(String key) {
        return get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        put(key, bitmap);
    }

    //Measures each entry's size in kilobytes.
    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Integer division, so a bitmap under 1024 bytes counts as 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }


}
