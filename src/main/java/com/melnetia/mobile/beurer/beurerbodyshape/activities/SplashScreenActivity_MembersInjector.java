/*
 * Sets the injected field of SplashScreenActivity. injectMembers rejects a null instance, lets the
 * supertype injector fill AppCompatActivity's members first, and then assigns commonStorage from
 * its provider. create is a static factory that is equivalent to the constructor.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;

public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
    private final MembersInjector<AppCompatActivity> supertypeInjector;
    private final Provider<CommonStorage> commonStorageProvider;

    public SplashScreenActivity_MembersInjector(
            MembersInjector<AppCompatActivity> supertypeInjector, Provider<CommonStorage> commonStorageProvider) {
        // These asserts run only when JVM assertions are enabled. Otherwise a null provider shows
        // up only when injectMembers calls it.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert commonStorageProvider != null;
        this.commonStorageProvider = commonStorageProvider;
    }

    public static MembersInjector<SplashScreenActivity> create(
            MembersInjector<AppCompatActivity> supertypeInjector, Provider<CommonStorage> commonStorageProvider) {
        return new SplashScreenActivity_MembersInjector(supertypeInjector, commonStorageProvider);
    }

    @Override
    public void injectMembers(SplashScreenActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are injected before this class's own field, matching the class
        // hierarchy order.
        supertypeInjector.injectMembers(instance);
        // This direct assignment works because the field is package-private and this injector
        // lives in the same package.
        instance.commonStorage = commonStorageProvider.get();
    }
}
