package com.quameto.mvp.model.bean;

import android.databinding.BaseObservable;

/**
 * Bindable countdown parts. Each setter notifies its own property id, so only views bound to that
 * field refresh.
 */
public class TimeShow extends BaseObservable {

    private String day, hour, minute, second;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
        notifyPropertyChanged(10);
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
        notifyPropertyChanged(18);
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
        notifyPropertyChanged(31);
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
        notifyPropertyChanged(48);
    }
}
