package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry;

import rx.functions.Func1;

final class SleepFragmentLambda38 implements Func1 {
    private static final SleepFragmentLambda38 instance = new SleepFragmentLambda38();

    private SleepFragmentLambda38() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ((SleepEntry) obj).date();
    }
}
