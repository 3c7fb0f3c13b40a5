package com.quameto.bean;

/** A chapter of the question bank for one car type and kemu. */
public class Chapter {
    public int mid;
    public int carType;
    public int kemu;
    public String title;
    /** Number of questions, counted from the bank when it is read. */
    public int count;
}
