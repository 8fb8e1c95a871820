package com.dravetor.daneshjo.model;

/**
 * One row of the reservation and report lists, ready for display: date, food, state, price,
 * week day, colours, the swipe hint, the state background and the reservation it shows.
 */
public class SearchSpec {

    private String persianDate;
    private String foodName;
    private String foodState;
    private String price;
    private String weekDay;
    private int statusColor;
    private int backgroundColor;
    private String hint;
    private int statusBackground;
    private boolean loading;
    private boolean changeable;
    private FoodReserve foodReserve;

    /** The Persian date. */
    public String getPersianDate() {
        return persianDate;
    }

    public void setPersianDate(String persianDate) {
        this.persianDate = persianDate;
    }

    /** The food name. */
    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    /** The food state text. */
    public String getFoodState() {
        return foodState;
    }

    public void setFoodState(String foodState) {
        this.foodState = foodState;
    }

    /** The price text. */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /** The week day name. */
    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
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
