/*
 * Connects DevicePickerFragment's four view fields to views in the inflated layout by resource id,
 * and clears them again. bind looks up each view, failing if it is absent. The three SpecialButton
 * fields also go through castView, which checks the view's type. unbind nulls the same fields so
 * the fragment drops its references to the views.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.view.View;

import butterknife.ButterKnife;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.views.SpecialButton;

public class DevicePickerFragment$$ViewBinder
    implements ButterKnife.ViewBinder
{

    public DevicePickerFragment$$ViewBinder()
    {
    }

    @Override
    public void bind(butterknife.ButterKnife.Finder finder, Object obj, Object obj1)
    {
        // The generic ButterKnife entry point only casts its target and passes it to the typed
        // overload.
        bind(finder, (DevicePickerFragment)obj, obj1);
    }

    public void bind(butterknife.ButterKnife.Finder finder, DevicePickerFragment devicepickerfragment, Object obj)
    {
        // The description string names the field in the error ButterKnife raises when no view has
        // this id.
        devicepickerfragment.nextButton = (View)finder.findRequiredView(obj, R.id.nextButton, "field 'nextButton'");
        devicepickerfragment.scale = (SpecialButton)finder.castView((View)finder.findRequiredView(obj, R.id.scale, "field 'scale'"), R.id.scale, "field 'scale'");
        devicepickerfragment.tracker = (SpecialButton)finder.castView((View)finder.findRequiredView(obj, R.id.tracker, "field 'tracker'"), R.id.tracker, "field 'tracker'");
        devicepickerfragment.noDevices = (SpecialButton)finder.castView((View)finder.findRequiredView(obj, R.id.noDevice, "field 'noDevices'"), R.id.noDevice, "field 'noDevices'");
    }

    @Override
    public void unbind(Object obj)
    {
        unbind((DevicePickerFragment)obj);
    }

    public void unbind(DevicePickerFragment devicepickerfragment)
    {
        // Nulls exactly the four fields that bind sets.
        devicepickerfragment.nextButton = null;
        devicepickerfragment.scale = null;
        devicepickerfragment.tracker = null;
        devicepickerfragment.noDevices = null;
    }
}
