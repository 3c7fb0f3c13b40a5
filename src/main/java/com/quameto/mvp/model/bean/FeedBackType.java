package com.quameto.mvp.model.bean;

import java.io.Serializable;

/**
 * An id and name pair; being Serializable lets it travel as an Intent extra.
 */
public class FeedBackType implements Serializable {
    public int id;
    public String name;
}
