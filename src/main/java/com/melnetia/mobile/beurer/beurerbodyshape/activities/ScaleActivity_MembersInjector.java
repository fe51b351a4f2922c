/*
 * Fills ScaleActivity's injected fields. It holds one Provider per field plus an injector for the
 * superclass's members. When injectMembers is called, the superclass injector runs first, then
 * commonStorage, presentationModeProvider and chartComponentHelper are set from their providers'
 * get() results.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartComponentHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.PresentationModeProvider;

public final class ScaleActivity_MembersInjector implements MembersInjector<ScaleActivity>
{
	private final MembersInjector supertypeInjector;
	private final Provider commonStorageProvider;
	private final Provider presentationModeProvider;
	private final Provider chartComponentHelperProvider;

	/**
	 * Each null check uses assert, which fires only when Java assertions are enabled. Otherwise a
	 * null provider surfaces later, inside injectMembers.
	 */
	public ScaleActivity_MembersInjector(MembersInjector supertypeInjector, Provider commonStorageProvider, Provider presentationModeProvider, Provider chartComponentHelperProvider)
	{
		assert (supertypeInjector != null);
		this.supertypeInjector = supertypeInjector;
		assert (commonStorageProvider != null);
		this.commonStorageProvider = commonStorageProvider;
		assert (presentationModeProvider != null);
		this.presentationModeProvider = presentationModeProvider;
		assert (chartComponentHelperProvider != null);
		this.chartComponentHelperProvider = chartComponentHelperProvider;
	}

	/**
	 * A static factory that just forwards to the constructor.
	 */
	public static MembersInjector<ScaleActivity> create(MembersInjector supertypeInjector, Provider commonStorageProvider, Provider presentationModeProvider, Provider chartComponentHelperProvider) { return new ScaleActivity_MembersInjector(supertypeInjector, commonStorageProvider, presentationModeProvider, chartComponentHelperProvider); }

	/**
	 * A null activity throws NullPointerException before anything is injected. The raw Providers
	 * are cast to each field's type here, so a provider of the wrong type fails with
	 * ClassCastException.
	 */
	public void injectMembers(ScaleActivity activity)
	{
		if (activity == null)
			throw new NullPointerException("Cannot inject members into a null reference");
		this.supertypeInjector.injectMembers(activity);
		activity.commonStorage = ((CommonStorage)this.commonStorageProvider.get());
		activity.presentationModeProvider = ((PresentationModeProvider)this.presentationModeProvider.get());
		activity.chartComponentHelper = ((ChartComponentHelper)this.chartComponentHelperProvider.get());
	}
}
