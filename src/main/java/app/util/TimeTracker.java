/*
 * Singleton stopwatch that keeps start, end and stop timestamps in static fields, so every caller
 * reads the same values; each getter returns 0 until its matching mark runs.
 */
package app.util;

public class TimeTracker {

    private static long startTime;
    private static long endTime;
    private static long stopTime;

    private static TimeTracker instance;
    private TimeTracker() {}

    public static TimeTracker getInstance() {
        if (instance == null)
            synchronized (TimeTracker.class) {
                if (instance == null) {
                    instance = new TimeTracker();
                }
            }
        return instance;
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    public void clearStartTime() {
        // Puts startTime back to 0, the same value it has before any markStart.
        startTime = 0;
    }

    public void markEnd() { endTime = System.currentTimeMillis(); }

    public void markStop() { stopTime = System.currentTimeMillis(); }

    public long getStartTime() { return startTime; }

    public long getEndTime() { return endTime; }

    public long getStopTime() { return stopTime; }

    /**
     * Records stop first and end second, both from the wall clock a moment apart.
     */
    public void finish() {
        //先标记停止，再标记结束时间
        TimeTracker.getInstance().markStop();
        TimeTracker.getInstance().markEnd();

    }

}
