package com.melnetia.mobile.beurer.beurerbodyshape.views.tintables;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An ImageButton that shows an icon its owner has tinted, as the weight rows of ScaleActivity do.
 */
public class TintableImageButton extends ImageButton {

    public TintableImageButton(Context context) {
        super(context);
    }

    public TintableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
