package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import c.b.a.v;

import d.i.a_2;

import rx.functions.Action1;

final class SleepFragmentLambda27 implements Action1 {
    private final a_2 consumer;

    private SleepFragmentLambda27(a_2 consumer) {
        this.consumer = consumer;
    }

    private static Action1 get$Lambda(a_2 consumer) {
        return new SleepFragmentLambda27(consumer);
    }

    public static Action1 lambdaFactory$(a_2 consumer) {
        return new SleepFragmentLambda27(consumer);
    }

    @Override
    public void call(Object obj) {
        this.consumer.a_((v) obj);
    }
}
