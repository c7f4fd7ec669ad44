package android.app.wallpaper;

/**
 * Test stand-in: Robolectric 4.18.1's wallpaper shadow names this API 36 class in its method
 * signatures, and SDK 35's android-all lacks it, so WallpaperManager failed to load.
 */
public final class WallpaperDescription {
}
