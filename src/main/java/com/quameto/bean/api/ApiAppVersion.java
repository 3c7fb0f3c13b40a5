/*
 * Holds an app version reply: version code and name, content text and url.
 */
package com.quameto.bean.api;

public class ApiAppVersion {
    public int versioncode;
    public String versionname;
    public String content;
    public String url;
}
