/*
 * Holds one video's data and formats its duration for display.
 */
package com.quameto.bean.video;

import java.io.Serializable;
import java.util.Locale;

/** A teaching video: title, view count text, duration in seconds, cover. */
public class VideoInfoBean implements Serializable {
    private String id;
    private String title;
    private String view;
    private int duration;
    private String imagetiny;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getView() {
        return view;
    }

    /**
     * Splits the seconds into minutes and two-digit seconds, e.g. 125 gives "2:05" and 3600 gives
     * "60:00"; Locale.US keeps the digits ASCII whatever the device locale.
     */
    public String getShowDuration() {
        return String.format(Locale.US, "%d:%02d", duration / 60, duration % 60);
    }

    public String getImageTiny() {
        return imagetiny;
    }
}
