/*
 * Opens the sleep screen for a single day. newIntent packs the date into a parcelable Essence
 * under a private extra key. onCreate reads that Essence back and hands it to a SleepFragment
 * placed in the base activity's content frame. The activity also supplies the blue primary
 * colours.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;

import auto.parcel.AutoParcel;

import com.google.common.base.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.SleepFragment;

import org.joda.time.LocalDate;

public class SleepActivity extends BaseActivity {
    private static final String NI_ESSENCE = "niEssence";

    /**
     * Both arguments are checked at once, so a null context or date fails here and not later when
     * the activity starts.
     */
    public static Intent newIntent(Context context, LocalDate date) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(date);
        Intent intent = new Intent(context, SleepActivity.class);
        intent.putExtra(NI_ESSENCE, Essence.of(date));
        return intent;
    }

    @Override
    protected int getColorPrimary() {
        return ContextCompat.getColor(this, R.color.beurer_blue);
    }

    @Override
    public int getColorPrimaryDark() {
        return ContextCompat.getColor(this, R.color.beurer_blue_dark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing SleepFragment, so adding one
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            // The extra is read under the same key newIntent wrote. The null check makes an
            // activity started without newIntent fail immediately.
            Essence essence = getIntent().getParcelableExtra(NI_ESSENCE);
            Preconditions.checkNotNull(essence);
            SleepFragment sleepFragment = SleepFragment.newInstance(essence);
            getSupportFragmentManager().beginTransaction().replace(getContentFrame().getId(), sleepFragment, SleepFragment.TAG).commit();
        }
    }

    /**
     * Immutable parcelable value that carries the day between newIntent and onCreate.
     */
    @AutoParcel
    public abstract static class Essence implements Parcelable {
        public abstract LocalDate date();

        public static Essence of(LocalDate date) {
            // Builds the AutoParcel implementation class for this abstract type.
            return new AutoParcel_SleepActivity_Essence(date);
        }
    }
}
