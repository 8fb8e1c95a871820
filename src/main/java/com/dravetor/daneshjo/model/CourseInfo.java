package com.dravetor.daneshjo.model;

/**
 * One course of the weekly schedule: course, teacher, day id, class number and place, start and
 * end time, exam date and time.
 */
public class CourseInfo {

    private int id;
    private String courseName;
    private String teacherName;
    private String dayId;
    private String classNumber;
    private String classPlace;
    private String startTime;
    private String endTime;
    private String examDate;
    private String examTime;

    /** The table row id. */
    public void setId(int id) {
        this.id = id;
    }

    /** The course name. */
    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /** The teacher's name. */
    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /** The week day id of the class. */
    public String getDayId() {
        return dayId;
    }

    public void setDayId(String dayId) {
        this.dayId = dayId;
    }

    /** The class number. */
    public String getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }

    /** The class place. */
    public String getClassPlace() {
        return classPlace;
    }

    public void setClassPlace(String classPlace) {
        this.classPlace = classPlace;
    }

    /** The start time of the class. */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /** The end time of the class. */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /** The exam date. */
    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    /** The exam time. */
    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }
}
