/*
 * Sync parameters as a string map: the user id, with null turned into "", and "full" set to "1".
 */
package com.quameto.dao.database.cloudsync;

import java.util.HashMap;

public class CloudSyncRequest extends HashMap<String, String> {

    public CloudSyncRequest(String userId) {
        put("userid", userId == null ? "" : userId);
        put("full", "1");
    }
}
