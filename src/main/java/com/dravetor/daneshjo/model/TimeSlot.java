package com.dravetor.daneshjo.model;

/**
 * The name UniFoodService, DatabaseHelper and ListSorter give a FoodReserve.
 */
public class TimeSlot extends FoodReserve {
}
