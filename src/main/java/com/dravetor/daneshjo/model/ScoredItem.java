package com.dravetor.daneshjo.model;

/**
 * One stored person info entry: its row id, key, value and show flag (1 shows it as an extra
 * profile row).
 */
public class ScoredItem {

    private int rank;
    private String label;
    private String detail;
    private int score;

    public ScoredItem() {
    }

    public ScoredItem(String label, String detail, int score) {
        this.label = label;
        this.detail = detail;
        this.score = score;
    }

    /** The table row id. */
    public void setRank(int rank) {
        this.rank = rank;
    }

    /** The info key, e.g. "PersonName". */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The info value. */
    public String getDetail() {
        return detail;
    }

    public String getValue() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /** The show flag. */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
