package com.quameto.bean;

import java.io.Serializable;

/** A city of the city picker: id, name and province. */
public class City implements Serializable {
    private String id;
    private String name;
    private String provinceid;

    public City() {
    }

    public City(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProvinceId() {
        return provinceid;
    }
}
