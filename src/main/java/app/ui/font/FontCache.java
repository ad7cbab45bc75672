/*
 * Creates typefaces from asset files and records each one in a static map keyed by asset path.
 */
package app.ui.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCache {
    public static Map<String, Typeface> cache = new HashMap<String, Typeface>();

    public static Typeface loadTypeface(Context context, String assetPath) {
        // A new Typeface is created on every call, and its entry replaces any earlier entry for
        // that path.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
        cache.put(assetPath, typeface);
        return typeface;
    }
}
