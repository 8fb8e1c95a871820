package com.dravetor.daneshjo.tools;

import java.util.List;

import com.dravetor.daneshjo.model.TimeSlot;
import com.dravetor.daneshjo.model.UserProfile;

public class ListSorter {
    public static List sortReserveItems(List list) {
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = i + 1; j < list.size(); j++) {
                    TimeSlot itemI = (TimeSlot) list.get(i);
                    TimeSlot itemJ = (TimeSlot) list.get(j);
                    if (itemI.getTimestamp() > itemJ.getTimestamp()) {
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

    public static List sortMenuItems(List list) {
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = i + 1; j < list.size(); j++) {
                    UserProfile itemI = (UserProfile) list.get(i);
                    UserProfile itemJ = (UserProfile) list.get(j);
                    if (itemI.getAge() > itemJ.getAge()) {
                        UserProfile reserveItem = new UserProfile();
                        reserveItem.setCity(itemI.getCity());
                        reserveItem.setAge(itemI.getAge());
                        reserveItem.setCountry(itemI.getCountry());
                        reserveItem.setEmail(itemI.getEmail());
                        reserveItem.setPhone(itemI.getPhone());
                        reserveItem.setAddress(itemI.getAddress());

                        list.set(i, itemJ);
                        list.set(j, reserveItem);
                    }
                }
            }

        }
        return list;
    }

}
