/*
 * Lifecycle contract for a load request: begin, pause and clear it, and query its status.
 */
package f.c.a.request;

public interface Request {

    void begin();

    void pause();

    boolean isComplete();

    void clear();

    boolean isCancelled();

    boolean isRunning();
}
