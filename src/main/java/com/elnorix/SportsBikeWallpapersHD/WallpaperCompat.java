package com.elnorix.SportsBikeWallpapersHD;

import android.content.Context;
import android.content.Intent;

public final class WallpaperCompat
{

    // The "Set as" chooser is the way to set a wallpaper
    public static boolean isChooserPreferred() {
        // Fixed at true, with no device check.
        return true;
    }

    // No fallback: without a chooser the gallery sets the wallpaper itself
    public static boolean hasFallback() {
        return false;
    }

    // Open the system's wallpaper picker
    public static void openFallback(Context context) {
        // The context must be able to start activities. Outside an activity, Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
