package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.bluetooth.BluetoothDevice;

public interface ProfileFragmentBase$Callback {
        void onInformationFilled(BluetoothDevice device);
    }
