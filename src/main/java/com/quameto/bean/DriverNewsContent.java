/*
 * Models a news reply: a ListEntity with the hasmore flag and a list of articles, each carrying
 * title, source and time as text.
 */
package com.quameto.bean;

import java.util.List;

public class DriverNewsContent {
    public ListEntity list;

    public static class ListEntity {
        public boolean hasmore;
        public List<ArticlesEntity> articles;

        public static class ArticlesEntity {
            public String title;
            public String source;
            public String time;
        }
    }
}
