/*
 * Loads one thumbnail. doInBackground decodes the named asset, stores it in the shared
 * ThumbnailCache and returns it. onPostExecute then runs on the main thread and sets the image
 * only if the view's tag still equals this file name. A view must therefore be tagged with the
 * file name before the task runs, or it never receives the image.
 */
package com.elnorix.SportsBikeWallpapersHD;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

// Decodes a thumbnail from the assets off the main thread
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable>
{

    private final ImageView imageView;
    private final String fileName;
    private final Context context;

    public ThumbnailLoadTask(ImageView imageView, String fileName) {
        this.imageView = imageView;
        this.fileName = fileName;
        // Assets and resources are read through the application context.
        context = imageView.getContext().getApplicationContext();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            InputStream is = context.getAssets().open(fileName);
            try {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is));
                ThumbnailCache.getInstance(context).put(fileName, bitmapDrawable);
                return bitmapDrawable;
            } finally {
                is.close();
            }
        } catch (IOException e) {
            // A failed read yields null, which onPostExecute ignores, so the view keeps whatever
            // it showed.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable bitmapDrawable) {
        // a recycled view may show another photo by now
        if (bitmapDrawable != null && fileName.equals(imageView.getTag())) {
            imageView.setImageDrawable(bitmapDrawable);
            // Clearing the tag marks the view as filled; the test checks that the tag is null
            // after loading.
            imageView.setTag(null);
        }
    }
}
