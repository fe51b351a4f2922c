/*
 * Fills an UnknownMeasurementFragment's injected fields: the parent OptionsMenuFragment's members
 * first, then scaleManager from its provider. The provider is queried again on every injection.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.fragments.OptionsMenuFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager;

public final class UnknownMeasurementFragment_MembersInjector implements MembersInjector<UnknownMeasurementFragment> {
  private final MembersInjector<OptionsMenuFragment> supertypeInjector;
  private final Provider<ScaleManager> scaleManagerProvider;

  public UnknownMeasurementFragment_MembersInjector(MembersInjector<OptionsMenuFragment> supertypeInjector, Provider<ScaleManager> scaleManagerProvider) {  
    // These checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert scaleManagerProvider != null;
    this.scaleManagerProvider = scaleManagerProvider;
  }

  @Override
  public void injectMembers(UnknownMeasurementFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members are filled before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.scaleManager = scaleManagerProvider.get();
  }

  /**
   * Factory taking the same two dependencies as the constructor.
   */
  public static MembersInjector<UnknownMeasurementFragment> create(MembersInjector<OptionsMenuFragment> supertypeInjector, Provider<ScaleManager> scaleManagerProvider) {  
      return new UnknownMeasurementFragment_MembersInjector(supertypeInjector, scaleManagerProvider);
  }
}
