/*
 * Holds a navigation drawer entry's title and icon, both set once by the constructor and only read
 * afterward.
 */
package com.dravetor.daneshjo.NavigationDrawer;

import android.graphics.drawable.Drawable;

public class DrawerItem {
    private String title;
    private Drawable icon;
    public DrawerItem(String title, Drawable icon){
        this.title=title;
        this.icon=icon;
    }

    public String getTitle(){
        return title;
    }
    public Drawable getIcon(){
        return icon;
    }
}
