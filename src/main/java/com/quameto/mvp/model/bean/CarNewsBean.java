package com.quameto.mvp.model.bean;

import java.util.List;

/**
 * One page of news: a more flag and items with title, source and time.
 */
public class CarNewsBean {
    public boolean hasmore;
    public List<CarNews> list;

    public static class CarNews {
        public String title;
        public String source;
        public String time;
    }
}
