package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import a.a.a_2;

public final class TrackerStorage_Factory implements a_2 {
  private final b.a.a_2 dbProvider;

  private final b.a.a_2 simpleDBProvider;

  public TrackerStorage_Factory(
      b.a.a_2 dbProvider,
      b.a.a_2 simpleDBProvider) {
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert simpleDBProvider != null;
    this.simpleDBProvider = simpleDBProvider;
  }

  @Override
  public TrackerStorage get() {
    return new TrackerStorage((SQLHelper) dbProvider.get(), (SimpleDB) simpleDBProvider.get());
  }

  public static a_2 create(
      b.a.a_2 dbProvider,
      b.a.a_2 simpleDBProvider) {
    return new TrackerStorage_Factory(dbProvider, simpleDBProvider);
  }
}
