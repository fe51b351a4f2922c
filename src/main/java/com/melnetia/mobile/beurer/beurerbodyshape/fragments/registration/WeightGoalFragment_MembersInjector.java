/*
 * Fills the @Inject fields of WeightGoalFragment for Dagger. It holds providers for the two
 * storages and, on each injection, first delegates to the BaseFragment injector so inherited
 * fields are filled before this class's own.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;

public final class WeightGoalFragment_MembersInjector implements MembersInjector<WeightGoalFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<CommonStorage> commonStorageProvider;
  private final Provider<ScaleStorage> scaleStorageProvider;

  public WeightGoalFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<CommonStorage> commonStorageProvider,
      Provider<ScaleStorage> scaleStorageProvider) {
    // These asserts check only when JVM assertions are enabled; otherwise a null argument is
    // stored as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
    assert scaleStorageProvider != null;
    this.scaleStorageProvider = scaleStorageProvider;
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<WeightGoalFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<CommonStorage> commonStorageProvider,
      Provider<ScaleStorage> scaleStorageProvider) {
    return new WeightGoalFragment_MembersInjector(
        supertypeInjector, commonStorageProvider, scaleStorageProvider);
  }

  @Override
  public void injectMembers(WeightGoalFragment instance) {
    if (instance == null) {
      // A null fragment is rejected before any injector runs.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first; each call asks the providers again, so whether
    // instances are shared depends on their scopes.
    supertypeInjector.injectMembers(instance);
    instance.commonStorage = commonStorageProvider.get();
    instance.scaleStorage = scaleStorageProvider.get();
  }
}
