/*
 * Binds the view with id recycler into ChartBase's recyclerView field, failing through the finder
 * if it is absent or of the wrong type, and clears that field on unbind.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class ChartBase$$ViewBinder implements ViewBinder<ChartBase> {
    @Override
    public void bind(Finder finder, final ChartBase target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recyclerView'");
    }

    @Override
    public void unbind(ChartBase target) {
        // Dropping the reference means the unbound target no longer holds the list view.
        target.recyclerView = null;
    }
}
