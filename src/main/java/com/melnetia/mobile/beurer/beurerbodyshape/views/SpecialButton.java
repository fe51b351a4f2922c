/*
 * Implements a two-state toggle button with an optional tinted icon and a label. It switches to
 * its new look as soon as a finger goes down, but commits the checked value only when the finger
 * is lifted. Touches drive a four-value state machine in onTouch, and every change goes through
 * setInternalState, which restyles the button and then notifies the listener. setChecked and
 * toggle jump straight to the settled states, so code and touches share the same state field.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewMeasurement;
import com.melnetia.mobile.beurer.beurerbodyshape.views.tintables.TintableImageView;

import timber.log.Timber;

public class SpecialButton extends LinearLayout implements View.OnTouchListener, Checkable {

    /**
     * Called on every transition, including the pressing states, so it can hear the same checked
     * value twice in a row.
     */
    private SpecialButton.OnCheckedChangeListener listener;
    /**
     * SELECTING and UN_SELECTING are entered only on ACTION_DOWN; setChecked sets only the two
     * settled states.
     */
    private SpecialButton.State state;
    private final TintableImageView icon;
    private final TextView text;
    /**
     * Both colours are resolved once here, so each restyle in setInternalState reuses them.
     */
    private final int beurerWhite;
    private final int beurerBrownDark;

    public SpecialButton(Context context) {
        this(context, null);
    }

    public SpecialButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state = SpecialButton.State.UN_SELECTED;

        // Attaches the layout's children to this view, which is why the two lookups below must
        // come after it.
        View.inflate(context, R.layout.special_button_layout, this);

        icon = (TintableImageView) findViewById(R.id.sbIcon);
        text = (TextView) findViewById(R.id.sbText);

        beurerWhite = ContextCompat.getColor(getContext(), R.color.beurer_white);
        beurerBrownDark = ContextCompat.getColor(getContext(), R.color.beurer_brown_dark);

        // Read attrs
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SpecialButton, defStyleAttr, 0);
        // Indexes 0, 1 and 2 are positions in R.styleable.SpecialButton for icon, label and icon
        // padding; a missing padding reads as 0.
        Drawable iconDrawable = styledAttributes.getDrawable(0);
        String labelText = styledAttributes.getString(1);
        int iconPadding = styledAttributes.getDimensionPixelSize(2, 0);
        styledAttributes.recycle();

        if (iconDrawable != null) {
            icon.setImageDrawable(iconDrawable);
            // The attribute padding is added on top of the icon's layout padding on every side, so
            // 4px from the layout plus 6px here gives 10px.
            icon.setPadding(
                    icon.getPaddingLeft() + iconPadding,
                    icon.getPaddingTop() + iconPadding,
                    icon.getPaddingRight() + iconPadding,
                    icon.getPaddingBottom() + iconPadding
            );
        }
        else {
            // Collapse icon and x padding
            icon.setVisibility(GONE);
            // Only the left padding becomes 16dp; the other sides keep their layout values.
            text.setPadding(ViewMeasurement.dpToPxRounded(16, context), text.getPaddingTop(), text.getPaddingRight(), text.getPaddingBottom());
        }

        text.setText(labelText);
        // This fixed 20sp size, set after inflation, replaces any size the layout gave.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        // Applies the unselected look; the listener is still null here, so nobody is notified.
        setInternalState(SpecialButton.State.UN_SELECTED);
        // Being clickable makes the view's own touch handling consume ACTION_DOWN, so the rest of
        // the gesture, including UP, still reaches onTouch.
        setClickable(true);

        setOnTouchListener(this);
    }

    public void setOnCheckedChangeListener(SpecialButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Compares screen coordinates with the view's screen rectangle, edges included: a view at
     * (100, 200) sized 50 by 40 accepts x from 100 to 150 and y from 200 to 240.
     */
    private static boolean coordinateIsWithinBounds(float x, float y, View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        int viewWidth = v.getWidth();
        int viewHeight = v.getHeight();

        return !(x < viewX || x > viewX + viewWidth || y < viewY || y > viewY + viewHeight);
    }

    private void setInternalState(SpecialButton.State newState) {
        Timber.v("setState(" + newState + ")");

        state = newState;

        // Pressing an unchecked button already shows the filled look, and pressing a checked one
        // already shows the brown look.
        if (newState == SpecialButton.State.SELECTED || newState == SpecialButton.State.SELECTING) {
            setBackgroundResource(R.drawable.special_button_background_filled);
            icon.setColorFilter(beurerWhite);
            text.setTextColor(beurerWhite);
        }
        else if (newState == SpecialButton.State.UN_SELECTED || newState == SpecialButton.State.UN_SELECTING) {
            setBackgroundResource(R.drawable.special_button_background_brown);
            icon.setColorFilter(beurerBrownDark);
            text.setTextColor(beurerBrownDark);
        }

        if (listener != null) {
            listener.onCheckedChanged(this, isChecked());
        }
    }

    @Override
    public boolean isChecked() {
        // The pressing states keep the value from before the press: SELECTING is still unchecked
        // and UN_SELECTING still checked, until UP settles them.
        return state == SpecialButton.State.SELECTED || state == SpecialButton.State.UN_SELECTING;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // MOVE, CANCEL and secondary-pointer actions match neither DOWN nor UP, so they fall
        // through to the bounds check.
        int action = ev.getAction();

        // A full tap on an unchecked button goes UN_SELECTED, then SELECTING on DOWN, then
        // SELECTED on UP; on a checked one it goes SELECTED, UN_SELECTING, UN_SELECTED.
        if (action == MotionEvent.ACTION_DOWN) {
            if (state == SpecialButton.State.UN_SELECTED) {
                setInternalState(SpecialButton.State.SELECTING);
            }
            else if (state == SpecialButton.State.SELECTED) {
                setInternalState(SpecialButton.State.UN_SELECTING);
            }
        }
        else if (action == MotionEvent.ACTION_UP) {
            if (state == SpecialButton.State.SELECTING) {
                setInternalState(SpecialButton.State.SELECTED);
            }
            else if (state == SpecialButton.State.UN_SELECTING) {
                setInternalState(SpecialButton.State.UN_SELECTED);
            }
        }
        else {
            /* Any other action: reset once the pointer has left the view or the gesture is cancelled */
            if (action == MotionEvent.ACTION_CANCEL || !coordinateIsWithinBounds(ev.getRawX(), ev.getRawY(), this)) {
                // Leaving the view from either pressing state restores the value from before the
                // press, so dragging off a checked button after pressing it leaves it checked.
                if (state == SpecialButton.State.SELECTING) {
                    setInternalState(SpecialButton.State.UN_SELECTED);
                }
                else if (state == SpecialButton.State.UN_SELECTING) {
                    setInternalState(SpecialButton.State.SELECTED);
                }
            }
        }

        // Returning false lets the view's own onTouchEvent run as well, so normal pressed and
        // click handling continue.
        return false;
    }

    @Override
    public void setChecked(boolean newChecked) {
        // Does nothing when the checked value already matches; from SELECTING, setChecked(true)
        // goes to SELECTED because SELECTING counts as unchecked.
        if (newChecked && !isChecked()) {
            setInternalState(SpecialButton.State.SELECTED);
        }
        else if (!newChecked && isChecked()) {
            setInternalState(SpecialButton.State.UN_SELECTED);
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    /*
     * Callback that receives a SpecialButton and its checked value after every state change.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SpecialButton specialButton, boolean isChecked);
    }

    /*
     * Touch states of SpecialButton: two in-progress pressing states and two settled ones.
     */
    enum State {
        SELECTING,
        SELECTED,
        UN_SELECTING,
        UN_SELECTED
    }
}
