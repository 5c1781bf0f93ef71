/*
 * Keeps one Typeface per asset name in a static map so each font file is read only once.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/** Typefaces from the app's assets, loaded once per name. */
public final class FontCache {
    private static final Map<String, Typeface> cache = new HashMap<>();

    public static synchronized Typeface get(Context context, String assetName) {
        Typeface typeface = cache.get(assetName);
        if (typeface == null) {
            // If the asset is missing, createFromAsset throws before put, so nothing is cached and
            // the next call tries again.
            typeface = Typeface.createFromAsset(context.getAssets(), assetName);
            cache.put(assetName, typeface);
        }
        return typeface;
    }
}
