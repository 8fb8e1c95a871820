package com.dravetor.daneshjo.model;

/**
 * One stored person info entry: its row id, key, value and show flag (1 shows it as an extra
 * profile row).
 */
public class ScoredItem {

    private int id;
    private String label;
    private String value;
    private int show;

    public ScoredItem() {
    }

    public ScoredItem(String label, String value, int show) {
        this.label = label;
        this.value = value;
        this.show = show;
    }

    /** The table row id. */
    public void setId(int id) {
        this.id = id;
    }

    /** The info key, e.g. "PersonName". */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The info value. */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The show flag. */
    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
