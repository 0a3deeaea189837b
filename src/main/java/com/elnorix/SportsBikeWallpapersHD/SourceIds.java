package com.elnorix.SportsBikeWallpapersHD;

import android.content.Context;

public final class SourceIds
{

    // Source id of the app's content; this app has one source
    public static int get(Context context) {
        // Always zero, whatever the context.
        return 0;
    }
}
