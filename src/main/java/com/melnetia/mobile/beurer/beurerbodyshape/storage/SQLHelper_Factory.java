/*
 * Builds a new SQLHelper on every get() call, using a provided Context and database name, then
 * runs the members injector on it before returning it. The providers are stored and only queried
 * inside get(), so the context and name are read at build time, not when the factory is created.
 * create is a static shortcut for the constructor.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import dagger.internal.Factory;
import dagger.MembersInjector;
import javax.inject.Provider;

import android.content.Context;

public final class SQLHelper_Factory implements Factory<SQLHelper> {
  private final MembersInjector<SQLHelper> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<String> dataBaseNameProvider;

  public SQLHelper_Factory(
      MembersInjector<SQLHelper> membersInjector,
      Provider<Context> contextProvider,
      Provider<String> dataBaseNameProvider) {
    // These asserts check only when the JVM runs with assertions enabled. Otherwise a null
    // provider shows up later as a NullPointerException in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dataBaseNameProvider != null;
    this.dataBaseNameProvider = dataBaseNameProvider;
  }

  @Override
  public SQLHelper get() {
    SQLHelper instance =
        new SQLHelper(contextProvider.get(), dataBaseNameProvider.get());
    // Member injection runs after construction, so injected fields are still unset while the
    // SQLHelper constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SQLHelper> create(
      MembersInjector<SQLHelper> membersInjector,
      Provider<Context> contextProvider,
      Provider<String> dataBaseNameProvider) {
    return new SQLHelper_Factory(membersInjector, contextProvider, dataBaseNameProvider);
  }
}
