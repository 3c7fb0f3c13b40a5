/*
 * Data holder bound into the insurance layout as the binding's result.
 */
package com.quameto.nmvp.insurance;

public class InsuranceBean {
    public String title;
    public String subtitle;
}
