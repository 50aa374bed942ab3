/*
 * Records fetch timings per key in memory and reduces them to two figures: one sampled duration
 * and a success rate. A caller calls begin with a key and start time, then finish with the same
 * key, an end time and the result. Only samples whose times are both positive, with the end after
 * the start, count as complete and feed getSingleFetchTime and getFetchSuccessPercent. Both return
 * TimeFormat.TIME_NO_INFO when nothing has completed. Samples stay in one HashMap keyed by the
 * caller's string until remove or clear, with no synchronization.
 */
package com.lantavel.common.remotemodule.ui.stats;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class FetchStats {
    private static final String TAG = FetchStats.class.getSimpleName();

    /**
     * Seeded from the clock in the constructor and used to pick which completed sample
     * getSingleFetchTime reports.
     */
    private Random random = null;
    private HashMap<String, Sample> samples = null;

    public FetchStats() {
        samples = new HashMap<>();
        random = new Random();
        random.setSeed(System.currentTimeMillis());
    }

    public void clear() {
        samples.clear();
    }

    /**
     * A new sample replaces a missing or unfinished one, so calling begin twice restarts the
     * clock. A completed sample is kept and the call is ignored until remove or clear. A time of
     * zero or less leaves the sample unstarted, so finish on it does nothing.
     */
    public void begin(String key, long time) {
        Sample e = samples.get(key);
        if (e == null || !e.isComplete()) {
            Sample v = new Sample();
            v.startTime = time;
            v.succeeded = false;
            samples.put(key, v);
        }
    }

    /**
     * Ignored for unknown or unstarted keys. An end time not later than the start leaves the
     * sample incomplete, so it stays pending and both statistics skip it.
     */
    public void finish(String key, long time, boolean result) {
        Sample v = samples.get(key);
        if (v != null && v.isStarted()) {
            v.completeTime = time;
            v.succeeded = result;
        }
    }

    public void remove(String key) {
        samples.remove(key);
    }

    public boolean isPending(String key) {
        Sample e = samples.get(key);
        return (e != null && e.isStarted() && !e.isComplete());
    }

    /**
     * Picks one completed sample at random rather than averaging them. Returns that sample's
     * bucketed duration from getStatValue if it succeeded and -1 if it failed. Returns
     * TIME_NO_INFO when the map is empty or nothing has completed.
     */
    public int getSingleFetchTime() {
        if (samples.isEmpty()) return TimeFormat.TIME_NO_INFO;

        ArrayList<Sample> completed = new ArrayList<Sample>();
        Iterator it = samples.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            String key = (String) pairs.getKey();
            Sample value = (Sample) pairs.getValue();
            if (value.isComplete()) {
                completed.add(value);
            }
        }
        int size = completed.size();
        if (size <= 0) {
            completed.clear();
            return TimeFormat.TIME_NO_INFO;
        }

        int index = random.nextInt(size);
        Sample e = completed.get(index);
        // -1 marks a sample whose fetch did not succeed
        int value = -1;
        if (e.succeeded) value = e.getStatValue();
        Log.i(TAG, "getSingleFetchTime: all sample size: " + size + ", get a random: " + index +
                " post a stats value: " + value + ", startTime: " + e.startTime +
                ", completeTime: " + e.completeTime + ", cost: " + (e.completeTime-e.startTime) +
                ", value: " + value);
        completed.clear();
        return value;
    }

    /**
     * Reports the success share among completed samples, rounded to the nearest ten percent.
     * Example: 7 of 9 gives a rate of 0.777, so value is 7 and t is 77; 77 % 10 is 7, so value
     * becomes 8 and the result is 80. If all succeeded the result is 100.
     */
    public int getFetchSuccessPercent() {
        if (samples.isEmpty()) return TimeFormat.TIME_NO_INFO;

        int posted = 0;
        int success = 0;
        Iterator it = samples.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            String key = (String) pairs.getKey();
            Sample value = (Sample) pairs.getValue();
            if (value.isComplete()) {
                posted++;
                if (value.succeeded) success++;
            }
        }
        if (posted == 0) return TimeFormat.TIME_NO_INFO;

        float rate = (float)success / posted;
        int value = (int) (rate * 10);
        int t = (int) (rate * 100);
        if (t % 10 >= 5) value++;
        if (value > 10) value = 10;
        int result = value * 10;
        Log.i(TAG, "getFetchSuccessPercent: " + success + "/" + posted + ", " + result);
        return result;
    }

    /**
     * A time of -1 means not set; isStarted and isComplete test for positive values.
     */
    private class Sample {
        private long startTime = -1;
        private long completeTime = -1;
        private boolean succeeded = false;

        public Sample() {}

        public boolean isStarted() {
            return (startTime > 0);
        }

        public boolean isComplete() {
            return (startTime > 0 && completeTime > 0 && completeTime > startTime);
        }

        /**
         * Takes the whole seconds of the fetch, wraps them modulo 10 and raises the result to at
         * least 1. Example: 12,500 ms gives 12 and then 2, while 800 ms gives 0 and then 1. Any
         * result therefore lies in 1 to 9.
         */
        public int getStatValue() {
            int v = (int) ((completeTime - startTime) / 1000);
            int max = 10;
            v %= max;
            if(v < 1) {
                v=1;
            } else if (v > max) {
                v=11;
            }
            return v;
        }
    }
}
