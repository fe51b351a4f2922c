/*
 * Builds a new SleepStorage on every get call, passing it the database helper and preference store
 * from its two providers; it keeps no instance of its own.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SleepStorage_Factory implements Factory<SleepStorage> {
    private final Provider<SQLHelper> dbProvider;
    private final Provider<SimpleDB> simpleDBProvider;

    public SleepStorage_Factory(Provider<SQLHelper> dbProvider, Provider<SimpleDB> simpleDBProvider) {
        // These null checks run only when assertions are enabled.
        assert dbProvider != null;
        this.dbProvider = dbProvider;
        assert simpleDBProvider != null;
        this.simpleDBProvider = simpleDBProvider;
    }

    @Override
    public SleepStorage get() {
        return new SleepStorage(dbProvider.get(), simpleDBProvider.get());
    }

    /**
     * Static shortcut that does the same as calling the constructor.
     */
    public static Factory<SleepStorage> create(Provider<SQLHelper> dbProvider, Provider<SimpleDB> simpleDBProvider) {
        return new SleepStorage_Factory(dbProvider, simpleDBProvider);
    }
}
