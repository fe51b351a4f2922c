/*
 * Implements a checkable card with an icon, a headline and a sub-headline, which toggles on every
 * click. A single boolean holds the state. setInternalState applies the matching background, text
 * colours and icon and then notifies the listener, and setChecked calls it only when the value
 * actually changes. The icons for both states come from XML attributes.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

import timber.log.Timber;

public class TrainingSelectorButton extends LinearLayout implements Checkable {

    private final ImageView icon;
    private final TextView headline;
    private final TextView subText;
    private final int beurerWhite;
    private final int beurerBrownDark;
    /**
     * Both backgrounds and both icons are loaded once and swapped in on every change.
     */
    private final Drawable backgroundFilled;
    private final Drawable backgroundUnfilled;
    private final Drawable drawableSelected;
    private final Drawable drawableUnselected;
    private TrainingSelectorButton.OnCheckedChangeListener listener;
    private boolean checked;

    public TrainingSelectorButton(Context context) {
        this(context, null);
    }

    public TrainingSelectorButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainingSelectorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        checked = false;
        setOrientation(HORIZONTAL);

        // Fills this view with the layout; the child lookups below depend on it.
        inflate(context, R.layout.training_selector_button_layout, this);

        icon = (ImageView) findViewById(R.id.tsbIcon);
        headline = (TextView) findViewById(R.id.tsbHeadline);
        subText = (TextView) findViewById(R.id.tsbSubHeadline);

        beurerWhite = ContextCompat.getColor(getContext(), R.color.beurer_white);
        beurerBrownDark = ContextCompat.getColor(getContext(), R.color.beurer_brown_dark);

        backgroundFilled = getResources().getDrawable(R.drawable.special_button_background_filled);
        backgroundUnfilled = getResources().getDrawable(R.drawable.special_button_background_brown);

        // Parse the XML attributes
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TrainingSelectorButton, defStyleAttr, 0);
        // Indexes 0 to 3 are positions in R.styleable.TrainingSelectorButton for unselected icon,
        // selected icon, headline and sub-headline; a missing icon reads as null.
        drawableUnselected = styledAttributes.getDrawable(0);
        drawableSelected = styledAttributes.getDrawable(1);
        String headline = styledAttributes.getString(2);
        String subText = styledAttributes.getString(3);
        styledAttributes.recycle();

        // The "this." prefix is needed because the local strings shadow the TextView fields.
        this.headline.setText(headline);
        this.subText.setText(subText);

        // Applies the unchecked look; the listener is still null, so nothing is notified.
        setInternalState(false);
        
        // Each click flips the state through toggle and setChecked.
        setOnClickListener(v -> toggle());
    }

    public void setOnCheckedChangeListener(TrainingSelectorButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * When unchecked, the sub-headline turns black rather than the dark brown used for the
     * headline.
     */
    private void setInternalState(boolean newState) {
        Timber.v("setInternalState(" + newState + ")");

        checked = newState;

        if (newState) {
            setBackground(backgroundFilled);
            headline.setTextColor(beurerWhite);
            subText.setTextColor(beurerWhite);
            icon.setImageDrawable(drawableSelected);
        }
        else {
            setBackground(backgroundUnfilled);
            headline.setTextColor(beurerBrownDark);
            subText.setTextColor(Color.BLACK);
            icon.setImageDrawable(drawableUnselected);
        }

        if (listener != null) {
            // The listener gets only the button and must call isChecked to learn the new value.
            listener.onCheckedChanged(this);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean newChecked) {
        // Skipping equal values means a listener hears only real changes.
        if (checked != newChecked) {
            setInternalState(newChecked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    /*
     * Callback told which TrainingSelectorButton changed; the new value comes from isChecked.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(TrainingSelectorButton trainingSelectorButton);
    }
}
