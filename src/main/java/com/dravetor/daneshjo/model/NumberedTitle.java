package com.dravetor.daneshjo.model;

/**
 * A row text of the profile info list with a number (the row's icon resource, or 0/-1 for none).
 */
public class NumberedTitle {

    private int number;
    private String title;

    public NumberedTitle(int number, String title) {
        this.number = number;
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }
}
