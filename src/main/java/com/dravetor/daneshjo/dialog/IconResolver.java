/*
 * Maps reservation status codes and profile-info keys to drawable resource ids.
 */
package com.dravetor.daneshjo.dialog;

import com.dravetor.daneshjo.R;

import java.util.HashMap;

public class IconResolver {
    private static HashMap iconMap = null;
    /**
     * 1, -1 and -2 each have their own background; every other code, 0 included, gets the cancel
     * background.
     */
    public static int statusBackground(int status){
        switch (status){
            case 1:
                return R.drawable.background_status_reserved;
            case -1:
                return R.drawable.background_status_not_reserve;
            case -2:
                return R.drawable.background_status_red;
            default:
                return R.drawable.background_status_cancel;

        }
    }

    /**
     * Builds the key map on the first call and reuses it after that. "StudentCode" gives the code
     * icon, while keys not in the map, such as null or "Email", fall back to the city icon.
     */
    public static int infoIcon(String key){
        if (iconMap == null){
            iconMap = new HashMap();
            iconMap.put("CityName", R.drawable.ic_info_city);
            iconMap.put("StudentCode",R.drawable.ic_info_code);
            iconMap.put("PersonIdentyNo",R.drawable.ic_info_shenasname);
            iconMap.put("PersonNationalNo",R.drawable.ic_info_meli);
            iconMap.put("PersonMobileNo",R.drawable.ic_info_mobile);
            iconMap.put("PersonTypeName",R.drawable.ic_info_type);
        }
        Integer iconId = (Integer)iconMap.get(key);
        return iconId == null ? R.drawable.ic_info_city : iconId;
    }


}
