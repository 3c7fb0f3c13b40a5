/*
 * Incremental sync request: it overrides "full" to "0" and adds the token, with null stored as "",
 * plus a "1"/"0" login flag.
 */
package com.quameto.dao.database.cloudsync;

public class CloudSyncTask extends CloudSyncRequest {

    public CloudSyncTask(String userId, String token, boolean login) {
        super(userId);
        put("full", "0");
        put("token", token == null ? "" : token);
        put("login", login ? "1" : "0");
    }
}
