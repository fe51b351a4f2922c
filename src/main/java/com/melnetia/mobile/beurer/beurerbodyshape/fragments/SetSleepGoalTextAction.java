/*
 * Sets each received string as the text of the held TextView. SleepFragment gives it the sleep
 * goal for the current date, formatted in hours.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import android.widget.TextView;

import rx.functions.Action1;

final class SetSleepGoalTextAction implements Action1 {
    private final TextView textView;

    private SetSleepGoalTextAction(TextView textView) {
        this.textView = textView;
    }

    private static Action1 get$Lambda(TextView textView) {
        return new SetSleepGoalTextAction(textView);
    }

    public static Action1 lambdaFactory$(TextView textView) {
        return new SetSleepGoalTextAction(textView);
    }

    @Override
    public void call(Object obj) {
        this.textView.setText((String) obj);
    }
}
