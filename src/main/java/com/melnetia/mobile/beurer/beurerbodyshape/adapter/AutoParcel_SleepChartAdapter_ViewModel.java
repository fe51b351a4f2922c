/*
 * Immutable value implementation of SleepChartAdapter.ViewModel that wraps one non-null Type, with
 * equality and hashing based only on that type.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

final class AutoParcel_SleepChartAdapter_ViewModel extends SleepChartAdapter.ViewModel {

  private final SleepChartAdapter.ViewModel.Type type;

  AutoParcel_SleepChartAdapter_ViewModel(
      SleepChartAdapter.ViewModel.Type type) {
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
  }

  @Override
  public SleepChartAdapter.ViewModel.Type type() {
    return type;
  }

  @Override
  public String toString() {
    return "ViewModel{"
        + "type=" + type
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SleepChartAdapter.ViewModel) {
      SleepChartAdapter.ViewModel that = (SleepChartAdapter.ViewModel) o;
      // Any SleepChartAdapter.ViewModel with an equal type compares equal, whatever its concrete
      // class.
      return (this.type.equals(that.type()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is (1 * 1000003) XOR the type's hash, the same scheme used for the two-field chart
    // model.
    int h = 1;
    h *= 1000003;
    h ^= type.hashCode();
    return h;
  }

}
