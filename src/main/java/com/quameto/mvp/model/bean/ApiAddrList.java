/*
 * Plain public fields with no logic; places and each Place's strings stay null until set.
 */
package com.quameto.mvp.model.bean;

import java.util.List;

/** A school's registration places. */
public class ApiAddrList {
    public List<Place> places;

    public static class Place {
        public String area;
        public String name;
        public String address;
    }
}
