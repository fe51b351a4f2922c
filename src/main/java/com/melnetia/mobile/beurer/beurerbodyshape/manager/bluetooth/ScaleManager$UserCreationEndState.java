package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

public enum ScaleManager$UserCreationEndState {
    WORKED,
    MEMORY_FULL,
    NO_RESPONSE,
    BIRTHDAY_CHECK_FAILED,
    UNKNOWN_ERROR
}
