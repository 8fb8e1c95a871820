/*
 * Gives the rest of the app static access to fragments and app-wide objects. The fields are static
 * and nothing here clears them, so a fragment handed out once is the same object every later
 * caller gets while the class stays loaded.
 */
package com.dravetor.daneshjo.dialog;

import com.dravetor.daneshjo.AppConfig;
import com.dravetor.daneshjo.AppService;
import com.dravetor.daneshjo.AboutFragment;
import com.dravetor.daneshjo.ParentFragment;
import com.dravetor.daneshjo.ProfileInfoFragment;

/**
 * Each getter creates its object on the first call and returns that same instance on every later
 * call. All callers share one ProfileInfoFragment, ParentFragment, AppConfig, AppService and
 * AboutFragment.
 */
public class ServiceHolder {

    /**
     * Each field stays null until its getter first runs.
     */
    private static ProfileInfoFragment profileInfoFragment;
    private static ParentFragment parentFragment;
    private static AppConfig appConfig;
    private static AppService appService;
    private static AboutFragment aboutFragment;

    /**
     * Returns the stored ProfileInfoFragment, creating it only when the field is still null; the
     * other getters follow the same pattern.
     */
    public static ProfileInfoFragment getProfileInfoFragment() {
        if (profileInfoFragment == null)
            profileInfoFragment = new ProfileInfoFragment();
        return profileInfoFragment;
    }

    public static ParentFragment getParentFragment() {
        if (parentFragment == null)
            parentFragment = new ParentFragment();
        return parentFragment;
    }

    public static AppConfig getAppConfig() {
        if (appConfig == null)
            appConfig = new AppConfig();
        return appConfig;
    }

    public static AppService getAppService() {
        if (appService == null)
            appService = new AppService();
        return appService;
    }

    public static AboutFragment getAboutFragment() {
        if (aboutFragment == null)
            aboutFragment = new AboutFragment();
        return aboutFragment;
    }


}
