package com.evmero.hband.modle;

import java.util.List;

/**
 * The history summary from the server, one entry per day.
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

    public static class SportHistoryBean {
        private String date;
        private String step;

        public String getDate() {
            return date;
        }

        public String getStep() {
            return step;
        }
    }

    public static class SleepHistoryBean {
        private String date;
        private String deep;
        private String light;

        public String getDate() {
            return date;
        }

        public String getDeep() {
            return deep;
        }

        public String getLight() {
            return light;
        }
    }

    public static class PreciseSleepHistory {
        private String date;
        private String sleep;

        public String getDate() {
            return date;
        }

        public String getSleep() {
            return sleep;
        }
    }

    public static class HeartHistoryBean {
        private String date;
        private String dayHeart;

        public String getDate() {
            return date;
        }

        public String getDayHeart() {
            return dayHeart;
        }
    }

    public static class BloodHistoryBean {
        private String date;
        private String systolic;
        private String diastolic;

        public String getDate() {
            return date;
        }

        public String getSystolic() {
            return systolic;
        }

        public String getDiastolic() {
            return diastolic;
        }
    }
}
