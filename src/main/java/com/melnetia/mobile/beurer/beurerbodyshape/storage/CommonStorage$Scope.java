package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CommonStorage$Scope
{
}
