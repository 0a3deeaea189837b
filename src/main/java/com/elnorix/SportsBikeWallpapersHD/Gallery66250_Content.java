/*
 * Shows one gallery photo at full size. The base class's onCreate sets the layout and toolbar, and
 * shows the Up arrow when the parent gallery class can be loaded. This class's onCreate then reads
 * the position from the launching intent, looks up that photo's file name and decodes it from the
 * assets into the photo view. Pressing Up finishes the screen.
 */
package com.elnorix.SportsBikeWallpapersHD;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

// Detail screen of the gallery: shows one photo full size
public class Gallery66250_Content extends AndromoActivity
{

    /**
     * Static and shared by every instance, since the helper keeps no fields.
     */
    private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery66250_activity_title);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The only parent; canReachParent finds it by name with Class.forName, so the Up arrow
        // appears whenever this class is present.
        return new String[] { Gallery66250.class.getName() };
    }

    @Override
    protected boolean isParentReachable() {
        return navHelper.canReachParent(this, "material");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery66250_activity_title);

        // With no extra, the first photo is shown.
        int position = getIntent().getIntExtra("index_position", 0);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery66250_photo_files);
        try {
            // The position indexes the full-size file list, which sits in the same asset folder as
            // the thumbnails. If the asset cannot be read, the exception is dropped and the view
            // stays empty.
            InputStream is = getAssets().open("Gallery66250/gallery_0/" + photoFiles[position]);
            ((ImageView) findViewById(R.id.photo)).setImageDrawable(Drawable.createFromStream(is, null));
            is.close();
        } catch (IOException e) {
            // No action
        }
    }
}
