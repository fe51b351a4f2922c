/*
 * Fills an App's dependency fields. The constructor stores one provider per field plus an injector
 * for the Application supertype. injectMembers first runs the supertype injector, then assigns
 * commonStorage, scaleStorage, trackerStorage and bluetoothManager from their providers in that
 * order. create is a static factory that wraps the constructor.
 */
package com.melnetia.mobile.beurer.beurerbodyshape;

import android.app.Application;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.BluetoothManager;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

public final class App_MembersInjector implements MembersInjector<App> {
  private final MembersInjector<Application> supertypeInjector;
  private final Provider<CommonStorage> commonStorageProvider;
  private final Provider<ScaleStorage> scaleStorageProvider;
  private final Provider<TrackerStorage> trackerStorageProvider;
  private final Provider<BluetoothManager> bluetoothManagerProvider;

  public App_MembersInjector(MembersInjector<Application> supertypeInjector,
      Provider<CommonStorage> commonStorageProvider,
      Provider<ScaleStorage> scaleStorageProvider,
      Provider<TrackerStorage> trackerStorageProvider,
      Provider<BluetoothManager> bluetoothManagerProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;  
    assert scaleStorageProvider != null;
    this.scaleStorageProvider = scaleStorageProvider;  
    assert trackerStorageProvider != null;
    this.trackerStorageProvider = trackerStorageProvider;  
    assert bluetoothManagerProvider != null;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
  }

  public static MembersInjector<App> create(MembersInjector<Application> supertypeInjector,
      Provider<CommonStorage> commonStorageProvider,
      Provider<ScaleStorage> scaleStorageProvider,
      Provider<TrackerStorage> trackerStorageProvider,
      Provider<BluetoothManager> bluetoothManagerProvider) {  
      return new App_MembersInjector(supertypeInjector, commonStorageProvider, scaleStorageProvider, trackerStorageProvider, bluetoothManagerProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // The explicit check gives a clear message instead of a bare NullPointerException at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, so Application-level injection is finished before App's own
    // fields are set.
    supertypeInjector.injectMembers(instance);
    // Writes the package-private fields directly, and calls get() once per field on each
    // injection.
    instance.commonStorage = commonStorageProvider.get();
    instance.scaleStorage = scaleStorageProvider.get();
    instance.trackerStorage = trackerStorageProvider.get();
    instance.bluetoothManager = bluetoothManagerProvider.get();
  }

}
