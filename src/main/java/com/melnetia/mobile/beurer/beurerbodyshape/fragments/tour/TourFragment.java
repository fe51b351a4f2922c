/*
 * Shows tour pages two to six from one layout, with each Type constant carrying one page's title
 * and body text, image, background and text colours, and next-button visibility. newInstance
 * stores the Type by name in the arguments, together with the button title and the close-icon
 * flag. onCreateView restores these values, installs the page's toolbar as the activity's action
 * bar and fills the views. Both the toolbar's close icon and the next button end the tour through
 * the TourCallback obtained in onAttach, which must precede onCreateView.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.tour;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TourCallback;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Tinter;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraButton;

public class TourFragment extends BaseFragment {

    /**
     * Only SIXT shows the next button, so within this fragment the other pages offer just the
     * close icon, and only when the fragment was created with the close-icon flag set.
     */
    public enum Type {

        SECOND(
                R.string.tour_second_title,
                R.string.tour_second_content,
                R.drawable.tour_2,
                R.color.tour_second,
                android.R.color.black,
                false
        ),

        THIRD(
                R.string.tour_third_title,
                R.string.tour_third_content,
                R.drawable.tour_3,
                R.color.tour_third,
                R.color.beurer_white,
                false
        ),

        FOURTH(
                R.string.tour_fourth_title,
                R.string.tour_fourth_content,
                R.drawable.tour_4,
                R.color.tour_fourth,
                R.color.beurer_white,
                false
        ),

        FIFTH(
                R.string.tour_fifth_title,
                R.string.tour_fifth_content,
                R.drawable.tour_5,
                R.color.tour_fifth,
                R.color.beurer_white,
                false
        ),

        SIXT(
                R.string.tour_sixt_title,
                R.string.tour_sixt_content,
                R.drawable.tour_6,
                R.color.tour_sixt,
                R.color.beurer_white,
                true
        );

        /**
         * titleText and bottomText are string resource ids passed straight to TextView.setText.
         */
        final int titleText;
        final int bottomText;

        @DrawableRes
        final int imageRes;
        @ColorRes
        final int backgroundColorRes;
        @ColorRes
        final int textColorRes;

        final boolean nextButtonVisible;

        Type(
                int titleText,
                int bottomText,
                int imageRes,
                int backgroundColorRes,
                int textColorRes,
                boolean nextButtonVisible) {
            this.titleText = titleText;
            this.bottomText = bottomText;
            this.imageRes = imageRes;
            this.backgroundColorRes = backgroundColorRes;
            this.textColorRes = textColorRes;
            this.nextButtonVisible = nextButtonVisible;
        }
    }

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.nextButton)
    FiraButton nextButton;

    private static final String NI_SHOW_CLOSE_ICON = "niShowCloseIcon";
    private static final String NI_TYPE = "niType";
    private static final String NI_NEXT_BUTTON_TITLE = "niNextButtonTitle";

    private TourCallback callback;
    private AppCompatActivity hostingActivity;

    public static TourFragment newInstance(Type niType, String niNextButtonTitle, boolean niShowCloseIcon) {
        TourFragment instance = new TourFragment();

        Bundle args = new Bundle();

        // The Type is stored by name and read back with Type.valueOf, so renaming a constant makes
        // valueOf throw IllegalArgumentException for arguments saved under the old name.
        args.putString(NI_TYPE, niType.name());
        args.putString(NI_NEXT_BUTTON_TITLE, niNextButtonTitle);
        args.putBoolean(NI_SHOW_CLOSE_ICON, niShowCloseIcon);

        instance.setArguments(args);

        return instance;
    }

    /**
     * Both this button and the toolbar's home item call tourFinishClicked, so the last page ends
     * the tour the same way the close icon does.
     */
    @OnClick(R.id.nextButton)
    void nextButtonClicked() {
        callback.tourFinishClicked();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostingActivity = (AppCompatActivity) context;
        TourCallback callback = (TourCallback) context;
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tour_other, container, false);
        ButterKnife.bind(this, v);

        final Type type = Type.valueOf(getArguments().getString(NI_TYPE));
        final int bgColor = ContextCompat.getColor(
                getContext(),
                type.backgroundColorRes);
        final Drawable closeIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_close_white_24dp);

        Tinter.tint(closeIcon, Color.BLACK);
        // Installing this page's toolbar replaces whatever action bar the previous page set, so
        // the icon, empty title and up flag have to be applied afterwards, on the returned bar.
        hostingActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = hostingActivity.getSupportActionBar();
        actionBar.setHomeAsUpIndicator(closeIcon);
        actionBar.setTitle((CharSequence)null);

        final boolean niShowCloseIcon = getArguments().getBoolean(NI_SHOW_CLOSE_ICON);

        actionBar.setDisplayHomeAsUpEnabled(niShowCloseIcon);
        // The options menu flag is what lets the home item's selection reach
        // onOptionsItemSelected, and it follows the same flag as the icon's visibility.
        setHasOptionsMenu(niShowCloseIcon);

        v.setBackgroundColor(bgColor);

        title.setText(type.titleText);
        content.setText(type.bottomText);

        // The text colour is black for SECOND and beurer_white for the other pages, applied to
        // both title and content.
        final int textColor = ContextCompat.getColor(
                getContext(),
                type.textColorRes);
        title.setTextColor(textColor);
        content.setTextColor(textColor);

        image.setImageResource(type.imageRes);

        // GONE rather than INVISIBLE, so on pages where the button is hidden it takes no layout
        // space.
        nextButton.setVisibility(type.nextButtonVisible ? View.VISIBLE : View.GONE);
        // The label is the niNextButtonTitle given to newInstance, and it is set even when the
        // button is hidden.
        nextButton.setText(getArguments().getString(NI_NEXT_BUTTON_TITLE));

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the toolbar's close icon, which is enabled above only when the
        // close-icon flag is set.
        if (item.getItemId() == android.R.id.home) {
            callback.tourFinishClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
