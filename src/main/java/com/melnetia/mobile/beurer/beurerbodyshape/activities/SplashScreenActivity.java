/*
 * Shows the splash layout, then after a fixed 2000 ms delay opens the dashboard if a sign-up
 * timestamp is stored, or the tour otherwise. The pending start lives on a Handler that onDestroy
 * clears.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;

import javax.inject.Inject;

public class SplashScreenActivity extends AppCompatActivity {

    @Inject CommonStorage commonStorage;

    private Handler handler;

    /**
     * Injection runs in the constructor, so commonStorage is already set when onCreate reads it.
     */
    public SplashScreenActivity() {
        App.component().inject(this);
    }

    /**
     * The handler is kept in a field so onDestroy can cancel the delayed start.
     */
    private void startActivityDelayed(Intent intent) {
        handler = new Handler();
        handler.postDelayed(() -> startActivity(intent), 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

            if (commonStorage.isSignUpTimestampSet()) {
                startActivityDelayed(new Intent(this, DashboardActivity.class));
            } else {
                startActivityDelayed(TourActivity.newIntent(this, false, getString(R.string.next)));
            }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null removes every pending callback. Leaving the splash within the 2 seconds
            // therefore never launches the next screen.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
