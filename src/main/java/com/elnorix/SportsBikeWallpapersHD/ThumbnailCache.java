package com.elnorix.SportsBikeWallpapersHD;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

// One memory cache of the thumbnails for the whole app
public final class ThumbnailCache
{

    /**
     * Created lazily, under the class lock, in getInstance.
     */
    private static ThumbnailCache instance = null;

    // an eighth of the memory, counted in kilobytes
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String fileName, BitmapDrawable bitmapDrawable) {
            // Counted in kilobytes to match the limit. A 200x200 ARGB_8888 bitmap is 160000 bytes,
            // which counts as 156.
            return bitmapDrawable.getBitmap().getByteCount() / 1024;
        }
    };

    /**
     * The context is not kept, and one cache serves every caller.
     */
    public static synchronized ThumbnailCache getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailCache();
        }
        return instance;
    }

    /**
     * Give the cached thumbnail, or start the task that loads it.
     * @return the thumbnail, or null while it is loading
     */
    public BitmapDrawable getBitmap(String fileName, ThumbnailLoadTask task) {
        BitmapDrawable bitmapDrawable = cache.get(fileName);
        if (bitmapDrawable == null) {
            // Every miss starts its own task, so the same file can load twice. A task can run only
            // once, so callers must pass a fresh one each call.
            task.execute();
        }
        return bitmapDrawable;
    }

    /**
     * Package-private: ThumbnailLoadTask fills it once a decode finishes.
     */
    void put(String fileName, BitmapDrawable bitmapDrawable) {
        cache.put(fileName, bitmapDrawable);
    }
}
