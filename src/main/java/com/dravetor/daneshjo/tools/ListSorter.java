/*
 * Sorts raw lists in place in ascending order with a quadratic exchange sort, TimeSlot items by
 * timestamp and UserProfile items by day, and returns the same list. A swap puts the later item at
 * i and a freshly built copy of the earlier item at j. Only the properties copied in each method
 * are therefore carried to position j.
 */
package com.dravetor.daneshjo.tools;

import java.util.List;

import com.dravetor.daneshjo.model.TimeSlot;
import com.dravetor.daneshjo.model.UserProfile;

public class ListSorter {
    public static List sortReserveItems(List list) {
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = i + 1; j < list.size(); j++) {
                    // Elements are cast to TimeSlot, so any other element type throws
                    // ClassCastException.
                    TimeSlot itemI = (TimeSlot) list.get(i);
                    TimeSlot itemJ = (TimeSlot) list.get(j);
                    // Example with timestamps 30, 10, 20: at i=0, 30 and 10 swap; at i=1, 30 and
                    // 20 swap, giving 10, 20, 30. Each pass leaves the smallest remaining value at
                    // i.
                    if (itemI.getTimestamp() > itemJ.getTimestamp()) {
                        // The object moved to j is this copy, not itemI, and it holds only id,
                        // food name, plan id, reserve state, date, price and timestamp.
                        TimeSlot reserveItem = new TimeSlot();
                        reserveItem.setId(itemI.getId());
                        reserveItem.setFoodName(itemI.getFoodName());
                        reserveItem.setPlanId(itemI.getPlanId());
                        reserveItem.setReserveState(itemI.getReserveState());
                        reserveItem.setDate(itemI.getDate());
                        reserveItem.setFoodPrice(itemI.getFoodPrice());
                        reserveItem.setTimestamp(itemI.getTimestamp());


                        list.set(i, itemJ);
                        list.set(j, reserveItem);
                    }
                }
            }

        }
        return list;
    }

    public static List sortScheduleItems(List list) {
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = i + 1; j < list.size(); j++) {
                    UserProfile itemI = (UserProfile) list.get(i);
                    UserProfile itemJ = (UserProfile) list.get(j);
                    if (itemI.getDay() > itemJ.getDay()) {
                        // The copy placed at j holds only name, day, teacher, location, time and
                        // exam.
                        UserProfile profile = new UserProfile();
                        profile.setName(itemI.getName());
                        profile.setDay(itemI.getDay());
                        profile.setTeacher(itemI.getTeacher());
                        profile.setLocation(itemI.getLocation());
                        profile.setTime(itemI.getTime());
                        profile.setExam(itemI.getExam());

                        list.set(i, itemJ);
                        list.set(j, profile);
                    }
                }
            }

        }
        return list;
    }

}
