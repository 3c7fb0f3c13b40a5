package com.quameto.bean;

import java.io.Serializable;

/** A place on the map: latitude, longitude and address text. */
public class Location implements Serializable {
    private double lat;
    private double lon;
    private String address;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getAddress() {
        return address;
    }
}
