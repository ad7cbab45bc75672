package app.stats.log;

import timber.log.Timber;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton logger that forwards messages to the logging tree.
 */
public class StatsLogger {
    public static StatsLogger instance;
    public String tagName;
    public List<?> entries;

    /**
     * The tag is the fully qualified name, "app.stats.log.StatsLogger".
     */
    public StatsLogger() {
        tagName = StatsLogger.class.getName();
        entries = new ArrayList<>();
    }

    /**
     * Returns singleton instance of this class
     *
     * @return StatsLogger object
     */
    public static StatsLogger getInstance() {
        // Created lazily on the first call.
        if(instance == null){
            instance = new StatsLogger();
        }
        return instance;
    }

    /**
     * Logs the error message
     *
     * @param messageText error message
     */
    public void error(String messageText) {
        Timber.e(messageText, new Object[0]);
        // warnNotInitialized ignores both arguments, so the level passed here has no effect.
        warnNotInitialized(messageText, Log.WARN);
    }

    /**
     * Logs the information message.
     *
     * @param messageText information message
     */
    public void info(String messageText) {
        Timber.i(messageText, new Object[0]);
        warnNotInitialized(messageText, Log.DEBUG);
    }

    /**
     * Reports that this logger is not initialized or disabled; the message and level are not used.
     *
     * @param messageText  message
     * @param level report level
     */
    public final void warnNotInitialized(String messageText, int level) {
        Timber.i(tagName+" CLogger not initialized/disabled", new Object[0]);
    }

}
