package app.stats;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stats preferences: the config, the push times and the clean-up totals.
 */
public class PrefsStore {
    public final SharedPreferences preferences;

    public PrefsStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("stats_prefs", Context.MODE_PRIVATE);
    }
}
