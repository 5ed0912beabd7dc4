/*
 * Holds a venue's opening hours as a list of per-day entries plus one overall status value. Both
 * fields are public, marked @Expose and bound to explicit JSON keys, so Gson can read and write
 * them directly. The getters and setters give the same access.
 */
package com.belribex.member.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class represent the Venue opening hours.
 */

public class HoursOfOperation {

    /**
     * The JSON key "hoursOfOperation" is bound to this inner list, not to the class itself, so the
     * list sits one level down inside the object.
     */
    @Expose
    @SerializedName("hoursOfOperation")
    public List<DayOfOperation> dayOfOperationList;

    @Expose
    @SerializedName("status")
    public HoursOfOperationStatus status;

    public HoursOfOperationStatus getStatus() {
        return status;
    }

    public void setStatus(HoursOfOperationStatus status) {
        this.status = status;
    }

    public List<DayOfOperation> getDayOfOperationList() {
        return dayOfOperationList;
    }

    public void setDayOfOperationList(List<DayOfOperation> dayOfOperationList) {
        this.dayOfOperationList = dayOfOperationList;
    }


    @Override
    public String toString() {
        return "HoursOfOperation{" +
                "status=" + status +
                ", dayOfOperationList=" + dayOfOperationList +
                '}';
    }
}
