/*
 * Draws a horizontal segmented control whose options come from a string-array attribute: one
 * equal-width text view per option, with dividers between them. The selection is a 1-based index,
 * and 0 means nothing is selected. Taps and outside calls both go through setSelected, which
 * updates each option's selected flag, redraws and notifies the listener. onDraw paints the
 * highlight behind the selected option and rounds the outer corners when that option is the first
 * or the last.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ResourceFinder;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewMeasurement;

import java.util.ArrayList;
import java.util.List;

public class TextSwitch extends LinearLayout {

    /**
     * Fill colour of the highlight, taken from the theme's colorPrimary.
     */
    private final Paint fillPaint;
    private final Paint borderPaint;

    /**
     * Both rectangles are reused by every onDraw, so drawing allocates none.
     */
    private final RectF roundRect;
    private final RectF fillRect;

    /**
     * Holds only the option text views, not the dividers, so list position i is option i+1.
     */
    final List textViews;
    private TextSwitch.OnStateChangedListener listener;
    /**
     * 1-based index of the selected option; 0 means none.
     */
    private int selected;
    private final float cornerRadius;

    public TextSwitch(Context context) {
        this(context, null);
    }

    public TextSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        roundRect = new RectF();
        fillRect = new RectF();

        textViews = new ArrayList();
        selected = 0;

        // ViewGroups skip onDraw by default, and clearing this flag lets the highlight be painted.
        setWillNotDraw(false); // We need this for drawing rounded corners
        setOrientation(LinearLayout.HORIZONTAL);

        // Parse XML attributes
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TextSwitch, defStyle, 0);
        // Indexes 0, 1 and 2 are positions in R.styleable.TextSwitch for default selection, text
        // size and options array; the text size falls back to 14sp in pixels.
        int optionsArrayResource = styledAttributes.getResourceId(2, -1);
        String[] optionsArray = getResources().getStringArray(optionsArrayResource);
        int defaultSelection = styledAttributes.getInteger(0, 0);
        float optionTextSize = styledAttributes.getDimension(1, ViewMeasurement.sp2px(getResources(), 14));
        styledAttributes.recycle();

        setBackgroundResource(ResourceFinder.getResourceId(context, R.attr.specialButtonBackground));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(ContextCompat.getColor(context, ResourceFinder.getResourceId(context, R.attr.colorPrimary)));

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(ContextCompat.getColor(context, ResourceFinder.getResourceId(context, R.attr.colorPrimary)));
        borderPaint.setStrokeWidth(getResources().getDimension(R.dimen.special_button_stroke_width));
        borderPaint.setStyle(Paint.Style.STROKE);

        this.cornerRadius = getResources().getDimension(R.dimen.special_button_corner_radius);

        // The same 8dp padding goes on all four sides of every option.
        int padding = ViewMeasurement.dpToPxRounded(8, context);

        // Setup views
        for (int i = 0; i < optionsArray.length; i++) {
            FiraTextView textView = newTextView(optionsArray[i], optionTextSize, padding);

            addView(textView);
            textViews.add(textView);

            // A divider follows every option except the last, so n options get n-1 dividers;
            // dividers are children of the view but are not in textViews.
            if (i != optionsArray.length-1) {
                addView(newDivider());
            }
        }

        for (TextView textView : (List<TextView>) textViews) {
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf turns the tapped view back into its position, and +1 makes it
                    // 1-based: tapping the second of three options calls setSelected(2).
                    setSelected(textViews.indexOf(textView) + 1);
                }
            });
        }

        // With the default of 0 this does nothing, because selected already starts at 0; no
        // listener exists yet, so none hears the initial selection.
        setSelected(defaultSelection);
    }

    private FiraTextView newTextView(CharSequence text, float textSize, int padding) {
        FiraTextView textView = new FiraTextView(getContext());
        textView.setGravity(Gravity.CENTER);
        // Uses pixel units because the size was already read as a pixel dimension.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(text);
        textView.setPadding(padding, padding, padding, padding);
        // A colour state list, so each option's text colour follows the selected flag that
        // setSelected sets.
        textView.setTextColor(ContextCompat.getColorStateList(getContext(),
                ResourceFinder.getResourceId(getContext(), R.attr.primary_selectable_inverted)));
        // Zero width with weight 1 splits the width left over after the dividers equally among the
        // options, whatever their text lengths.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private View newDivider() {
        // The parent is passed only for layout params; the view is not attached here, and the
        // constructor adds it.
        return LayoutInflater.from(getContext()).inflate(R.layout.include_vertical_divider, this, false);
    }

    public int getSelected() {
        return selected;
    }

    public boolean isOneOptionSelected() {
        return selected != 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs after the background and before the children are drawn, so the highlight sits
        // behind the option text.
        super.onDraw(canvas);

        boolean oneOptionSelected = selected != 0;

        if (oneOptionSelected) {
            float borderWidth = borderPaint.getStrokeWidth();

            boolean first = selected == 1; // Is the first option selected?
            boolean last = selected == textViews.size(); // Is the last option selected?
            TextView selectedTextView = (TextView) textViews.get(selected-1);

            // Edges are inset by half the stroke width: with a 2px stroke and a 100px height, the
            // fill spans y 1 to 99.
            float viewTop = borderWidth/2;
            float viewBottom = getMeasuredHeight() - borderWidth/2;
            float viewLeft = viewTop;

            // First option: a rounded rectangle 2×cornerRadius wide gives the rounded left
            // corners, and a plain rectangle from cornerRadius to the option's right edge squares
            // the right side; with a single option this branch wins.
            if (first) {
                roundRect.set(viewLeft, viewTop, viewLeft + cornerRadius*2, viewBottom);
                canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, fillPaint);
                fillRect.set(viewLeft + cornerRadius, viewTop, selectedTextView.getRight(), viewBottom);
            }
            else if (last) {
                // Last option: the rounded rectangle spans the whole option, and the plain
                // rectangle, which stops cornerRadius short of the right edge, squares off the
                // left corners while the right ones stay round.
                roundRect.set(selectedTextView.getLeft(), viewTop, selectedTextView.getRight() - borderWidth/2, viewBottom);
                canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, fillPaint);
                fillRect.set(selectedTextView.getLeft(), viewTop, selectedTextView.getRight() - cornerRadius, viewBottom);
            }
            else {
                // Middle options get a plain rectangle with no rounding.
                fillRect.set(selectedTextView.getLeft(), viewTop, selectedTextView.getRight(), viewBottom);
            }

            canvas.drawRect(fillRect, fillPaint);
        }
    }

    //
    // Public methods
    //

    public void setOnStateChangedListener(TextSwitch.OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setSelected(int selected) {
        // Calling with the current index changes nothing and sends no notification.
        if (this.selected != selected) {
            this.selected = selected;
            invalidate();

            for (int i = 0; i < textViews.size(); i++) {
                TextView img = (TextView) textViews.get(i);
                // Passing 0 clears every option's selected flag.
                img.setSelected(i+1 == selected);
            }

            if (listener != null) {
                listener.onStateChanged(selected);
            }
        }
    }

    /*
     * Callback that receives TextSwitch's new 1-based selection, where 0 means none.
     */
    public interface OnStateChangedListener {
        void onStateChanged(int newState);
    }
}
