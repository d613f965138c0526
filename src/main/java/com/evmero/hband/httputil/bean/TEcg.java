/*
 * Two levels: the outer object holds a time, a type and a list of EcgData records. Each record
 * keeps its summary values as strings (averages, lead and eight results) and its signal and
 * per-beat series as int arrays. There are no setters, so every field is null or zero until
 * something fills it. The getters return the stored arrays themselves, not copies.
 */
package com.evmero.hband.httputil.bean;

import java.util.List;

/**
 * ECG results from the server: the download time, the type and the records.
 */
public class TEcg {
    private String time;
    private String type;
    private List<EcgData> datas;

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public List<EcgData> getDatas() {
        return datas;
    }

    /**
     * Static nested class, so a record exists without an outer TEcg instance.
     */
    public static class EcgData {
        private String date;
        private String testTime;
        private String mac;
        private String type;
        private String state;
        private String duration;
        private String frequency;
        private String uploadFrequency;
        private String aveHeart;
        private String aveResRate;
        private String aveHrv;
        private String aveQT;
        private String lead;
        private String ecgType;
        /**
         * EcgItemsBean holds the eight diagnosis results as a single int array, so turning one of
         * these records into a row means parsing result1 to result8 in order.
         */
        private String result1;
        private String result2;
        private String result3;
        private String result4;
        private String result5;
        private String result6;
        private String result7;
        private String result8;
        private String requestId;
        /**
         * A plain count stored beside filterSignals; nothing in this class checks that it matches
         * that array's length.
         */
        private int filterCount;
        private int[] originalSignals;
        private int[] filterSignals;
        private int[] hearts;
        private int[] hrvs;
        private int[] resRates;
        private int[] rrs;
        private int[] qts;

        public String getDate() {
            return date;
        }

        public String getTestTime() {
            return testTime;
        }

        public String getMac() {
            return mac;
        }

        public String getType() {
            return type;
        }

        public String getState() {
            return state;
        }

        public String getDuration() {
            return duration;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getUploadFrequency() {
            return uploadFrequency;
        }

        /**
         * Averages are stored as text, so a non-numeric or null value only shows up when a caller
         * parses it.
         */
        public String getAveHeart() {
            return aveHeart;
        }

        public String getAveResRate() {
            return aveResRate;
        }

        public String getAveHrv() {
            return aveHrv;
        }

        public String getAveQT() {
            return aveQT;
        }

        public String getLead() {
            return lead;
        }

        public String getEcgType() {
            return ecgType;
        }

        public String getResult1() {
            return result1;
        }

        public String getResult2() {
            return result2;
        }

        public String getResult3() {
            return result3;
        }

        public String getResult4() {
            return result4;
        }

        public String getResult5() {
            return result5;
        }

        public String getResult6() {
            return result6;
        }

        public String getResult7() {
            return result7;
        }

        public String getResult8() {
            return result8;
        }

        public String getRequestId() {
            return requestId;
        }

        public int getFilterCount() {
            return filterCount;
        }

        /**
         * Returns the stored array itself, so writing into the result changes this record, and the
         * same holds for every array getter below.
         */
        public int[] getOriginalSignals() {
            return originalSignals;
        }

        public int[] getFilterSignals() {
            return filterSignals;
        }

        public int[] getHearts() {
            return hearts;
        }

        public int[] getHrvs() {
            return hrvs;
        }

        public int[] getResRates() {
            return resRates;
        }

        public int[] getRrs() {
            return rrs;
        }

        public int[] getQts() {
            return qts;
        }
    }
}
