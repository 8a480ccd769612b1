package org.zenbetec.bic.util;

/**
 * Class to keep track of elapsed time
 */
public class Timer {
    private long startTime = 0;
    private long timeElapsed = 0;
    private static final double MILLISECONDS_IN_SECOND = 1000.0;
    private static final double SECONDS_IN_MINUTE = 60.0;

    /**
     * Method to start the timer, basically keeps track of the current system time
     */
    public void start() {
        startTime = System.currentTimeMillis();
    }
    /**
     * Calculates the time elapsed from when the timer was started, until the current time
     */
    public void stop() {
        // If start was never called, stop leaves the elapsed time at 0. Each stop measures from
        // the last start.
        if (startTime != 0) {
            timeElapsed = System.currentTimeMillis() - startTime;
        }
    }
    public long getTimeElapsed() {
        return timeElapsed;
    }
    /**
     * Return the elapsed time in seconds
     */
    public double getSecondsElapsed() {
        return timeElapsed / MILLISECONDS_IN_SECOND;
    }
    /**
     * Return the elapsed time in minutes
     */
    public double getMinutesElapsed() {
        // For example, 90000 ms gives 90.0 s, and 90.0 / 60 gives 1.5 minutes.
        return (timeElapsed / MILLISECONDS_IN_SECOND) / SECONDS_IN_MINUTE;
    }
}
