/*
 * Pushes each received date into the held BehaviorSubject, so every subscriber of that subject
 * gets it as the new current value. SleepFragment ends the back-button chain with it to move the
 * shown date.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import org.joda.time.LocalDate;

import rx.subjects.BehaviorSubject;

import rx.functions.Action1;

final class BackButtonSelectDateAction implements Action1 {
    private final BehaviorSubject consumer;

    private BackButtonSelectDateAction(BehaviorSubject consumer) {
        this.consumer = consumer;
    }

    private static Action1 get$Lambda(BehaviorSubject consumer) {
        return new BackButtonSelectDateAction(consumer);
    }

    public static Action1 lambdaFactory$(BehaviorSubject consumer) {
        return new BackButtonSelectDateAction(consumer);
    }

    @Override
    public void call(Object obj) {
        this.consumer.onNext((LocalDate) obj);
    }
}
