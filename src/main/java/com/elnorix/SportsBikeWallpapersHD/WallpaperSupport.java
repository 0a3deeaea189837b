package com.elnorix.SportsBikeWallpapersHD;

public final class WallpaperSupport
{

    // Wallpapers are switched on in this app
    public static boolean isDisabled() {
        // Fixed at false, with no device or settings check.
        return false;
    }
}
