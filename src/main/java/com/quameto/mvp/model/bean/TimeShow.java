/*
 * Data-binding observable that holds a time split into day, hour, minute and second strings; each
 * setter stores its value first and then calls notifyPropertyChanged with the matching BR id so
 * bound views refresh that field.
 */
package com.quameto.mvp.model.bean;

import android.databinding.BaseObservable;

import com.quameto.BR;

public class TimeShow extends BaseObservable {

    private String day, hour, minute, second;

    public String getDay() {
        return day;
    }

    /**
     * The field is assigned before the notification so a view that reads getDay when notified gets
     * the new value.
     */
    public void setDay(String day) {
        this.day = day;
        notifyPropertyChanged(BR.day);
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
        notifyPropertyChanged(BR.hour);
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
        notifyPropertyChanged(BR.minute);
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
        notifyPropertyChanged(BR.second);
    }
}
