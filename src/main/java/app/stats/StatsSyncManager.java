/*
 * Uploads locally stored stats events to a configured server and records cleanup summaries when
 * uploads fail. A SyncTask calls sendEvents for one tag, or for every known tag on "flush_all".
 * sendEvents repeatedly takes a pending batch from StatsStore and hands it to pushEvents, which
 * POSTs it and, on HTTP 200, deletes the sent rows and updates "last_push_time". Failed
 * counter-tag passes go through sendCleanupCheck, which stores a "clean_up" row and sets
 * "is_clean_up_event_generated"; the next successful push then queues a "clean_up_aggr" row.
 * Running totals and flags live in SharedPreferences, and the config is read once from them at
 * construction.
 */
package app.stats;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.common.CommonUtils;
import app.stats.log.StatsLogger;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import timber.log.Timber;

public class StatsSyncManager {
    public static StatsSyncManager instance;
    public StatsConfig config;
    public Context appContext;
    public StatsStore dbHelper;
    public PrefsStore prefs;

    public StatsSyncManager(Context context){
        appContext = context.getApplicationContext();
        prefs = new PrefsStore(context);
        Gson jsonParser = new Gson();
        // The config is parsed from the JSON string stored under "stats_config"; Gson returns null
        // when that key is absent, so config can be null, which sendCleanupCheck checks for.
        config = jsonParser.fromJson(prefs.preferences.getString("stats_config", null), StatsConfig.class);
        dbHelper = new StatsStore(context);
    }

    /**
     * Runs one sync pass; it is an inner class so that it reaches the manager that created it
     * through StatsSyncManager.this.
     */
    public class SyncTask implements Runnable {
        public String eventTag;

        public SyncTask(String eventTag) {
            this.eventTag = eventTag;
        }

        @Override
        public void run() {
            // When CommonUtils.eventNames is null, "flush_all" falls through to the else branch
            // and is sent as an ordinary tag name.
            if("flush_all".equals(eventTag) &&
                    CommonUtils.eventNames != null) {
                //flush all the events
                for(String tagName : CommonUtils.eventNames){
                    sendEvents(StatsSyncManager.this, tagName);
                }
            }else{
                sendEvents(StatsSyncManager.this, eventTag);
            }
        }
    }

    /**
     * The caller passes the manager explicitly. success ends up false if any single attempt
     * failed, even one that a later retry recovered: a failed first try followed by a successful
     * second try still leaves success false.
     */
    public static void sendEvents(StatsSyncManager stats, String tagName) {
        boolean success = true;
        // Holds the manager's monitor for the whole pass, so passes on one manager never overlap;
        // sendCleanupCheck synchronizes on the same object, which is re-entrant here.
        synchronized (stats) {
            // When offline, the pass does nothing, including no cleanup check.
            if (CommonUtils.isOnline(stats.appContext)) {
                // Read once, so every batch in this pass is fetched with the same config version.
                int configVersion = stats.config.configVersion;
                // first is the id list used in the DELETE and second is the JSON payload; null
                // means nothing is pending, and the loop depends on a successful push deleting
                // those rows so that the next call returns a new batch.
                Pair recStruct = stats.dbHelper.getPendingRows(configVersion, tagName);
                while (recStruct != null) {
                    boolean pushSuccess = false;
                    // each batch is tried up to three times
                    for (int retry = 0; !pushSuccess && retry <= 2; retry++) {
                        pushSuccess = stats.pushEvents((String) recStruct.first, (String) recStruct.second, tagName);
                        success = (success && pushSuccess);
                    }
                    // A batch that failed every try stays stored for a later pass.
                    if (!pushSuccess) {
                        break;
                    }
                    recStruct = stats.dbHelper.getPendingRows(configVersion, tagName);
                }

                // Only the three counter tags trigger a cleanup check; other failing tags only
                // log. StatsLogger.warnNotInitialized ignores its message and level, so these
                // warnings print only its fixed line.
                if (!success
                        && (tagName.equals("counterpremium") || tagName.equals("counter") || tagName.equals("counterstage"))) {
                    StatsLogger.getInstance().warnNotInitialized("[StatsSyncManager] triggering cleanup check as unable to send events", Log.WARN);
                    stats.sendCleanupCheck();
                }else if(!success){
                    StatsLogger.getInstance().warnNotInitialized("[StatsSyncManager] "+tagName+" not valid event tag", Log.WARN);
                }
            }
        }
    }

    /**
     * Returns early if config, store or prefs is missing.
     */
    public synchronized void sendCleanupCheck() {
        if(config == null || dbHelper == null || prefs == null)
            return;

        // Missing totals default to 0, 0 and null.
        Integer lowPriorityCount = prefs.preferences.getInt("total_low_priority_event_count", 0);
        Integer highPriorityCount = prefs.preferences.getInt("total_high_priority_event_count", 0);
        String aggregateCounter = prefs.preferences.getString("total_aggregate_counter", null);

        StatsCounters counters = new StatsCounters(lowPriorityCount, highPriorityCount, aggregateCounter);
        // The summary is collected under the current counter tag using the stored totals.
        HashMap<String, Object> summaryMap = dbHelper.collectSummary(getCounterTag(), counters);
        // Writes the counters object's values back to prefs after collectSummary has received it,
        // even when no summary is returned.
        saveCounters(counters);
        if(summaryMap != null)
            sendCleanupEvent(summaryMap);
    }



