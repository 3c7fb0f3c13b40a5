package com.quameto.common.model.params;

import java.io.Serializable;

/** What a detail load asks for: the id, the detail type ("jx" school, "jl" coach) and the school. */
public class DetailParams implements Serializable {
    public long id;
    public String detailType;
    public String jxid;
    public String jxname;
}
