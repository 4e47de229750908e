/*
 * Carries a voice alarm link reply: a result code and a list of AlarmLinkBean entries. Each entry
 * holds an alarm name, its time type, its link type and a check flag. Every field here is
 * write-only, set through setters, and there are no getters.
 */
package com.ml.yunmonitord.model;

import java.util.List;

/**
 * The alarms that a voice alarm can be linked to.
 */
public class VoiceAlarmLinkBean {
    private int resultcode;
    private List<AlarmLinkBean> alarmLinkList;

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    public void setAlarmLinkList(List<AlarmLinkBean> alarmLinkList) {
        this.alarmLinkList = alarmLinkList;
    }

    /**
     * Static nested class, so entries can be created without an enclosing VoiceAlarmLinkBean.
     */
    public static class AlarmLinkBean {
        private String alarm;
        private int alarmTimeType;
        private int detectLinkType;
        private boolean check;

        public void setAlarm(String alarm) {
            this.alarm = alarm;
        }

        public void setAlarmTimeType(int alarmTimeType) {
            this.alarmTimeType = alarmTimeType;
        }

        public void setDetectLinkType(int detectLinkType) {
            this.detectLinkType = detectLinkType;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
