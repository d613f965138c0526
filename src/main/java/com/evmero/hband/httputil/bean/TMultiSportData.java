/*
 * Holds one multi-sport record in two levels: PData carries the whole record's start and end clock
 * parts, totals and counters, plus a list of SingleRecordModels with per-minute detail. Every
 * number there is a primitive int, so one that was not filled reads as 0 and cannot be told from a
 * real zero. The minute lists hold boxed Integers, which may contain null entries, and locations
 * reuse TGpsPoint, whose coordinates stay strings to parse.
 */
package com.evmero.hband.httputil.bean;

import java.util.List;

/**
 * A multi-sport record from the server: the summary and its minutes.
 */
public class TMultiSportData {
    /**
     * Null until filled, so check getpData before reading any summary value.
     */
    private PData pData;

    public PData getpData() {
        return pData;
    }

    /**
     * Start and end each come as six separate ints; to get a duration a caller must combine all
     * six, e.g. 10:59:30 to 11:00:05 is 35 seconds even though hour, minute and second all change.
     */
    public static class PData {
        private int startYear;
        private int startMon;
        private int startDay;
        private int startHour;
        private int startMinute;
        private int startSecond;
        private int endYear;
        private int endMon;
        private int endDay;
        private int endHour;
        private int endMinute;
        private int endSecond;
        private int step;
        private int dis;
        private int cal;
        private int sport;
        /**
         * Stored apart from singleRecordModelsList, so it and the list's size can differ; loop on
         * the list's own size.
         */
        private int recordCount;
        /**
         * A pause count and a pause length kept as two ints; neither is derived from the minutes
         * here.
         */
        private int spauseTimes;
        private int spauseDuration;
        private int swolf;
        private int aveSwolf;
        private int swimTrips;
        private int swingArmTimes;
        private int impulseTimes;
        private int exitTag;
        private int sportType;
        private int gpsTag;
        /**
         * Null if not filled; each element is one SingleRecordModels minute.
         */
        private List<SingleRecordModels> singleRecordModelsList;

        public int getStartYear() {
            return startYear;
        }

        public int getStartMon() {
            return startMon;
        }

        public int getStartDay() {
            return startDay;
        }

        public int getStartHour() {
            return startHour;
        }

        public int getStartMinute() {
            return startMinute;
        }

        public int getStartSecond() {
            return startSecond;
        }

        public int getEndYear() {
            return endYear;
        }

        public int getEndMon() {
            return endMon;
        }

        public int getEndDay() {
            return endDay;
        }

        public int getEndHour() {
            return endHour;
        }

        public int getEndMinute() {
            return endMinute;
        }

        public int getEndSecond() {
            return endSecond;
        }

        public int getStep() {
            return step;
        }

        public int getDis() {
            return dis;
        }

        public int getCal() {
            return cal;
        }

        public int getSport() {
            return sport;
        }

        public int getRecordCount() {
            return recordCount;
        }

        public int getSpauseTimes() {
            return spauseTimes;
        }

        public int getSpauseDuration() {
            return spauseDuration;
        }

        public int getSwolf() {
            return swolf;
        }

        public int getAveSwolf() {
            return aveSwolf;
        }

        public int getSwimTrips() {
            return swimTrips;
        }

        public int getSwingArmTimes() {
            return swingArmTimes;
        }

        public int getImpulseTimes() {
            return impulseTimes;
        }

        public int getExitTag() {
            return exitTag;
        }

        public int getSportType() {
            return sportType;
        }

        public int getGpsTag() {
            return gpsTag;
        }

        public List<SingleRecordModels> getSingleRecordModelsList() {
            return singleRecordModelsList;
        }
    }

    /**
     * One minute: recordMinute marks it, and each metric (sports, steps, cals, diss, hearts,
     * swolfs, swimFrequencys) is its own Integer list. Nothing here ties the lists' lengths
     * together, so index each by its own size, and unboxing a null entry throws
     * NullPointerException.
     */
    public static class SingleRecordModels {
        private int recordMinute;
        private List<Integer> sports;
        private List<Integer> steps;
        private List<Integer> cals;
        private List<Integer> diss;
        private List<Integer> hearts;
        private List<Integer> swolfs;
        private List<Integer> swimFrequencys;
        /**
         * spauseTag and impulseByte are single ints for the whole minute, not lists.
         */
        private int spauseTag;
        private int impulseByte;
        private List<TGpsPoint> locations;

        public int getRecordMinute() {
            return recordMinute;
        }

        public List<Integer> getSports() {
            return sports;
        }

        public List<Integer> getSteps() {
            return steps;
        }

        public List<Integer> getCals() {
            return cals;
        }

        public List<Integer> getDiss() {
            return diss;
        }

        public List<Integer> getHearts() {
            return hearts;
        }

        public List<Integer> getSwolfs() {
            return swolfs;
        }

        public List<Integer> getSwimFrequencys() {
            return swimFrequencys;
        }

        public int getSpauseTag() {
            return spauseTag;
        }

        public int getImpulseByte() {
            return impulseByte;
        }

        public List<TGpsPoint> getLocations() {
            return locations;
        }
    }
}
