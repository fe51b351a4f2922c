package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import c.b.a.v;

public class HistoryDiagram$DataEntry implements Comparable<HistoryDiagram$DataEntry> {

    private final v date;

    private float weight = -1;
    private int stepPercentage = -1;
    private int foodPercentage = -1;
    private boolean goalForDateReached = false;
    private int trainingPercentage = -1;
    private int bonusPoints = 0;

    public HistoryDiagram$DataEntry(final v date) {
        this.date = date;
    }

    @Override
    public int compareTo(final HistoryDiagram$DataEntry dataEntry) {
        return date.a(dataEntry.date);
    }

    @Override
    public boolean equals(final Object o) {
        boolean result = false;

        if (o == this) {
            result = true;
        } else if (o instanceof HistoryDiagram$DataEntry) {
            HistoryDiagram$DataEntry dataEntry = (HistoryDiagram$DataEntry) o;
            result = date.equals(dataEntry.date);
        }

        return result;
    }

    public int getBonusPoints() {
        return bonusPoints;
    }

    public v getDate() {
        return date;
    }

    public int getFoodPercentage() {
        return foodPercentage;
    }

    public int getStepPercentage() {
        return stepPercentage;
    }

    public int getTrainingPercentage() {
        return trainingPercentage;
    }

    public float getWeight() {
        return weight;
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }

    public boolean isGoalForDateReached() {
        return goalForDateReached;
    }

    public void setBonusPoints(int bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    public void setFoodPercentage(int foodPercentage) {
        this.foodPercentage = foodPercentage;
    }

    public void setGoalForDateReached(boolean goalForDateReached) {
        this.goalForDateReached = goalForDateReached;
    }

    public void setStepPercentage(int stepPercentage) {
        this.stepPercentage = stepPercentage;
    }

    public void setTrainingPercentage(int trainingPercentage) {
        this.trainingPercentage = trainingPercentage;
    }

    public void setWeight(final float weight) {
        this.weight = weight;
    }
}
