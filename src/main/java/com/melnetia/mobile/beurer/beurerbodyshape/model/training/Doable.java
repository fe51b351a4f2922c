package com.melnetia.mobile.beurer.beurerbodyshape.model.training;

/** Marks an entry of a task set, such as a workout task or a pause. */
public interface Doable {
}
