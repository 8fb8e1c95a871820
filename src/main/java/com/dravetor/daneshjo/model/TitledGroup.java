package com.dravetor.daneshjo.model;

/**
 * One row of the pay plan list: the plan text (title), the price text (subtitle) and the plan it
 * shows (detail).
 */
public class TitledGroup {

    private String title;
    private String subtitle;
    private Option detail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Option getDetail() {
        return detail;
    }

    public void setDetail(Option detail) {
        this.detail = detail;
    }
}
