package com.ixreno.device.model;

import java.util.Date;

/**
 * One weighing from the scale: weight, impedance and the body values the scale works out from
 * them. For an unknown measurement (one no user was matched to) the id is the scale's slot for it;
 * the parsers set it as the user number. The metabolic age is what the app reads as AMR and the
 * command builders as body age.
 */
public class MeasurementData {
    private Date date;
    private long timestamp;
    private double weight;
    private int impedance;
    private float bodyFat;
    private float bodyWater;
    private float muscleMass;
    private float boneMass;
    private float bmi;
    private int bmr;
    private int metabolicAge;
    private int userNumber;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /** Milliseconds; a measurement given only a date has the date's time. */
    public long getTimestamp() {
        return timestamp == 0 && date != null ? date.getTime() : timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getImpedance() {
        return impedance;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public float getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(float bodyFat) {
        this.bodyFat = bodyFat;
    }

    public float getWater() {
        return bodyWater;
    }

    public void setBodyWater(float bodyWater) {
        this.bodyWater = bodyWater;
    }

    public float getMuscle() {
        return muscleMass;
    }

    public void setMuscleMass(float muscleMass) {
        this.muscleMass = muscleMass;
    }

    public float getBone() {
        return boneMass;
    }

    public void setBoneMass(float boneMass) {
        this.boneMass = boneMass;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public int getAmr() {
        return metabolicAge;
    }

    public int getBodyAge() {
        return metabolicAge;
    }

    public void setMetabolicAge(int metabolicAge) {
        this.metabolicAge = metabolicAge;
    }

    public int getId() {
        return userNumber;
    }

    public void setUserNumber(int userNumber) {
        this.userNumber = userNumber;
    }

    @Override
    public String toString() {
        return "MeasurementData{date=" + date + ", weight=" + weight + ", impedance=" + impedance + ", bodyFat=" + bodyFat
                + ", water=" + bodyWater + ", muscle=" + muscleMass + ", bone=" + boneMass + ", bmi=" + bmi
                + ", bmr=" + bmr + ", amr=" + metabolicAge + ", id=" + userNumber + "}";
    }
}
