package com.dravetor.daneshjo.model;

/**
 * The ForgetFoodCard answer: its result value and tracking code. UniFoodService sets
 * value/trackingCode, ForgetCardTask reads them as firstName/lastName.
 */
public class PersonName {

    private String value;
    private String trackingCode;

    /** The result value. */
    public String getFirstName() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The tracking code. */
    public String getLastName() {
        return trackingCode;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }
}
