/*
 * Enables or disables the held ImageView from each Boolean it receives. SleepFragment feeds it the
 * tracker connection state on the main thread, so the sync graphic follows that state.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import android.widget.ImageView;

import rx.functions.Action1;

final class EnableSyncGraphicAction implements Action1 {
    private final ImageView imageView;

    private EnableSyncGraphicAction(ImageView imageView) {
        this.imageView = imageView;
    }

    private static Action1 get$Lambda(ImageView imageView) {
        return new EnableSyncGraphicAction(imageView);
    }

    public static Action1 lambdaFactory$(ImageView imageView) {
        return new EnableSyncGraphicAction(imageView);
    }

    @Override
    public void call(Object obj) {
        // A null Boolean would throw NullPointerException when unboxed.
        this.imageView.setEnabled(((Boolean) obj).booleanValue());
    }
}
