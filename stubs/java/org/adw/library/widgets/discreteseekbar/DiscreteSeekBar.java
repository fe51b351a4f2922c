/*
 * Stand-in for org.adw.library.widgets.discreteseekbar.DiscreteSeekBar, a seek bar library that no
 * Maven registry serves. It is a plain SeekBar between a minimum and a maximum, with the value that
 * the numeric transformer formats shown above it; it has the members SleepTargetDialogFragment
 * calls.
 */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class DiscreteSeekBar extends LinearLayout {

    private final SeekBar seekBar;
    private final TextView valueText;
    private int min;
    private int max;
    private NumericTransformer numericTransformer;

    public DiscreteSeekBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        valueText = new TextView(context);
        valueText.setGravity(Gravity.CENTER_HORIZONTAL);
        seekBar = new SeekBar(context);
        addView(valueText);
        addView(seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                showValue();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        showValue();
    }

    public void setMin(int min) {
        this.min = min;
        seekBar.setMax(max - min);
        showValue();
    }

    public void setMax(int max) {
        this.max = max;
        seekBar.setMax(max - min);
        showValue();
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress - min);
        showValue();
    }

    public int getProgress() {
        return min + seekBar.getProgress();
    }

    public void setScrubberColor(int color) {
        seekBar.setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setThumbColor(int thumbColor, int indicatorColor) {
        seekBar.setThumbTintList(ColorStateList.valueOf(thumbColor));
        valueText.setTextColor(indicatorColor);
    }

    public void setNumericTransformer(NumericTransformer numericTransformer) {
        this.numericTransformer = numericTransformer;
        showValue();
    }

    /**
     * The stub keeps the formatted value in a text line always shown above the bar, unlike the
     * library, which shows it in a floating indicator over the thumb only while the thumb is
     * dragged.
     */
    private void showValue() {
        int value = getProgress();
        if (numericTransformer == null) {
            valueText.setText(String.valueOf(value));
        } else if (numericTransformer.useStringTransform()) {
            valueText.setText(numericTransformer.transformToString(value));
        } else {
            valueText.setText(String.valueOf(numericTransformer.transform(value)));
        }
    }

    public interface NumericTransformer {
        int transform(int value);

        String transformToString(int value);

        boolean useStringTransform();
    }
}
