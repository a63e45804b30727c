// Shim for Robolectric on SDK 35: Robolectric 4.18.1's ShadowWallpaperManager refers to this
// SDK 36 class, which android-all 15 lacks. It holds only what the shadow calls.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public class WallpaperDescription {

    /**
     * An empty array, so the shadow finds no crop hints.
     */
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
