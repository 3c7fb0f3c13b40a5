/*
 * Holds a selected car's name and price, both as text, and is Serializable.
 */
package com.quameto.bean.buycar;

import java.io.Serializable;

public class CarSelectBean implements Serializable {
    public String name;
    public String price;
}
