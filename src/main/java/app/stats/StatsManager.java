package app.stats;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;

import app.common.CommonUtils;
import app.stats.log.StatsLogger;

/**
 * Keeps the stats config and stores each sent event, with the user, device, session, app and time
 * it belongs to, under the counter tag for StatsSyncManager to push.
 */
public final class StatsManager {
    public static StatsManager instance;

    /** The part of the manager that knows the user the events belong to. */
    public final StatsManager UserAnalytics = this;

    private final Context appContext;
    private final PrefsStore prefs;
    private final StatsStore store;
    private StatsConfig config;

    private StatsManager(Context context) {
        appContext = context.getApplicationContext();
        prefs = new PrefsStore(appContext);
        store = new StatsStore(appContext);
        config = new Gson().fromJson(prefs.preferences.getString("stats_config", null), StatsConfig.class);
    }

    /** Starts the manager; defaults becomes the config unless one is stored already. */
    public static synchronized void init(Context context, StatsConfig defaults) {
        PrefsStore prefs = new PrefsStore(context);
        if (!prefs.preferences.contains("stats_config")) {
            prefs.preferences.edit().putString("stats_config", new Gson().toJson(defaults)).commit();
        }
        instance = new StatsManager(context);
    }

    public static StatsManager getInstance() {
        return instance;
    }

    public synchronized void setUserId(String userId) {
        if (config == null) {
            return;
        }
        config.userId = userId;
        prefs.preferences.edit().putString("stats_config", new Gson().toJson(config)).commit();
        if (StatsSyncManager.instance != null && StatsSyncManager.instance.config != null) {
            StatsSyncManager.instance.config.userId = userId;
        }
    }

    /** Stores the event for the next push; without a config it is dropped with a warning. */
    public synchronized void record(StatsEvent event) {
        if (config == null) {
            StatsLogger.getInstance().warnNotInitialized("[StatsManager] no config, event " + event.getEventId() + " dropped", 5);
            return;
        }
        HashMap<String, Object> row = new HashMap<>(event.getFields());
        String eventId = String.valueOf(event.getEventId());
        row.put("event_id", eventId);
        row.put("ref_id", eventId);
        row.put("user_id", config.userId);
        row.put("account_id", "");
        row.put("device_id", config.deviceId);
        row.put("session_id", SessionTracker.buildSessionKey(config.userId, config.deviceId));
        row.put("app_id", config.appId);
        row.put("app_ver", config.appVersion);
        row.put("date", CommonUtils.formatTimestamp(prefs.preferences.getLong("ntp_utc_time", 0L),
                prefs.preferences.getLong("device_time", 0L)));
        row.put("network_info", CommonUtils.getNetworkType(appContext));
        store.addRow(event.getPriority().code, row, config.counterMode ? "counter" : "counterstage");
    }
}
