package com.dravetor.daneshjo.UpdateAPP;

/**
 * Set on a manual update check, so UpdateApp also says when there is no newer version.
 */
public class UpdateManager {
    public static boolean showNoUpdateUI = false;
}
