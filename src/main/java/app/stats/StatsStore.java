package app.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.CommonUtils;

/**
 * Events waiting to be sent, one table per event kind (see CommonUtils.toTableName), each row a
 * JSON payload with its priority.
 */
public class StatsStore {
    static final int BATCH_SIZE = 50;
    private static final String[] TABLES = {"user", "sessions", "events", "payments", "appsflyer_sdk"};

    private static SQLiteOpenHelper shared;
    private static Context sharedContext;

    /** One helper per process, so the manager and the sync share its lock. */
    public final SQLiteOpenHelper openHelper;

    public StatsStore(Context context) {
        openHelper = helper(context.getApplicationContext());
    }

    private static synchronized SQLiteOpenHelper helper(Context context) {
        if (shared == null || sharedContext != context) {
            shared = create(context);
            sharedContext = context;
        }
        return shared;
    }

    private static SQLiteOpenHelper create(Context context) {
        return new SQLiteOpenHelper(context, "stats.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, priority INTEGER NOT NULL, payload TEXT NOT NULL)");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Stores one event under the table of tagName; returns its row id, or -1 for an unknown tag. */
    public long addRow(int priority, HashMap<String, Object> row, String tagName) {
        String table = CommonUtils.toTableName(tagName);
        if (table.isEmpty()) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("priority", priority);
        values.put("payload", new Gson().toJson(row));
        synchronized (openHelper) {
            return openHelper.getWritableDatabase().insert(table, null, values);
        }
    }

    /**
     * The next batch of tagName's events, HIGH priority first: their ids as "(1,2,3)" and the body
     * to send, {"config_version": n, "events": [...]}. Null when none are waiting.
     */
    public Pair<String, String> getPendingRows(int configVersion, String tagName) {
        String table = CommonUtils.toTableName(tagName);
        if (table.isEmpty()) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        StringBuilder events = new StringBuilder();
        synchronized (openHelper) {
            try (Cursor cursor = openHelper.getReadableDatabase().query(table, new String[]{"id", "payload"},
                    null, null, null, null, "priority, id", String.valueOf(BATCH_SIZE))) {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                    events.append(events.length() == 0 ? "" : ",").append(cursor.getString(1));
                }
            }
        }
        if (ids.isEmpty()) {
            return null;
        }
        String body = "{\"config_version\":" + configVersion + ",\"events\":[" + events + "]}";
        return new Pair<>("(" + String.join(",", ids) + ")", body);
    }

    /**
     * Clears the waiting events of tagName, adding how many there were of each priority and per
     * counter name to counters. Returns the clean-up summary (counter: LOW count, tribe: HIGH
     * count, family: the per-counter counts), or null when nothing was waiting.
     */
    public HashMap<String, Object> collectSummary(String tagName, StatsCounters counters) {
        String table = CommonUtils.toTableName(tagName);
        if (table.isEmpty()) {
            return null;
        }
        int low = 0;
        int high = 0;
        Map<String, Integer> perCounter = new HashMap<>();
        synchronized (openHelper) {
            SQLiteDatabase db = openHelper.getWritableDatabase();
            try (Cursor cursor = db.query(table, new String[]{"priority", "payload"}, "priority <> ?",
                    new String[]{"3"}, null, null, null)) {
                while (cursor.moveToNext()) {
                    if (cursor.getInt(0) == StatsPriority.HIGH.code) {
                        high++;
                    } else {
                        low++;
                    }
                    JsonObject payload = JsonParser.parseString(cursor.getString(1)).getAsJsonObject();
                    String counter = payload.has("counter") ? payload.get("counter").getAsString() : "";
                    perCounter.merge(counter, 1, Integer::sum);
                }
            }
            if (low + high == 0) {
                return null;
            }
            db.delete(table, "priority <> ?", new String[]{"3"});
        }
        if (counters.aggregateCounter != null) {
            JsonObject previous = JsonParser.parseString(counters.aggregateCounter).getAsJsonObject();
            for (String key : previous.keySet()) {
                perCounter.merge(key, previous.get(key).getAsInt(), Integer::sum);
            }
        }
        counters.lowPriorityCount += low;
        counters.highPriorityCount += high;
        counters.aggregateCounter = new Gson().toJson(perCounter);
        HashMap<String, Object> summary = new HashMap<>();
        summary.put("counter", low);
        summary.put("tribe", high);
        summary.put("family", counters.aggregateCounter);
        return summary;
    }
}
