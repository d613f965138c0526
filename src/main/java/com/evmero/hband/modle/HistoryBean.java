/*
 * Models the server's history summary as five lists of per-day entries, each a small nested class
 * holding the date and its values as strings. Each nested class implements Comparable on its date
 * string alone, so sorting a list orders the days by the text of their dates. The classes have
 * only getters, so a list missing from the data stays null, and callers must check for null before
 * sorting or iterating.
 */
package com.evmero.hband.modle;

import java.util.List;

/**
 * The history summary from the server, one entry per day; entries sort by date ("yyyy-MM-dd").
 */
public class HistoryBean {
    private List<SportHistoryBean> sportHistory;
    private List<SleepHistoryBean> sleepHistory;
    private List<PreciseSleepHistory> preciseSleepHistory;
    private List<HeartHistoryBean> heartHistory;
    private List<BloodHistoryBean> bloodHistory;

    public List<SportHistoryBean> getSportHistory() {
        return sportHistory;
    }

    public List<SleepHistoryBean> getSleepHistory() {
        return sleepHistory;
    }

    public List<PreciseSleepHistory> getPreciseSleepHistory() {
        return preciseSleepHistory;
    }

    public List<HeartHistoryBean> getHeartHistory() {
        return heartHistory;
    }

    public List<BloodHistoryBean> getBloodHistory() {
        return bloodHistory;
    }

    /**
     * One day's step total, kept as a string, so it must be parsed before any arithmetic.
     */
    public static class SportHistoryBean implements Comparable<SportHistoryBean> {
        private String date;
        private String step;

        public String getDate() {
            return date;
        }

        @Override
        public int compareTo(SportHistoryBean o) {
            // Plain String.compareTo: equal-length, zero-padded dates sort in day order, and a
            // null date on either side throws NullPointerException.
            return date.compareTo(o.date);
        }

        public String getStep() {
            return step;
        }
    }

    /**
     * deep and light hold the day's two sleep amounts as separate strings, so they need parsing
     * before they can be added or compared as numbers.
     */
    public static class SleepHistoryBean implements Comparable<SleepHistoryBean> {
        private String date;
        private String deep;
        private String light;

        public String getDate() {
            return date;
        }

        @Override
        public int compareTo(SleepHistoryBean o) {
            // Uses the same date-only ordering as the other entries, so two entries for the same
            // day compare as equal whatever their values.
            return date.compareTo(o.date);
        }

        public String getDeep() {
            return deep;
        }

        public String getLight() {
            return light;
        }
    }

    /**
     * Holds one day's precise sleep value as a single string.
     */
    public static class PreciseSleepHistory implements Comparable<PreciseSleepHistory> {
        private String date;
        private String sleep;

        public String getDate() {
            return date;
        }

        @Override
        public int compareTo(PreciseSleepHistory o) {
            return date.compareTo(o.date);
        }

        public String getSleep() {
            return sleep;
        }
    }

    /**
     * One day's heart value, kept as a string and ordered by date like the others.
     */
    public static class HeartHistoryBean implements Comparable<HeartHistoryBean> {
        private String date;
        private String dayHeart;

        public String getDate() {
            return date;
        }

        @Override
        public int compareTo(HeartHistoryBean o) {
            return date.compareTo(o.date);
        }

        public String getDayHeart() {
            return dayHeart;
        }
    }

    /**
     * Systolic and diastolic values for the day are kept as two separate strings.
     */
    public static class BloodHistoryBean implements Comparable<BloodHistoryBean> {
        private String date;
        private String systolic;
        private String diastolic;

        public String getDate() {
            return date;
        }

        @Override
        public int compareTo(BloodHistoryBean o) {
            return date.compareTo(o.date);
        }

        public String getSystolic() {
            return systolic;
        }

        public String getDiastolic() {
            return diastolic;
        }
    }
}
