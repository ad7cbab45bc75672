package app.stats;

/**
 * A session lasts as long as the app's process: its key joins the user, the device and the time
 * the session started.
 */
public final class SessionTracker {
    private static final long SESSION_START = System.currentTimeMillis();

    private SessionTracker() {
    }

    public static String buildSessionKey(String userId, String deviceId) {
        return userId + "_" + deviceId + "_" + SESSION_START;
    }
}
