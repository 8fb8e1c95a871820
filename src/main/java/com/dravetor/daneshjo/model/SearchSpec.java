package com.dravetor.daneshjo.model;

/**
 * One row of the reservation and report lists, ready for display: date, food, state, price,
 * week day, colours, the swipe hint, the state background and the reservation it shows.
 */
public class SearchSpec {

    private String title;
    private String subject;
    private String category;
    private String summary;
    private String tag;
    private int statusColor;
    private int backgroundColor;
    private String hint;
    private int statusBackground;
    private boolean loading;
    private boolean changeable;
    private FoodReserve foodReserve;

    /** The Persian date. */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The food name. */
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /** The food state text. */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /** The price text. */
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /** The week day name. */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** The resolved status colour. */
    public int getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    /** The resolved background colour. */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /** The reserve status text shown behind the row. */
    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /** The state background drawable resource. */
    public int getStatusBackground() {
        return statusBackground;
    }

    public void setStatusBackground(int statusBackground) {
        this.statusBackground = statusBackground;
    }

    /** True while a change of this row is running. */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** True when the row may be swiped (not past its cutoff). */
    public boolean isChangeable() {
        return changeable;
    }

    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
    }

    /** The reservation this row shows. */
    public FoodReserve getFoodReserve() {
        return foodReserve;
    }

    public void setFoodReserve(FoodReserve foodReserve) {
        this.foodReserve = foodReserve;
    }
}
