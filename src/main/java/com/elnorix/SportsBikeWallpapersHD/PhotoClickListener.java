/*
 * A single callback that takes the int position of a clicked photo.
 */
package com.elnorix.SportsBikeWallpapersHD;

public interface PhotoClickListener
{
    void onPhotoClick(int position);
}
