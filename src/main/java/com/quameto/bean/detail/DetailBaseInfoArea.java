/*
 * Holds the basic-info slice of a detail: TextButton links for the intro and the route, a Location
 * for the address, and a list of phone numbers.
 */
package com.quameto.bean.detail;

import com.quameto.bean.Location;
import com.quameto.bean.TextButton;

import java.util.List;

/** Basic facts: owner id, intro link, address, phones, bus route. */
public class DetailBaseInfoArea {
    private long id;
    private TextButton jxdetail;
    private Location jxaddress;
    /**
     * Each entry is one phone number kept as a string.
     */
    private List<String> tel;
    private TextButton rountline;

    public long getId() {
        return id;
    }

    public TextButton getJxdetail() {
        return jxdetail;
    }

    public Location getJxaddress() {
        return jxaddress;
    }

    public List<String> getTel() {
        return tel;
    }

    public TextButton getRountline() {
        return rountline;
    }
}
