package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry;

import rx.functions.Func1;

final class SleepFragmentLambda36 implements Func1 {
    private static final SleepFragmentLambda36 instance = new SleepFragmentLambda36();

    private SleepFragmentLambda36() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ((SleepEntry) obj).date();
    }
}
