package com.dravetor.daneshjo.model;

/**
 * One course of the weekly schedule: course, teacher, day id, class number and place, start and
 * end time, exam date and time. UniFoodService sets it under these names, DatabaseHelper and
 * WeeklyScheduleFragment use name/note/room/teacher/capacity/location/description for some of
 * the same values.
 */
public class CourseInfo {

    private int code;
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
    public void setCode(int code) {
        this.code = code;
    }

    /** The course name. */
    public String getName() {
        return courseName;
    }

    public void setName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /** The teacher's name. */
    public String getNote() {
        return teacherName;
    }

    public void setNote(String teacherName) {
        this.teacherName = teacherName;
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
    public String getRoom() {
        return classPlace;
    }

    public void setRoom(String classPlace) {
        this.classPlace = classPlace;
    }

    public void setClassPlace(String classPlace) {
        this.classPlace = classPlace;
    }

    /** The start time of the class. */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTeacher() {
        return startTime;
    }

    public void setTeacher(String startTime) {
        this.startTime = startTime;
    }

    /** The end time of the class. */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCapacity() {
        return endTime;
    }

    public void setCapacity(String endTime) {
        this.endTime = endTime;
    }

    /** The exam date. */
    public String getLocation() {
        return examDate;
    }

    public void setLocation(String examDate) {
        this.examDate = examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    /** The exam time. */
    public String getDescription() {
        return examTime;
    }

    public void setDescription(String examTime) {
        this.examTime = examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }
}
