/*
 * Starts the given intent from the given activity through startActivity.
 */
package com.elnorix.SportsBikeWallpapersHD;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher
{

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
