/*
 * Builds DetailParams with the id and detail type set, leaving the school fields null.
 */
package com.quameto.common.model.params;

public class DetailParamsFactory {
    public static DetailParams create(long id, String detailType) {
        DetailParams params = new DetailParams();
        params.id = id;
        params.detailType = detailType;
        return params;
    }
}
