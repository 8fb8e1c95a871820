/*
 * Static helpers that parse JSON arrays and objects and return a fallback instead of throwing.
 * When parsing, indexing or the lookup fails, they print the stack trace and return 0 for a
 * length, -1 for an int and null for a string. serializeReserveStates goes the other way and turns
 * a list of FoodReserve into a JSON array string.
 */
package com.dravetor.daneshjo.tools;

import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dravetor.daneshjo.model.FoodReserve;

public class JsonUtil {
    public static int getJsonArrayLength(String jsonArray) {
        int length = 0;
        try {
            length= new JSONArray(jsonArray).length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }
    public static int getIntFromJsonArray(String jsonArray, int itemPos, String key) {
        int value = -1;
        try {
            // The whole string is parsed again on each call, so reading n items this way parses it
            // n times.
            value = new JSONArray(jsonArray).getJSONObject(itemPos).getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    public static int optIntField(JSONObject obj, String key) {
        int value = -1;
        try {
            value = obj.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String serializeReserveStates(List reserveStateList) {
        String jsonList = null;
        try {
            JSONArray mainListObj = new JSONArray();

            // The raw list is cast per element, so a non-FoodReserve element throws inside the try
            // and the method returns null.
            for (FoodReserve reserveStateModel : (List<FoodReserve>) reserveStateList) {
                JSONObject obj = new JSONObject();
                obj.put("ReserveStateID", reserveStateModel.getReserveState());
                obj.put("RestaurantFoodMenuPlanID", reserveStateModel.getPlanId());

                mainListObj.put(obj);
            }
            Log.d("zzzzzzzz", mainListObj.toString());
            // Each element becomes an object with ReserveStateID and RestaurantFoodMenuPlanID, in
            // list order; an empty list gives "[]".
            jsonList = mainListObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonList;
    }
    public static String getStringFromJsonArray(String jsonArray, int itemPos, String key) {
        String value = null;
        try {
            value = new JSONArray(jsonArray).getJSONObject(itemPos).getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    public static String getStringField(JSONObject obj, String key) {
        String value = null;
        try {
            value = obj.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
