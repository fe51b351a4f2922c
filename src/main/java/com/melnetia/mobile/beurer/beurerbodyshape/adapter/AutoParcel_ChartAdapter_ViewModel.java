/*
 * Immutable value implementation of ChartAdapter.ViewModel that holds a non-null label and a float
 * value, with equality and hashing over both fields.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

final class AutoParcel_ChartAdapter_ViewModel extends ChartAdapter.ViewModel {

  private final String label;
  private final float value;

  AutoParcel_ChartAdapter_ViewModel(
      String label,
      float value) {
    if (label == null) {
      throw new NullPointerException("Null label");
    }
    this.label = label;
    this.value = value;
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public float getValue() {
    return value;
  }

  @Override
  public String toString() {
    return "ViewModel{"
        + "label=" + label + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChartAdapter.ViewModel) {
      ChartAdapter.ViewModel that = (ChartAdapter.ViewModel) o;
      // Any ChartAdapter.ViewModel can compare equal, not only this class. Floats are compared by
      // bit pattern, so NaN equals NaN while 0.0f and -0.0f differ.
      return (this.label.equals(that.getLabel()))
           && (Float.floatToIntBits(this.value) == Float.floatToIntBits(that.getValue()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is mixed in by multiplying by 1000003 and XOR-ing. This matches equals
    // because both use the label's hash and the float's raw bits.
    int h = 1;
    h *= 1000003;
    h ^= label.hashCode();
    h *= 1000003;
    h ^= Float.floatToIntBits(value);
    return h;
  }

}
