/*
 * Dagger members injector for ProgressViewPagerItemFragment. injectMembers rejects a null
 * instance, injects supertype members first, then sets goalCalculator from its provider. create is
 * a static factory that forwards both dependencies to the constructor.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.utils.GoalCalculator;

public final class ProgressViewPagerItemFragment_MembersInjector implements MembersInjector<ProgressViewPagerItemFragment> {
  private final MembersInjector supertypeInjector;
  private final Provider<GoalCalculator> goalCalculatorProvider;

  public ProgressViewPagerItemFragment_MembersInjector(MembersInjector supertypeInjector, Provider<GoalCalculator> goalCalculatorProvider) {
    // These are checked only when assertions are enabled; otherwise a null argument is stored
    // unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert goalCalculatorProvider != null;
    this.goalCalculatorProvider = goalCalculatorProvider;
  }

  @Override
  public void injectMembers(ProgressViewPagerItemFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is called on every injection; its binding decides whether instances are shared.
    instance.goalCalculator = goalCalculatorProvider.get();
  }

  public static MembersInjector<ProgressViewPagerItemFragment> create(MembersInjector supertypeInjector, Provider<GoalCalculator> goalCalculatorProvider) {
    return new ProgressViewPagerItemFragment_MembersInjector(supertypeInjector, goalCalculatorProvider);
  }
}
