package app.stats;

/**
 * How urgently an event is sent: HIGH events leave the store before LOW ones. The code is the
 * priority column of the event tables; 3 marks the store's own clean-up rows.
 */
public enum StatsPriority {
    HIGH(1),
    LOW(2);

    public final int code;

    StatsPriority(int code) {
        this.code = code;
    }
}
