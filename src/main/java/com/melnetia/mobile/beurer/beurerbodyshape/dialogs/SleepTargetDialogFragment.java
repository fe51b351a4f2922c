/*
 * Lets the user set a nightly sleep goal in whole hours with a discrete seek bar, then saves it
 * for today in SleepStorage and notifies the target fragment. The bar works in tenths of an hour
 * (50..160 for 5..16 hours), and both the label and the saved value round back to whole hours.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import org.joda.time.Hours;
import org.joda.time.LocalDate;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;

import javax.inject.Inject;

public class SleepTargetDialogFragment extends DialogFragment {

    /**
     * Injected at the start of onCreateDialog, before any read or write.
     */
    @Inject
    SleepStorage sleepStorage;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        App.component().inject(this);

        // Prints a whole-hour period followed by a space and the short hours suffix.
        final PeriodFormatter formatter = new PeriodFormatterBuilder().appendHours().appendSuffix(" " + getString(R.string.hours_very_short)).toFormatter();

        final DiscreteSeekBar scrubber = new DiscreteSeekBar(getContext());
        scrubber.setMin(5*10); // 5 hours
        scrubber.setMax(16*10); // 16 hours
        // Today's goal in hours is scaled by 10 to match the bar's tenths-of-an-hour range.
        scrubber.setProgress(TrackerHelper.getSleepGoalForDate(LocalDate.now(), sleepStorage.getSleepGoals()) * 10);

        int color = ContextCompat.getColor(getContext(), R.color.beurer_brown_dark);
        scrubber.setScrubberColor(color);
        scrubber.setThumbColor(color, color);
        scrubber.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int i) {
                return i;
            }

            @Override
            public String transformToString(int i) {
                // A progress of 75 gives 7.5, which Math.round turns into 8, so the label shows 8
                // hours.
                float f = i/10.0f;
                Hours period = Hours.hours(Math.round(f));
                return formatter.print(period);
            }

            @Override
            public boolean useStringTransform() {
                // Makes the bar show transformToString's text instead of the raw tenths.
                return true;
            }
        });

        return new MaterialDialog.Builder(getContext())
                .customView(scrubber, true)
                .title(R.string.sleep_target_short)
                .positiveText(R.string.set)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> {
                    // Uses the same rounding as the label, so the saved goal matches what the user
                    // saw.
                    float f = scrubber.getProgress()/10.0f;
                    int hours = Math.round(f);
                    sleepStorage.setSleepGoal(LocalDate.now(), hours);
                    // Requires a target fragment that implements Callback; otherwise the cast or
                    // the call fails after the goal has already been saved.
                    Callback callback = (Callback) getTargetFragment();
                    callback.dateSelected();
                })
                .build();
    }

    /**
     * Notified after a new goal is stored, so the target can refresh.
     */
    public interface Callback {
        void dateSelected();
    }
}
