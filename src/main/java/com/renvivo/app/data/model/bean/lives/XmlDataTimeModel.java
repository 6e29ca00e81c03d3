/*
 * Holds a parsed description of rights and weekly time windows: a raw rights string, a Right
 * object of integer fields, and a list of Week entries that each carry begin/end string pairs.
 * Right, Week and BeginEndTime are non-static inner classes, so each instance is tied to an
 * enclosing XmlDataTimeModel (created as model.new Week()). Serializing one of them also writes
 * that enclosing model. Callers fill mTimeList and then look entries up by number with getWeek.
 */
package com.renvivo.app.data.model.bean.lives;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XmlDataTimeModel implements Serializable {

    private static final long serialVersionUID = 3185583844949019012L;
    public String right;

    /**
     * Starts as an empty Right, so its fields can be set without a null check; they hold 0 or null
     * until assigned.
     */
    public Right classRight = new Right();

    /**
     * Starts empty and keeps insertion order, which is the order getWeek scans.
     */
    public List<Week> mTimeList = new ArrayList<>();

    /**
     * Linear scan that returns the first Week whose week equals the argument, so with duplicates
     * the earliest added wins. It returns null when nothing matches, including on an empty list:
     * with weeks 1 and 3 stored, getWeek(2) gives null.
     */
    public Week getWeek(int week) {
        for (Week w : mTimeList) {
            if (w.week == week) {
                return w;
            }
        }
        return null;
    }

    public class Right implements Serializable{
        public String manageuser ;
        public int talk;
        public int node;
        public int videonum;
        public int video;
        public int alarm;
        public int screen;
        public int ptz;

        @Override
        public String toString() {
            return "Right{" +
                    "alarm=" + alarm +
                    ", manageuser='" + manageuser + '\'' +
                    ", node=" + node +
                    ", ptz=" + ptz +
                    ", screen=" + screen +
                    ", talk=" + talk +
                    ", video=" + video +
                    ", videonum=" + videonum +
                    '}';
        }
    }

    public class Week implements Serializable {

        private static final long serialVersionUID = 1L;
        public int week;
        public List<BeginEndTime> mBeginEndTimeList = new ArrayList<>();

        public void setWeek(int week) {
            this.week = week;
        }

        /**
         * Appends in call order with no check for duplicates, overlap or begin preceding end. The
         * strings are stored exactly as given.
         */
        public void addBeginEndTime(String beginTime, String endTime) {
            mBeginEndTimeList.add(new BeginEndTime(beginTime, endTime));
        }

        @Override
        public String toString() {
            return "Week{" +
                    "week=" + week +
                    ", mBeginEndTimeList=" + mBeginEndTimeList +
                    '}';
        }
    }

    /**
     * Keeps both times as unparsed strings; any format checking or comparison is left to the code
     * that reads them.
     */
    public class BeginEndTime implements Serializable {

        public BeginEndTime(String beginTime, String endTime) {
            this.begin = beginTime;
            this.end = endTime;
        }

        public String begin;
        public String end;

        @Override
        public String toString() {
            return "BeginEndTime{" +
                    "begin='" + begin + '\'' +
                    ", end='" + end + '\'' +
                    '}';
        }
    }

    /**
     * Nests the inner toString results; the lists print through List.toString, which calls each
     * element's own toString.
     */
    @Override
    public String toString() {
        return "XmlDataTimeModel{" +
                "right='" + right + '\'' +
                ", classRight=" + classRight +
                ", mTimeList=" + mTimeList +
                '}';
    }

}