    /**
     * Both stored times default to 0 when they were never saved; CommonUtils.formatTimestamp
     * formats them.
     */
    public final String getCurrentTime() {
        long currentNTPTimeInMillis = prefs.preferences.getLong("ntp_utc_time", 0L);
        long deviceTimeInMillis = prefs.preferences.getLong("device_time", 0L);
        return CommonUtils.formatTimestamp(currentNTPTimeInMillis, deviceTimeInMillis);
    }

    public final String getCounterTag(){
        // counterMode true gives "counter", false gives "counterstage"; cleanup rows are queued
        // under this tag.
        return config.counterMode ?
                    "counter" :
                    "counterstage";
    }

    /**
     * Returns true only on an HTTP 200 reply, and on that path it also deletes the sent rows. The
     * URL is baseUrl with the tag appended, so a baseUrl ending in "/v1/" and the tag "counter"
     * give ".../v1/counter".
     */
    public final boolean pushEvents(String idList, String stats, String tagName) {
        Timber.i("ids " + idList, new Object[0]);
        boolean success = false;
        String urlString = config.baseUrl + tagName;
        StatsLogger.getInstance().warnNotInitialized("[StatsSyncManager] Syncing for " + "ids: " + idList + " tag: " + tagName, Log.DEBUG);

        try {
            Timber.i("pushString: " + stats);
            Timber.i("urlString: " + urlString);
            boolean validInput;
            try {
                // parsing only checks that the payload is well-formed
                new JsonParser().parse(stats);
                validInput = true;
            } catch (Exception e) {
                StatsLogger.getInstance().error("[StatsUtils] Exception in validateStatsInput " + e.toString());
                validInput = false;
            }
            if (validInput) {
                HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                // signed headers are sent only when a signing key is configured
                if (!TextUtils.isEmpty(config.signingKey)) {
                    // The timestamp is in seconds, and the same value goes into the header and
                    // into the signature.
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
                    connection.setRequestProperty("X-TNL-APPID", config.appId);
                    connection.setRequestProperty("X-TNL-APPVERSION", config.appVersion);
                    connection.setRequestProperty("X-TNL-DEVICEID", config.deviceId);
                    connection.setRequestProperty("X-TNL-DEVICEOS", "android");
                    connection.setRequestProperty("X-TNL-FEATURES", "-");
                    connection.setRequestProperty("X-TNL-TIMESTAMP", timestamp);
                    // The signature is computed from the same "-" and "android" values sent in the
                    // features and OS headers.
                    connection.setRequestProperty("X-TNL-SIG", CommonUtils.signRequest(config, "-", "android", timestamp));
                }
                OutputStream outputStream = connection.getOutputStream();
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                outputStream.write(stats.getBytes());
                outputStream.flush();
                StatsLogger.getInstance().warnNotInitialized("[StatsUtils] Payload size " + stats.getBytes().length, Log.DEBUG);
                // Any other status, including other 2xx codes, counts as failure; an IOException
                // from the connection is caught below and also returns false.
                success = connection.getResponseCode() == 200;
            }
        } catch (Exception e) {
            StatsLogger.getInstance().error("[StatsUtils] Exception in isPushSuccessful " + e.getMessage());
            success = false;
        }
        if (success) {
            StatsLogger.getInstance().info("[StatsSyncManager] " + tagName + " push successful ids: " + idList);
            SQLiteOpenHelper openHelper = dbHelper.openHelper;
            // Deletion is serialized on the store's own SQLiteOpenHelper, and the helper is closed
            // in finally even when the delete fails.
            synchronized (openHelper) {
                String tableName = CommonUtils.toTableName(tagName);
                try {
                    if (!TextUtils.isEmpty(idList)) {
                        // idList is inserted into the SQL as is, so it must already be a
                        // parenthesized list such as "(1,2,3)". An empty idList skips the delete,
                        // but the push still counts as a success.
                        openHelper.getWritableDatabase().execSQL("DELETE from " + tableName + " WHERE id IN " + idList + ";");
                        StatsLogger.getInstance().info("[DBHelper] marked rows removed");
                    }
                } catch (SQLiteException e) {
                    StatsLogger.getInstance().error(String.format("[DBHelper] Exception remove pending rows from %s failed ", tableName)
                            + e.toString());
                } finally {
                    openHelper.close();
                }
            }
            // Set by sendCleanupEvent. The stored totals are turned into one "clean_up_aggr" row,
            // then cleared, and the flag is reset, so this block runs once per cleanup.
            if(prefs.preferences.getBoolean("is_clean_up_event_generated", false)){
                HashMap<String, Object> cleanUpEvent = new HashMap<>();
                String userId = config.userId;
                String deviceId = config.deviceId;
                String lastPushTime = prefs.preferences.getString("last_push_time", null);
                int lowPriorityCount = prefs.preferences.getInt("total_low_priority_event_count", 0);
                int highPriorityCount = prefs.preferences.getInt("total_high_priority_event_count", 0);
                String aggregateCounter = prefs.preferences.getString("total_aggregate_counter", null);
                cleanUpEvent.put("kingdom", "debug");
                cleanUpEvent.put("phylum", "clean_up_aggr");
                cleanUpEvent.put("user_id", userId);
                cleanUpEvent.put("account_id", "");
                cleanUpEvent.put("device_id", deviceId);
                cleanUpEvent.put("session_id", SessionTracker.buildSessionKey(userId,deviceId));
                cleanUpEvent.put("u_event_id", 0);
                cleanUpEvent.put("u_ref_id", 0);
                cleanUpEvent.put("event_id", "0");
                cleanUpEvent.put("ref_id", "0");
                cleanUpEvent.put("app_id", config.appId);
                String currentTime = getCurrentTime();
                cleanUpEvent.put("counter", lowPriorityCount);
                cleanUpEvent.put("tribe", highPriorityCount);
                // Gson JSON-encodes the stored string, so a value abc becomes "\"abc\"" and a
                // missing value becomes "null".
                cleanUpEvent.put("family", new Gson().toJson(aggregateCounter));
                // genus holds the previous push time, because "last_push_time" is overwritten only
                // after this block.
                cleanUpEvent.put("genus", lastPushTime);
                cleanUpEvent.put("species", currentTime);

                cleanUpEvent.put("date", currentTime);
                if(appContext != null) {
                    String networkInfo = CommonUtils.getNetworkType(appContext);
                    cleanUpEvent.put("network_info", networkInfo);
                }
                cleanUpEvent.put("app_ver", config.appVersion);
                dbHelper.addRow(3, cleanUpEvent,getCounterTag());
                prefs.preferences.edit().putBoolean("is_clean_up_event_generated", true).commit();
                // Clearing the totals makes the next sendCleanupCheck start again from 0, 0 and
                // null.
                prefs.preferences.edit().remove("total_low_priority_event_count").commit();
                prefs.preferences.edit().remove("total_high_priority_event_count").commit();
                prefs.preferences.edit().remove("total_aggregate_counter").commit();
                prefs.preferences.edit().putBoolean("is_clean_up_event_generated", false).commit();
            }
            // Recorded after every successful push, whether or not an aggregate row was built.
            prefs.preferences.edit().putString("last_push_time", getCurrentTime()).commit();

        } else {
            // On failure nothing is deleted, so the rows are sent again in a later pass.
            StatsLogger.getInstance().error("[StatsSyncManager] " + tagName + " push failed ids: " + idList);
        }

        return success;
    }

