package com.ml.yunmonitord.view.timebar;

/**
 * The recording time bar of the playback screen. The controller only builds its parts.
 */
public class TimeRuleView {

    /**
     * One recorded span, in seconds from the start of the day.
     */
    public static class TimePart {
        public int startTime;
        public int endTime;
    }
}
