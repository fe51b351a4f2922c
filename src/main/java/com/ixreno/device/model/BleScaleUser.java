package com.ixreno.device.model;

import java.util.Date;

/**
 * A user as the scale stores it: an 8-byte id, up to three initials, birthday, height, gender and
 * activity level. The id goes by several names: the old-dialect parser and the controller call it
 * id, the command builders userId, the new-dialect parser timestamp (it reads it from the user
 * list) and the app uuid. They are one value.
 */
public class BleScaleUser {
    public static final long DEFAULT_TIMESTAMP = 0L;

    private long id = DEFAULT_TIMESTAMP;
    private String initials;
    private Date birthday;
    private int height;
    private char gender;
    private int activityLevel;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return id;
    }

    public long getTimestamp() {
        return id;
    }

    public void setTimestamp(long timestamp) {
        this.id = timestamp;
    }

    public long getUuid() {
        return id;
    }

    public void setUuid(long uuid) {
        this.id = uuid;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public char getGender() {
        return gender;
    }

    public void setGender(char gender) {
        this.gender = gender;
    }

    public int getActivityLevel() {
        return activityLevel;
    }

    public void setActivityLevel(int activityLevel) {
        this.activityLevel = activityLevel;
    }

    public void setActivityDegree(int activityDegree) {
        this.activityLevel = activityDegree;
    }

    @Override
    public String toString() {
        return "BleScaleUser{id=" + id + ", initials=" + initials + ", birthday=" + birthday + ", height=" + height
                + ", gender=" + gender + ", activityLevel=" + activityLevel + "}";
    }
}
