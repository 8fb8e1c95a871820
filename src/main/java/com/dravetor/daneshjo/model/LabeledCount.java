package com.dravetor.daneshjo.model;

/**
 * One lost-card reason: its id, name and penalty in rials.
 */
public class LabeledCount {

    private int id;
    private String name;
    private int penalty;

    /** The reason id. */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The reason name. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The penalty in rials. */
    public int getPenalty() {
        return penalty;
    }

    public void setPenalty(int penalty) {
        this.penalty = penalty;
    }
}
