package android.app.wallpaper;

// Test classpath only: an empty stand-in for this SDK 36 class, which Robolectric 4.18.1's
// WallpaperManager shadow names and the SDK 35 android.jar lacks (a compile-SDK 36 jar would hold it).
public class WallpaperDescription
{
}
