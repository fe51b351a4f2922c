package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import android.widget.ImageView;

import rx.functions.Action1;

final class SleepFragmentLambda33 implements Action1 {
    private final ImageView imageView;

    private SleepFragmentLambda33(ImageView imageView) {
        this.imageView = imageView;
    }

    private static Action1 get$Lambda(ImageView imageView) {
        return new SleepFragmentLambda33(imageView);
    }

    public static Action1 lambdaFactory$(ImageView imageView) {
        return new SleepFragmentLambda33(imageView);
    }

    @Override
    public void call(Object obj) {
        this.imageView.setEnabled(((Boolean) obj).booleanValue());
    }
}
