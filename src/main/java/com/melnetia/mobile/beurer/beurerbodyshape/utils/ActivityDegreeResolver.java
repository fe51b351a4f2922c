/*
 * Turns an activity degree from 1 to 5 into a localized title and description, and keeps a SeekBar
 * and a callback in step with it. The bar's zero-based progress is shifted up by one to get the
 * degree. getActivityText maps that degree to two string resources. notifyOnTextChanged then
 * passes the title, the description and the degree to the callback, in that order.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import android.content.Context;
import android.widget.SeekBar;

import com.google.common.base.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class ActivityDegreeResolver {

    private final Context context;

    public ActivityDegreeResolver(Context context) {
        this.context = context;
    }

    /**
     * Returns the title at index 0 and the description at index 1; any degree outside 1 to 5
     * throws IllegalArgumentException.
     */
    private String[] getActivityText(int degree) {
        //title and description
        final int titleResId;
        final int descriptionResId;
        switch (degree) {
            case 1:
                titleResId = R.string.no_activity;
                descriptionResId = R.string.no_activity_descr;
                break;
            case 2:
                titleResId = R.string.low_activity;
                descriptionResId = R.string.low_activity_discr;
                break;
            case 3:
                titleResId = R.string.middle_activity;
                descriptionResId = R.string.middle_activity_discr;
                break;
            case 4:
                titleResId = R.string.high_activity;
                descriptionResId = R.string.high_activity_discr;
                break;
            case 5:
                titleResId = R.string.very_high_activity;
                descriptionResId = R.string.very_high_activity_discr;
                break;
            default:
                throw new IllegalArgumentException("Degree must be between 1 and 5");
        }
        return new String[] {context.getString(titleResId), context.getString(descriptionResId)};
    }

    final void notifyOnTextChanged(OnTextChanged onTextChanged, int i) {
        final String[] strings = getActivityText(i);
        onTextChanged.onTitleChanged(strings[0]);
        onTextChanged.onDescriptionChanged(strings[1]);
        onTextChanged.onActivityDegreeChanged(i);
    }

    /**
     * Requires initialValue in 1 to 5 and a SeekBar whose maximum progress is at most 4, because
     * progress 5 would give degree 6 and make getActivityText throw.
     */
    public void registerTextCallbackAndNotifyInitially(final SeekBar seekBar,
                                                       final OnTextChanged onTextChanged,
                                                       int initialValue) {
        Preconditions.checkArgument(initialValue>=1 && initialValue <=5, "initialValue="+initialValue + " must be >=1 and <=5");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Progress 0 maps to degree 1, so progress 2 reports degree 3.
                notifyOnTextChanged(onTextChanged, i+1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        //set initial text for title and description
        seekBar.setProgress(initialValue - 1);
        // The listener is installed first so the setProgress change reaches it. This explicit call
        // still notifies when the bar already showed that progress and no change event may fire;
        // when the event does fire, the callback receives the same values twice.
        notifyOnTextChanged(onTextChanged, initialValue);
    }

    public interface OnTextChanged{
        void onTitleChanged(String title);
        void onDescriptionChanged(String description);
        void onActivityDegreeChanged(int degree);
    }

}
