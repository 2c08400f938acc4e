/*
 * Holds a position plus a list of time intervals, each with start and end values and a display
 * string. Both classes are Serializable, so the whole tree can be written with Java serialization.
 */
package com.jaldevik.bookkeeping.bean;

import java.io.Serializable;
import java.util.List;

public class SqlDateBean implements Serializable {
    private int position;
    /**
     * Serialization works only if the list's runtime class is itself serializable, such as
     * ArrayList; the List interface does not promise that.
     */
    private List<TimeInterval> times;

    public int getPosition() {
        return position;
    }

    public List<TimeInterval> getTimes() {
        return times;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTimes(List<TimeInterval> times) {
        this.times = times;
    }

    /**
     * Must stay Serializable because it sits inside times. With no serialVersionUID declared,
     * changing its fields changes the computed id and stops older serialized data from being read
     * back.
     */
    public static class TimeInterval implements Serializable{
        private long endTime;
        private long startTime;
        private String timeStr;

        public long getEndTime() {
            return endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }
    }
}
