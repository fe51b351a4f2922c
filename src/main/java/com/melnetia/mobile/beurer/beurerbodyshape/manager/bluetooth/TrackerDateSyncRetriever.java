package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import c.b.a.v;

import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrackerEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import d.Observable;
import d.c.Func1;

import java.util.ArrayList;
import java.util.List;

public class TrackerDateSyncRetriever {
	private final TrackerStorage trackerStorage;
	private final SleepStorage sleepStorage;

	public TrackerDateSyncRetriever(TrackerStorage trackerStorage, SleepStorage sleepStorage) {
		this.trackerStorage = trackerStorage;
		this.sleepStorage = sleepStorage;
	}

	private List<v> getSyncedDates(final Type type) {
		final v startSyncDate = v.a().h(14);

		final List<v> synchronizedDates;
		if (type == Type.SLEEP) {
			synchronizedDates =
					sleepStorage.getSleepEntries()
								.e(new Func1<SleepEntry, v>() {
									@Override
									public v call(SleepEntry o) {
										return o.date();
									}
								})
								.b(new Func1<v, Boolean>() {
									@Override
									public Boolean call(v dateValue) {
										return dateValue.b(startSyncDate);
									}
								})
								.j().i().a();
		} else {
			synchronizedDates =
					Observable.a(trackerStorage.getAllActivityTrackerDataEntries())
							  .e(new Func1<TrackerEntry, v>() {
								  @Override
								  public v call(TrackerEntry trackerEntry) {
									  return trackerEntry.dateOfMeasurement();
								  }
							  })
							  .b(new Func1<v, Boolean>() {
								  @Override
								  public Boolean call(v dateValue) {
									  return dateValue.b(startSyncDate);
								  }
							  })
							  .j().i().a();
		}

		return synchronizedDates;
	}

	public List<v> datesToSync(Type type) {
		final List<v> synchronizedDates = getSyncedDates(type);
		v currentDate = v.a();
		v startSyncDate = currentDate.h(14);
		List<v> datesToSync = new ArrayList<>();
		for (; startSyncDate.c(currentDate); startSyncDate = startSyncDate.e(1)) {
			if (!synchronizedDates.contains(startSyncDate)) {
				datesToSync.add(startSyncDate);
			}
		}
		return datesToSync;
	}

	enum Type {
		SLEEP,
		STEP
	}
}
