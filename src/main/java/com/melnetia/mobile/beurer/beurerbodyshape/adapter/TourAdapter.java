/*
 * Pager adapter for a fixed six-page tour. The first page is a FirstTourFragment, and pages one to
 * five are TourFragments of types SECOND through SIXT. Every page is told whether to show a close
 * icon, and each TourFragment also gets the next-button title. The constructor rejects a null
 * title with a NullPointerException.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.google.common.base.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.tour.FirstTourFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.tour.TourFragment;

public class TourAdapter extends FragmentStatePagerAdapter {

    private final boolean showCloseIcon;
    private final String nextButtonTitle;

    public TourAdapter(final FragmentManager fragmentManager, final boolean showCloseIcon, final String nextButtonTitle) {
        super(fragmentManager);
        Preconditions.checkNotNull(nextButtonTitle);
        this.showCloseIcon = showCloseIcon;
        this.nextButtonTitle = nextButtonTitle;
    }

    @Override
    public int getCount() {
        // Must match the positions handled in getItem; raising it without adding a case leads to
        // InternalError.
        return 6;
    }

    @Override
    public Fragment getItem(final int position) {
        final Fragment w;

        switch (position) {
            case 0:
                w = FirstTourFragment.newInstance(showCloseIcon);
                break;
            case 1:
                w = TourFragment.newInstance(TourFragment.Type.SECOND, nextButtonTitle, showCloseIcon);
                break;
            case 2:
                w = TourFragment.newInstance(TourFragment.Type.THIRD, nextButtonTitle, showCloseIcon);
                break;
            case 3:
                w = TourFragment.newInstance(TourFragment.Type.FOURTH, nextButtonTitle, showCloseIcon);
                break;
            case 4:
                w = TourFragment.newInstance(TourFragment.Type.FIFTH, nextButtonTitle, showCloseIcon);
                break;
            case 5:
                w = TourFragment.newInstance(TourFragment.Type.SIXT, nextButtonTitle, showCloseIcon);
                break;
            // Positions outside 0 to 5 throw InternalError. With getCount fixed at 6, the pager
            // only asks for positions 0 to 5.
            default:
                throw new InternalError("Not implemented position=" + position);
        }

        return w;
    }

}
