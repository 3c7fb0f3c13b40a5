/*
 * The fields have getters but no setters, so nothing in this class writes them.
 */
package com.quameto.mvp.model.bean;

/** A training ground of a school. */
public class TrainAddrBean {
    private String name;
    private String address;
    private String area;
    /**
     * The coordinates are doubles that default to 0 when unset.
     */
    private double lat;
    private double lon;
    /**
     * Kept as a string and shown as given by TrainAddrAdapter.
     */
    private String distance;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getDistance() {
        return distance;
    }
}
