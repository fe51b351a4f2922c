package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

public interface ScaleManager$ScaleManagerStateChanged {
    void scaleStateChanged(ScaleManager$Objective objective, ScaleManager$State state);
}
