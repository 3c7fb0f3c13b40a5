package com.quameto.mvp.model.bean;

import java.util.List;

/**
 * Plain holder of a product list, each product with a title, a small_image and an int credits.
 */
public class ApiWelfareProduct {
    public List<WelfareProduct> list;

    public static class WelfareProduct {
        public String title;
        public String small_image;
        public int credits;
    }
}
