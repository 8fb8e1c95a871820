package com.dravetor.daneshjo.model;

/**
 * One card of the weekly schedule list: the course (city), teacher (country), time (phone),
 * place (email) and exam (address) texts, the week day it is grouped under (age), and which face
 * of the card shows (flipState: 1 front, 2 back).
 */
public class UserProfile {

    private String city;
    private String country;
    private String phone;
    private String email;
    private String address;
    private int age;
    private int flipState;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getFlipState() {
        return flipState;
    }

    public void setFlipState(int flipState) {
        this.flipState = flipState;
    }
}
