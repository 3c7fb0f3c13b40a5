/*
 * Integer ids that name bindable properties for the data-binding bindings and observable beans.
 * _all (0) stands for every property at once. The values are not consecutive, and each must match
 * the ids the generated bindings were built with.
 */
package com.quameto;

/** Generated binding ids (alphabetical), as the bindings and observable beans use them. */
public class BR {
    public static final int _all = 0;
    public static final int checkd = 5;
    public static final int city = 6;
    public static final int data = 9;
    public static final int day = 10;
    public static final int duobaoBean = 12;
    public static final int filterName = 14;
    public static final int handler = 17;
    public static final int hour = 18;
    public static final int loginActivity = 27;
    public static final int minute = 31;
    public static final int owner = 35;
    public static final int place = 38;
    public static final int result = 44;
    public static final int school = 46;
    public static final int second = 48;
    public static final int sortBarType = 50;
    public static final int stuCount = 51;
    public static final int todayStuCount = 52;
}
