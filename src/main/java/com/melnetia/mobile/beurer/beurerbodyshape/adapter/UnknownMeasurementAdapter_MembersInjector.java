/*
 * Sets the adapter's three injected fields from providers, after first running the supertype
 * injector, for use by a Dagger component. Each injectMembers call asks every provider for a new
 * get, so whether instances are shared depends on the providers' scopes.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.content.Context;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;

public final class UnknownMeasurementAdapter_MembersInjector
    implements MembersInjector<UnknownMeasurementAdapter> {
  private final MembersInjector<UnknownMeasurementAdapter> supertypeInjector;
  private final Provider<CommonStorage> commonStorageProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Localizer> localizerProvider;

  public UnknownMeasurementAdapter_MembersInjector(
      MembersInjector<UnknownMeasurementAdapter> supertypeInjector,
      Provider<CommonStorage> commonStorageProvider,
      Provider<Context> contextProvider,
      Provider<Localizer> localizerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert localizerProvider != null;
    this.localizerProvider = localizerProvider;
  }

  @Override
  public void injectMembers(UnknownMeasurementAdapter instance) {
    // A null instance is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.commonStorage = commonStorageProvider.get();
    instance.context = contextProvider.get();
    instance.localizer = localizerProvider.get();
  }

  /**
   * Static factory equal to the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<UnknownMeasurementAdapter> create(
      MembersInjector<UnknownMeasurementAdapter> supertypeInjector,
      Provider<CommonStorage> commonStorageProvider,
      Provider<Context> contextProvider,
      Provider<Localizer> localizerProvider) {
    return new UnknownMeasurementAdapter_MembersInjector(
        supertypeInjector, commonStorageProvider, contextProvider, localizerProvider);
  }
}
