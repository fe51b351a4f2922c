package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

public enum ScaleManager$UserCreationState {
    NONE,
    GET_USER_LIST,
    UPDATE_USER_ON_SCALE,
    CREATE_USER_ON_SCALE
}
