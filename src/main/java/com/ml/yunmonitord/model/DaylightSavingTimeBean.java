/*
 * Daylight saving settings: an enable flag, a type and an offset, plus start and stop moments held
 * as DayBean. Each DayBean stores the device's packed strings and fills its numeric fields only
 * when its parse methods run, so callers set the strings, call the parse methods and only then
 * read month, week, day, hour and minute.
 */
package com.ml.yunmonitord.model;

/**
 * Daylight saving settings. offset is in minutes on a camera and the device's DSTBias on an NVR.
 */
public class DaylightSavingTimeBean {
    private int enable;
    private int offset;
    private int type;
    private DayBean startDay;
    private DayBean stopDay;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DayBean getStartDay() {
        return startDay;
    }

    public void setStartDay(DayBean startDay) {
        this.startDay = startDay;
    }

    public DayBean getStopDay() {
        return stopDay;
    }

    public void setStopDay(DayBean stopDay) {
        this.stopDay = stopDay;
    }

    /**
     * A start or stop moment: monthWeekDay is "MMWWDD" (month, week of the month, weekday) and time
     * is "HHmmss". The parse methods split them into the numeric fields.
     */
    public static class DayBean {
        private String monthWeekDay;
        private String time;
        private int month;
        private int week;
        private int day;
        private int hour;
        private int minute;

        public String getMonthWeekDay() {
            return monthWeekDay;
        }

        public void setMonthWeekDay(String monthWeekDay) {
            this.monthWeekDay = monthWeekDay;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Reads fixed two-digit slots, so "030207" gives month 3, week 2 and day 7, and month,
         * week and day read 0 until this runs. A null string throws NullPointerException, a string
         * shorter than six characters throws StringIndexOutOfBoundsException, and non-digits throw
         * NumberFormatException.
         */
        public void parseMonthWeekDay() {
            month = Integer.parseInt(monthWeekDay.substring(0, 2));
            week = Integer.parseInt(monthWeekDay.substring(2, 4));
            day = Integer.parseInt(monthWeekDay.substring(4, 6));
        }

        /**
         * Only the first four characters are used, so seconds are dropped: "023045" gives hour 2
         * and minute 30. Until this runs, getHour and getMinute return 0.
         */
        public void parseTime() {
            hour = Integer.parseInt(time.substring(0, 2));
            minute = Integer.parseInt(time.substring(2, 4));
        }

        public int getMonth() {
            return month;
        }

        public int getWeek() {
            return week;
        }

        public int getDay() {
            return day;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }
    }
}
