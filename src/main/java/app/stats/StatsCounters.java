package app.stats;

/**
 * Running totals of the events removed by clean-up checks: how many of each priority, and the
 * count per counter name as a JSON object.
 */
public class StatsCounters {
    public int lowPriorityCount;
    public int highPriorityCount;
    public String aggregateCounter;

    public StatsCounters(int lowPriorityCount, int highPriorityCount, String aggregateCounter) {
        this.lowPriorityCount = lowPriorityCount;
        this.highPriorityCount = highPriorityCount;
        this.aggregateCounter = aggregateCounter;
    }
}
