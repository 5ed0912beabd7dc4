package com.belribex.member.model;

/**
 * One day of a venue's opening hours, with up to two opening ranges. A range whose start or end is
 * empty is not shown.
 */
public class DayOfOperation {

    private DayOfWeek dayOfWeek;
    private boolean enabled;
    private String firstStartTime;
    private String firstEndTime;
    private String secondStartTime;
    private String secondEndTime;

    public DayOfWeek getDayOfWeek() {
        return dayOfWeek;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getFirstStartTime() {
        return firstStartTime;
    }

    public String getFirstEndTime() {
        return firstEndTime;
    }

    public String getSecondStartTime() {
        return secondStartTime;
    }

    public String getSecondEndTime() {
        return secondEndTime;
    }
}
