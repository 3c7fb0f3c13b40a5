package com.quameto.bean;

import java.io.Serializable;

/** Where a link leads: pagetype "web" (url), "jxdetail" (id), "settype" or "home". */
public class Action implements Serializable {
    private String pagetype;
    private String title;
    private String url;
    private long id;

    public String getPagetype() {
        return pagetype;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getId() {
        return id;
    }
}
