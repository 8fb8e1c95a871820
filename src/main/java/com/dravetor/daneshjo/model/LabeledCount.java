package com.dravetor.daneshjo.model;

/**
 * One lost-card reason: its id, name and penalty in rials. UniFoodService sets id/name/penalty,
 * DialogHelper reads them as index/label/count.
 */
public class LabeledCount {

    private int id;
    private String name;
    private int penalty;

    /** The reason id. */
    public int getIndex() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The reason name. */
    public String getLabel() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The penalty in rials. */
    public int getCount() {
        return penalty;
    }

    public void setPenalty(int penalty) {
        this.penalty = penalty;
    }
}
