/*
 * Dagger injector that fills the fragment's scaleManager, commonStorage and scaleStorage fields.
 * It is built with the OptionsMenuFragment injector and one provider per field. injectMembers
 * rejects a null instance, runs the supertype injector first, then assigns each field the value
 * its provider returns. The fragment's constructor reaches this through the app component.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.fragments.OptionsMenuFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;

public final class InitialWeightFragment_MembersInjector implements MembersInjector<InitialWeightFragment> {
  private final MembersInjector<OptionsMenuFragment> supertypeInjector;
  private final Provider<ScaleManager> scaleManagerProvider;
  private final Provider<CommonStorage> commonStorageProvider;
  private final Provider<ScaleStorage> scaleStorageProvider;

  public InitialWeightFragment_MembersInjector(MembersInjector<OptionsMenuFragment> supertypeInjector, Provider<ScaleManager> scaleManagerProvider, Provider<CommonStorage> commonStorageProvider, Provider<ScaleStorage> scaleStorageProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert scaleManagerProvider != null;
    this.scaleManagerProvider = scaleManagerProvider;  
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;  
    assert scaleStorageProvider != null;
    this.scaleStorageProvider = scaleStorageProvider;
  }

  @Override
  public void injectMembers(InitialWeightFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited OptionsMenuFragment members are injected before this class's own three fields.
    supertypeInjector.injectMembers(instance);
    instance.scaleManager = scaleManagerProvider.get();
    instance.commonStorage = commonStorageProvider.get();
    instance.scaleStorage = scaleStorageProvider.get();
  }

  /**
   * Static factory that wraps the constructor and takes the same four arguments.
   */
  public static MembersInjector<InitialWeightFragment> create(MembersInjector<OptionsMenuFragment> supertypeInjector, Provider<ScaleManager> scaleManagerProvider, Provider<CommonStorage> commonStorageProvider, Provider<ScaleStorage> scaleStorageProvider) {  
      return new InitialWeightFragment_MembersInjector(supertypeInjector, scaleManagerProvider, commonStorageProvider, scaleStorageProvider);
  }
}
