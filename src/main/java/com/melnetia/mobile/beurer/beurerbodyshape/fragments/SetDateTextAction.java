/*
 * Sets each received string as the text of the held TextView. SleepFragment gives it the formatted
 * current date for the header's date label.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import android.widget.TextView;

import rx.functions.Action1;

final class SetDateTextAction implements Action1 {
    private final TextView textView;

    private SetDateTextAction(TextView textView) {
        this.textView = textView;
    }

    private static Action1 get$Lambda(TextView textView) {
        return new SetDateTextAction(textView);
    }

    public static Action1 lambdaFactory$(TextView textView) {
        return new SetDateTextAction(textView);
    }

    @Override
    public void call(Object obj) {
        this.textView.setText((String) obj);
    }
}
