package com.dravetor.daneshjo.model;

/**
 * One pay plan: its id, duration in months, description and price. UniFoodService sets them,
 * DialogHelper reads the id, description and price as index/label/hint.
 */
public class Option {

    private int id;
    private int durationMonth;
    private String description;
    private String money;

    /** The pay plan id. */
    public int getIndex() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDurationMonth(int durationMonth) {
        this.durationMonth = durationMonth;
    }

    /** The plan description. */
    public String getLabel() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The plan price in rials. */
    public String getHint() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
