/*
 * Fills DevicePickerFragment's injected members. It first delegates the superclass's members to
 * supertypeInjector, then sets bluetoothManager from its provider. create is a static factory for
 * the same constructor. A null fragment throws NullPointerException before anything is injected,
 * and each injection calls the provider's get once.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.BluetoothManager;

public final class DevicePickerFragment_MembersInjector
    implements MembersInjector
{

    public DevicePickerFragment_MembersInjector(MembersInjector membersinjector, Provider provider)
    {
        // Java asserts run only when assertions are enabled; otherwise nulls pass through
        // unchecked.
        assert membersinjector != null;
        supertypeInjector = membersinjector;
        assert provider != null;
        bluetoothManagerProvider = provider;
    }

    public static MembersInjector create(MembersInjector membersinjector, Provider provider)
    {
        return new DevicePickerFragment_MembersInjector(membersinjector, provider);
    }

    @Override
    public void injectMembers(Object obj)
    {
        injectMembers((DevicePickerFragment)obj);
    }

    public void injectMembers(DevicePickerFragment devicepickerfragment)
    {
        if (devicepickerfragment == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else
        {
            // The superclass members are injected before the fragment's own field.
            supertypeInjector.injectMembers(devicepickerfragment);
            devicepickerfragment.bluetoothManager = (BluetoothManager)bluetoothManagerProvider.get();
            return;
        }
    }

    private final Provider bluetoothManagerProvider;
    private final MembersInjector supertypeInjector;

}
