package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

public enum ScaleManager$Objective {
    NONE(5),
    FIND_SCALES(40),
    CONNECT(40),
    REMOVE_USER_FROM_SCALE(60),
    CREATE_USER(60),
    USER_EXISTS_ON_SCALE(30);
    
    final int timeOut;

    private ScaleManager$Objective(int timeout) {
        this.timeOut = timeout;
    }
}
