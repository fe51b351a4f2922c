/*
 * Fills the injectable fields of a BaseActivity from seven providers. The constructor, or the
 * static create factory that wraps it, stores a supertype injector and one provider per field.
 * injectMembers first runs the supertype injector so that inherited fields are set. It then
 * assigns scale storage, tracker storage, scale manager, tracker manager, scale calculator,
 * tracker helper and Bluetooth manager in that order. Nothing is cached here: each injection asks
 * every provider again.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.BluetoothManager;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleCalculator;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerManager;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector supertypeInjector;

  private final Provider<ScaleStorage> scaleStorageProvider;

  private final Provider<TrackerStorage> trackerStorageProvider;

  private final Provider<ScaleManager> scaleManagerProvider;

  private final Provider<TrackerManager> trackerManagerProvider;

  private final Provider<ScaleCalculator> scaleCalculatorProvider;

  private final Provider<TrackerHelper> trackerHelperProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  public BaseActivity_MembersInjector(MembersInjector supertypeInjector,
      Provider<ScaleStorage> scaleStorageProvider,
      Provider<TrackerStorage> trackerStorageProvider,
      Provider<ScaleManager> scaleManagerProvider,
      Provider<TrackerManager> trackerManagerProvider,
      Provider<ScaleCalculator> scaleCalculatorProvider,
      Provider<TrackerHelper> trackerHelperProvider,
      Provider<BluetoothManager> bluetoothManagerProvider) {
    // The null checks are Java assertions, so they only fire when assertions are enabled; without
    // them a null provider surfaces as a NullPointerException at the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert scaleStorageProvider != null;
    this.scaleStorageProvider = scaleStorageProvider;
    assert trackerStorageProvider != null;
    this.trackerStorageProvider = trackerStorageProvider;
    assert scaleManagerProvider != null;
    this.scaleManagerProvider = scaleManagerProvider;
    assert trackerManagerProvider != null;
    this.trackerManagerProvider = trackerManagerProvider;
    assert scaleCalculatorProvider != null;
    this.scaleCalculatorProvider = scaleCalculatorProvider;
    assert trackerHelperProvider != null;
    this.trackerHelperProvider = trackerHelperProvider;
    assert bluetoothManagerProvider != null;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null target is rejected before any provider is touched, so no provider's get runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so fields declared in superclasses are filled before this
    // class's own; each get below may hand out a fresh or a shared object, depending on how that
    // provider is scoped.
    supertypeInjector.injectMembers(instance);
    instance.scaleStorage = scaleStorageProvider.get();
    instance.trackerStorage = trackerStorageProvider.get();
    instance.scaleManager = scaleManagerProvider.get();
    instance.trackerManager = trackerManagerProvider.get();
    instance.scaleCalculator = scaleCalculatorProvider.get();
    instance.trackerHelper = trackerHelperProvider.get();
    instance.bluetoothManager = bluetoothManagerProvider.get();
  }

  /**
   * Static factory that returns a new injector; it adds nothing to the constructor, which receives
   * all arguments in the same order.
   */
  public static MembersInjector create(MembersInjector supertypeInjector,
      Provider<ScaleStorage> scaleStorageProvider,
      Provider<TrackerStorage> trackerStorageProvider,
      Provider<ScaleManager> scaleManagerProvider,
      Provider<TrackerManager> trackerManagerProvider,
      Provider<ScaleCalculator> scaleCalculatorProvider,
      Provider<TrackerHelper> trackerHelperProvider,
      Provider<BluetoothManager> bluetoothManagerProvider) { 
    return new BaseActivity_MembersInjector(supertypeInjector, scaleStorageProvider, trackerStorageProvider, scaleManagerProvider, trackerManagerProvider, scaleCalculatorProvider, trackerHelperProvider, bluetoothManagerProvider);
  }
}
