/*
 * Maps each sleep entry to its date through one shared stateless instance, and SleepFragment uses
 * it to start the back button's search for the previous night.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry;

import rx.functions.Func1;

final class BackButtonNightDateFunc implements Func1 {
    private static final BackButtonNightDateFunc instance = new BackButtonNightDateFunc();

    private BackButtonNightDateFunc() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ((SleepEntry) obj).date();
    }
}
