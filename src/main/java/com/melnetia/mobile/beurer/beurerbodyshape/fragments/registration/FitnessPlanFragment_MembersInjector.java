/*
 * Fills the @Inject fields of a FitnessPlanFragment. injectMembers first runs the BaseFragment
 * injector, then takes one instance from each provider and assigns commonStorage and
 * profileInformationHelper. The injector and providers are fixed at construction, and create is a
 * static factory for the same constructor.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ProfileInformationHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;

public final class FitnessPlanFragment_MembersInjector implements MembersInjector<FitnessPlanFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<CommonStorage> commonStorageProvider;
  private final Provider<ProfileInformationHelper> profileInformationHelperProvider;

  public FitnessPlanFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<CommonStorage> commonStorageProvider,
      Provider<ProfileInformationHelper> profileInformationHelperProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null argument is stored
    // as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
    assert profileInformationHelperProvider != null;
    this.profileInformationHelperProvider = profileInformationHelperProvider;
  }

  public static MembersInjector<FitnessPlanFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<CommonStorage> commonStorageProvider,
      Provider<ProfileInformationHelper> profileInformationHelperProvider) {
    return new FitnessPlanFragment_MembersInjector(
        supertypeInjector, commonStorageProvider, profileInformationHelperProvider);
  }

  @Override
  public void injectMembers(FitnessPlanFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first so BaseFragment's fields are set before this class's.
    // get() is called on every injection, so the providers' scoping decides whether instances are
    // shared.
    supertypeInjector.injectMembers(instance);
    instance.commonStorage = commonStorageProvider.get();
    instance.profileInformationHelper = profileInformationHelperProvider.get();
  }

}
