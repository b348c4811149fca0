/*
 * A lazily created, process-wide cache that maps string keys to bitmaps, for video covers. Callers
 * get the single instance from getInstance and then store and read bitmaps with setBitmap and
 * getBitmap. Least recently used entries are evicted once the total exceeds the limit.
 */
package com.zaltabex.lib_pictureselect.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

public class VideoCoverCacheUtils1 {
    private static VideoCoverCacheUtils1 instance = null;
    private LruCache<String, Bitmap> mLruCache;

    private VideoCoverCacheUtils1() {

        //应用可见内存的1/8作为缓存
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        // The limit is in bytes. With a 256 MB max heap it is 32 MB.
        mLruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts each bitmap in bytes, so it matches the limit's units. A bitmap with 400
                // bytes per row and 100 rows counts as 40,000.
                return value.getRowBytes() * value.getHeight();
            }

        };

    }

    public static VideoCoverCacheUtils1 getInstance() {
        if (instance == null) {
            // The check inside the lock stops two threads that both saw null from each building an
            // instance.
            synchronized (VideoCoverCacheUtils1.class) {
                if (instance == null) {
                    instance = new VideoCoverCacheUtils1();
                }
            }
        }
        return instance;
    }

    public void setBitmap(String key, Bitmap value) {
        mLruCache.put(key, value);
    }

    public Bitmap getBitmap(String key) {
        return mLruCache.get(key);
    }
}
