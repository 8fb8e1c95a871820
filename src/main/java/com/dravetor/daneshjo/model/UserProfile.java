package com.dravetor.daneshjo.model;

/**
 * One card of the weekly schedule list: the course name, teacher, time, place (location) and exam
 * texts, the week day it is grouped under (day), and which face of the card shows (flipState: 1
 * front, 2 back).
 */
public class UserProfile {

    private String name;
    private String teacher;
    private String time;
    private String location;
    private String exam;
    private int day;
    private int flipState;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getFlipState() {
        return flipState;
    }

    public void setFlipState(int flipState) {
        this.flipState = flipState;
    }
}
