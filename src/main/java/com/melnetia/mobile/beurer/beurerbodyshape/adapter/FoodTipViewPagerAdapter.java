/*
 * Pager adapter whose page 0 always shows daily-goal progress. An optional weekly feedback page
 * follows when weeklyFeedback was given, and one page per food tip comes after that. updateItems
 * replaces the progress value and the tip list and notifies the pager. Because getItemPosition
 * reports every page as gone, each page is rebuilt from the new data. The listeners passed to the
 * constructor are attached to the progress and tip fragments as they are created.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melnetia.mobile.beurer.beurerbodyshape.fragments.FoodTipViewPagerItemFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.ProgressViewPagerItemFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.WeeklyFeedbackFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.model.FoodTip;
import com.melnetia.mobile.beurer.beurerbodyshape.model.WeeklyFeedback;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class FoodTipViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<FoodTip> foodTips = new ArrayList<>(5);
    private final WeeklyFeedback weeklyFeedback;
    private final FoodTipViewPagerItemFragment.OnReadCountChanged onReadCountChangedListener;
    private final ProgressViewPagerItemFragment.OnContentClickedListener onContentClickedListener;
    private int progressForDailyGoal;

    public FoodTipViewPagerAdapter(final FragmentManager fragmentManager, final WeeklyFeedback weeklyFeedback, final FoodTipViewPagerItemFragment.OnReadCountChanged onReadCountChangedListener, final ProgressViewPagerItemFragment.OnContentClickedListener onContentClickedListener) {
        super(fragmentManager);
        this.weeklyFeedback = weeklyFeedback;
        this.onReadCountChangedListener = onReadCountChangedListener;
        this.onContentClickedListener = onContentClickedListener;
    }

    @Override
    public int getCount() {
        // Progress page, plus optional feedback page, plus the tips: with feedback and three tips
        // this is 1 + 1 + 3 = 5.
        return (weeklyFeedback != null ? 1 : 0) + foodTips.size() + 1;
    }

    public List<FoodTip> getFoodTips() {
        return foodTips;
    }

    @Override
    public Fragment getItem(final int position) {
        final Fragment w;
        if (position == 0) {
            final ProgressViewPagerItemFragment progressViewPagerItemFragment = ProgressViewPagerItemFragment.newInstance(progressForDailyGoal);

            // The bound method reference is evaluated here, so a null onContentClickedListener
            // throws NullPointerException when the progress page is built.
            progressViewPagerItemFragment.setOnContentClickedListener(onContentClickedListener::onProgressAreaClicked);

            w = progressViewPagerItemFragment;
        } else if (weeklyFeedback != null && position == 1) {
            w = WeeklyFeedbackFragment.newInstance(weeklyFeedback);
        } else {
            // Tips start after the progress page and the feedback page if present. With feedback,
            // position 2 maps to foodTips index 0; without feedback, position 1 does.
            final int offset = (weeklyFeedback == null ? 0 : 1) + 1;

            final FoodTipViewPagerItemFragment foodTipViewPagerItemFragment = FoodTipViewPagerItemFragment.newInstance(foodTips.get(position - offset));
            foodTipViewPagerItemFragment.addOnReadCountChangedListener(onReadCountChangedListener);

            // A single tip is shown in slim mode, and getPageWidth gives it the full width.
            if (foodTips.size() == 1) {
                foodTipViewPagerItemFragment.setSlimMode();
            }
            w = foodTipViewPagerItemFragment;
        }

        return w;
    }

    @Override
    public int getItemPosition(final Object object) {
        // POSITION_NONE: pages are always re-created
        return -2;
    }

    @Override
    public float getPageWidth(final int position) {
        // With more than one tip, every page, including progress and feedback, takes 90% of the
        // pager width, so part of the next page shows.
        return foodTips.size() > 1 ? 0.9f : 1.0f;
    }

    /**
     * newFoodTips is copied into the owned list. getFoodTips hands out that same list, so callers
     * see and can change what the pages are built from.
     */
    public void updateItems(final int progressForDailyGoal, final List<FoodTip> newFoodTips) {
        Timber.i("updateItems called with progressForDailyGoal=%s and newFoodTips=%s", progressForDailyGoal, newFoodTips);
        this.progressForDailyGoal = progressForDailyGoal;

        foodTips.clear();
        foodTips.addAll(newFoodTips);

        notifyDataSetChanged();
    }

}
