/*
 * Dagger members injector for DetailedChartFragment. injectMembers rejects a null instance, runs
 * the supertype injector first, then sets chartComponentHelper from its provider. create is a
 * static factory that passes both dependencies straight to the constructor.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartComponentHelper;

public final class DetailedChartFragment_MembersInjector implements MembersInjector<DetailedChartFragment> {
  private final MembersInjector supertypeInjector;
  private final Provider<ChartComponentHelper> chartComponentHelperProvider;

  public DetailedChartFragment_MembersInjector(MembersInjector supertypeInjector, Provider<ChartComponentHelper> chartComponentHelperProvider) {
    // These asserts only run when the VM has assertions enabled; otherwise a null argument is
    // stored unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert chartComponentHelperProvider != null;
    this.chartComponentHelperProvider = chartComponentHelperProvider;
  }

  @Override
  public void injectMembers(DetailedChartFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // The provider is called once per injection, so whether instances are shared depends on its
    // binding.
    instance.chartComponentHelper = chartComponentHelperProvider.get();
  }

  public static MembersInjector<DetailedChartFragment> create(MembersInjector supertypeInjector, Provider<ChartComponentHelper> chartComponentHelperProvider) {
    return new DetailedChartFragment_MembersInjector(supertypeInjector, chartComponentHelperProvider);
  }
}
