package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

public enum ScaleManager$State {
    ONGOING,
    SUCCESS,
    FAILED
}
