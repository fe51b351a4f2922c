/*
 * Sets TrackerActivity's three injected fields. injectMembers rejects a null instance and runs the
 * TrackingBaseActivity injector first, so the base class's members are set before this class's
 * own. It then assigns commonStorage, presentationModeProvider and chartComponentHelper from their
 * providers. create is a static factory equivalent to the constructor.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.TrackingBaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartComponentHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.PresentationModeProvider;

public final class TrackerActivity_MembersInjector implements MembersInjector<TrackerActivity> {
    private final MembersInjector<TrackingBaseActivity> supertypeInjector;
    private final Provider<CommonStorage> commonStorageProvider;
    /**
     * Despite its name, this field is the Provider that supplies the PresentationModeProvider
     * instance.
     */
    private final Provider<PresentationModeProvider> presentationModeProvider;
    private final Provider<ChartComponentHelper> chartComponentHelperProvider;

    public TrackerActivity_MembersInjector(
            MembersInjector<TrackingBaseActivity> supertypeInjector,
            Provider<CommonStorage> commonStorageProvider,
            Provider<PresentationModeProvider> presentationModeProvider,
            Provider<ChartComponentHelper> chartComponentHelperProvider) {
        // These non-null checks apply only when JVM assertions are enabled. Otherwise a null
        // provider fails at the first injectMembers call.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert commonStorageProvider != null;
        this.commonStorageProvider = commonStorageProvider;
        assert presentationModeProvider != null;
        this.presentationModeProvider = presentationModeProvider;
        assert chartComponentHelperProvider != null;
        this.chartComponentHelperProvider = chartComponentHelperProvider;
    }

    public static MembersInjector<TrackerActivity> create(
            MembersInjector<TrackingBaseActivity> supertypeInjector,
            Provider<CommonStorage> commonStorageProvider,
            Provider<PresentationModeProvider> presentationModeProvider,
            Provider<ChartComponentHelper> chartComponentHelperProvider) {
        return new TrackerActivity_MembersInjector(
                supertypeInjector, commonStorageProvider, presentationModeProvider, chartComponentHelperProvider);
    }

    @Override
    public void injectMembers(TrackerActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Each field gets whatever its provider returns on this call. Whether that is a shared or
        // a new object depends on the provider's binding. The direct writes rely on the fields
        // being package-private in this same package.
        instance.commonStorage = commonStorageProvider.get();
        instance.presentationModeProvider = presentationModeProvider.get();
        instance.chartComponentHelper = chartComponentHelperProvider.get();
    }
}
