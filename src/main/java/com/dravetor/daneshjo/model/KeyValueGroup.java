package com.dravetor.daneshjo.model;

/**
 * One row of the lost-card list: the reason text (value), the penalty text (key) and the reason
 * it shows (detail).
 */
public class KeyValueGroup {

    private String key;
    private String value;
    private LabeledCount detail;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public LabeledCount getDetail() {
        return detail;
    }

    public void setDetail(LabeledCount detail) {
        this.detail = detail;
    }
}
