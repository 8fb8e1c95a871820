package com.dravetor.daneshjo.model;

/**
 * The ForgetFoodCard answer: its result value and tracking code.
 */
public class PersonName {

    private String value;
    private String trackingCode;

    /** The result value. */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The tracking code. */
    public String getTrackingCode() {
        return trackingCode;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }
}
