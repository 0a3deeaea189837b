package com.elnorix.SportsBikeWallpapersHD;

// Stand-in for the ad network: there is no ad SDK, so no ad is loaded and the ad layout stays empty.

import android.app.Activity;
import android.widget.LinearLayout;

public final class ContentAds
{

    /**
     * Does nothing, so the given layout keeps whatever it already holds.
     */
    public static void load(Activity activity, LinearLayout adLayout) {
    }
}
