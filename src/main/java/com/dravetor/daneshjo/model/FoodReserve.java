package com.dravetor.daneshjo.model;

/**
 * One food reservation: its row id, menu plan id, date (m/d/yyyy), food name, price, reserve
 * state and a sortable date key.
 */
public class FoodReserve {

    private int id;
    private int planId;
    private String date;
    private String foodName;
    private int foodPrice;
    private int reserveState;
    private long timestamp;

    /** The table row id. */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The menu plan id (RestaurantFoodMenuPlanID). */
    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    /** The food plan date, m/d/yyyy. */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** The food name. */
    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    /** The food price in rials. */
    public int getFoodPrice() {
        return foodPrice;
    }

    public void setFoodPrice(int foodPrice) {
        this.foodPrice = foodPrice;
    }

    /** The reserve state (ReserveStateID). */
    public int getReserveState() {
        return reserveState;
    }

    public void setReserveState(int reserveState) {
        this.reserveState = reserveState;
    }

    /** The date as a yyyyMMdd key, for sorting. */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