    public final void saveCounters(StatsCounters counters){
        prefs.preferences.edit().putInt("total_low_priority_event_count", counters.lowPriorityCount).commit();
        prefs.preferences.edit().putInt("total_high_priority_event_count", counters.highPriorityCount).commit();
        prefs.preferences.edit().putString("total_aggregate_counter", counters.aggregateCounter).commit();
    }

    /**
     * Fills the summary map in place, overwriting any keys with the same names, and queues it as a
     * row under the counter tag. The flag it sets makes the next successful push add the aggregate
     * row.
     */
    public final void sendCleanupEvent(HashMap<String, Object> cleanUpEvent){
        String userId = config.userId;
        String deviceId = config.deviceId;
        String lastPushTime = prefs.preferences.getString("last_push_time", null);
        cleanUpEvent.put("kingdom", "debug");
        cleanUpEvent.put("phylum", "clean_up");
        cleanUpEvent.put("user_id", userId);
        cleanUpEvent.put("account_id", "");
        cleanUpEvent.put("device_id", deviceId);
        cleanUpEvent.put("session_id", SessionTracker.buildSessionKey(userId,deviceId));
        cleanUpEvent.put("u_event_id", 0);
        cleanUpEvent.put("u_ref_id", 0);
        cleanUpEvent.put("event_id", "0");
        cleanUpEvent.put("ref_id", "0");
        cleanUpEvent.put("app_id", config.appId);
        cleanUpEvent.put("date", getCurrentTime());
        cleanUpEvent.put("genus", lastPushTime);
        if(appContext != null) {
            String networkInfo = CommonUtils.getNetworkType(appContext);
            cleanUpEvent.put("network_info", networkInfo);
        }
        cleanUpEvent.put("app_ver", config.appVersion);
        dbHelper.addRow(3, cleanUpEvent,getCounterTag());
        prefs.preferences.edit().putBoolean("is_clean_up_event_generated", true).commit();
    }
}
