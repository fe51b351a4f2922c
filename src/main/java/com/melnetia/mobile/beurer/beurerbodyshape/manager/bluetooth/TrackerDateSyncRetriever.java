/*
 * Works out which of the 14 days before today have no stored sleep entries or no stored step
 * tracker entries. getSyncedDates reads the matching storage, maps each entry to its date and
 * keeps those no older than today minus 14 days, blocking until the whole list is built.
 * datesToSync then walks day by day from today minus 14 up to yesterday and returns the days
 * missing from that list, oldest first.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrackerEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class TrackerDateSyncRetriever {
	private final TrackerStorage trackerStorage;
	private final SleepStorage sleepStorage;

	public TrackerDateSyncRetriever(TrackerStorage trackerStorage, SleepStorage sleepStorage) {
		this.trackerStorage = trackerStorage;
		this.sleepStorage = sleepStorage;
	}

	/**
	 * The two branches differ only in their source: sleep storage already returns an Observable,
	 * while tracker entries come as a collection and are wrapped with Observable.from.
	 * toBlocking().first() waits for the single list emitted by toList().
	 */
	private List<LocalDate> getSyncedDates(final Type type) {
		final LocalDate startSyncDate = LocalDate.now().minusDays(14);

		final List<LocalDate> synchronizedDates;
		// Any value other than SLEEP, STEP included, reads the tracker storage.
		if (type == Type.SLEEP) {
			synchronizedDates =
					sleepStorage.getSleepEntries()
								.map(new Func1<SleepEntry, LocalDate>() {
									@Override
									public LocalDate call(SleepEntry o) {
										return o.date();
									}
								})
								.filter(new Func1<LocalDate, Boolean>() {
									@Override
									public Boolean call(LocalDate dateValue) {
										// Keeps dates on or after the cutoff. Later dates, today
										// among them, also pass, but datesToSync never looks them
										// up.
										return !dateValue.isBefore(startSyncDate);
									}
								})
								.toList().toBlocking().first();
		} else {
			synchronizedDates =
					Observable.from(trackerStorage.getAllActivityTrackerDataEntries())
							  .map(new Func1<TrackerEntry, LocalDate>() {
								  @Override
								  public LocalDate call(TrackerEntry trackerEntry) {
									  return trackerEntry.dateOfMeasurement();
								  }
							  })
							  .filter(new Func1<LocalDate, Boolean>() {
								  @Override
								  public Boolean call(LocalDate dateValue) {
									  return !dateValue.isBefore(startSyncDate);
								  }
							  })
							  .toList().toBlocking().first();
		}

		return synchronizedDates;
	}

	/**
	 * The result has at most 14 dates and never includes today. For example, if only the entries
	 * dated three days ago and yesterday are stored, 12 dates are returned. A date stored more
	 * than once counts the same as a date stored once.
	 */
	public List<LocalDate> datesToSync(Type type) {
		final List<LocalDate> synchronizedDates = getSyncedDates(type);
		LocalDate currentDate = LocalDate.now();
		LocalDate startSyncDate = currentDate.minusDays(14);
		List<LocalDate> datesToSync = new ArrayList<>();
		// isBefore(currentDate) stops the loop at yesterday, so the range runs from today minus 14
		// to today minus 1.
		for (; startSyncDate.isBefore(currentDate); startSyncDate = startSyncDate.plusDays(1)) {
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
