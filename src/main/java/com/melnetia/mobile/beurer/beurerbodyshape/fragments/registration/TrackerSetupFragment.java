/*
 * Drives the tracker-setup step of registration: it builds tracker settings from stored goals and
 * personal data, writes them to the tracker over Bluetooth, and lets the user continue once that
 * succeeds. onCreateView builds the settings and inflates the view, onStart opens the write and
 * error subscriptions, and onStop ends them. The first event from the write sets
 * trackerSettingsWritten, which enables the next button and shows the synced text. An error opens
 * a rescan dialog whose Yes retries and whose No leaves. Because the instance is retained, the
 * written flag survives activity recreation.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import org.joda.time.LocalDate;
import org.joda.time.Years;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.YesNoDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.YesNoDialog.Type;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.YesNoDialog.YesNoListener;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.interfaces.ActionbarSetter;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerManager;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.registration.TrackerSettings;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.registration.TrackerSettings.Configuration;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Gender;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.DialogFragmentManager;

import timber.log.Timber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrackerSetupFragment extends BaseFragment implements OnClickListener, YesNoListener {

	public static final String TAG = TrackerSetupFragment.class.getSimpleName();
	/**
	 * The fragment-manager tag for the rescan dialog; showing and dismissing must use the same
	 * tag.
	 */
	private static final String FM_RESCAN_DIALOG = TAG + "TrackerRescan";

	TrackerStorage trackerStorage;
	CommonStorage commonStorage;
	ScaleStorage scaleStorage;
	TrackerManager trackerManager;

	private View nextButton;
	private TextView syncedText;

	private TrackerSettings trackerSettings;
	/**
	 * Once true, startBleScan does nothing, so a later onStart or a Yes in the dialog never writes
	 * the settings again.
	 */
	private boolean trackerSettingsWritten = false;

	private ActionbarSetter actionbarSetter;
	private DialogFragmentManager dialogFragmentManager;
	private Callback callback;

	/**
	 * Stops repeated errors from stacking rescan dialogs; onYes and onNo reset it.
	 */
	private boolean dialogVisible;

	/**
	 * In RxJava 1 an unsubscribed CompositeSubscription unsubscribes anything added later, so
	 * onStart must replace it after onStop.
	 */
	private CompositeSubscription onStartSubscriptions = new CompositeSubscription();

	public TrackerSetupFragment() {
		// Injection runs in the constructor, so the storages and manager are set before
		// onCreateView reads them.
		App.component().inject(this);
	}

	private synchronized void showRescanDialog() {
		Timber.i("showRescanDialog");
		if (!dialogVisible) {
			dialogFragmentManager.showIfNotShowing(YesNoDialog.newInstance(this, Type.TRACKER_RESCAN), FM_RESCAN_DIALOG);
			dialogVisible = true;
		}
	}

	private void startBleScan() {
		if (!trackerSettingsWritten) {
			// share() together with doOnUnsubscribe means that ending the composite, whether by
			// onStop or by clear() after an error, calls stopScanAndDisconnect.
			// observeOn(mainThread) keeps the UI update off the io thread.
			onStartSubscriptions.add(trackerManager.creation(trackerSettings, trackerStorage.isAlarmTimeEnabled(), trackerStorage.getAlarmTime())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnEach(notification -> Timber.i("got a new event from creation %s", notification))
					.doOnError(error -> Timber.i("got an error from creation %s", error))
					.share()
					.doOnUnsubscribe(() -> {
						Timber.i("got unsubscribed from creation");
						trackerManager.stopScanAndDisconnect();
					})
					.subscribe(event -> {
						// Any emitted event counts as success. The stream is not required to
						// complete first.
						trackerSettingsWritten = true;
						updateUIAccordinglyToScan();
					}, error -> {
						Timber.i("creation failed %s", error);
						showRescanDialog();
						onStartSubscriptions.clear();
					}));
			onStartSubscriptions.add(trackerManager.exceptionObservable()
					.subscribe(ble -> {
						Timber.i(((Throwable) ble).getMessage());
						showRescanDialog();
						// clear() unsubscribes both subscriptions, which also stops the scan, but
						// leaves the composite usable so onYes can add a new attempt.
						onStartSubscriptions.clear();
					}));
		}
	}

	private void updateUIAccordinglyToScan() {
		boolean found = trackerSettingsWritten;
		nextButton.setEnabled(found);
		syncedText.setVisibility(found ? View.VISIBLE : View.INVISIBLE);
		if (found) {
			dialogFragmentManager.dismissDialogFragmentByTag(FM_RESCAN_DIALOG);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement both ActionbarSetter and Callback. Otherwise these
		// casts throw ClassCastException.
		actionbarSetter = (ActionbarSetter) context;
		callback = (Callback) context;
		dialogFragmentManager = new DialogFragmentManager(getFragmentManager());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextButton:
			trackerStorage.setTrackerAvailable(org.joda.time.LocalDate.now(), true);
			callback.onTrackerSetupSucess();
			break;
		default:
			// Clicks on any other view go to the host activity, but only when it is itself an
			// OnClickListener.
			if (getActivity() instanceof OnClickListener) {
				((OnClickListener) getActivity()).onClick(v);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retention keeps trackerSettings, trackerSettingsWritten and dialogVisible across
		// recreation. onCreate and onDestroy then run only once.
		setRetainInstance(true);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		LocalDate now = LocalDate.now();
		int stepsGoal = TrackerHelper.getStepGoalForDate(now, trackerStorage.getStepGoals());
		double goalWeight = scaleStorage.getGoalWeight();
		int height = commonStorage.getPersonalInformationHeight();
		// Any gender other than MALE is passed as not male.
		boolean male = commonStorage.getPersonalInformationGender() == Gender.MALE;
		// age in whole years between the birth date and today
		int age = Math.abs(Years.yearsBetween(commonStorage.getPersonalInformationBirthDate(), now).getYears());
		// The settings are rebuilt on every view creation. They are only written while
		// trackerSettingsWritten is still false.
		trackerSettings = TrackerSettings.of(Configuration.of(stepsGoal, goalWeight, male, age, height));
		view = inflater.inflate(R.layout.fragment_tracker_setup, container, false);
		syncedText = (TextView) view.findViewById(R.id.tracker_text_synced);
		nextButton = view.findViewById(R.id.nextButton);
		setHasOptionsMenu(true);
		actionbarSetter.setActionbarTitle(R.string.connect_activity_sensor);
		nextButton.setOnClickListener(this);
		// After recreation with a completed write, the new view shows the enabled button and the
		// synced text at once.
		updateUIAccordinglyToScan();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The manager is halted only when the retained fragment is really destroyed, not on a
		// rotation.
		trackerManager.haltApi();
	}

	@Override
	public void onNo(Type type) {
		switch (type) {
		case TRACKER_RESCAN:
			getActivity().onBackPressed();
			dialogVisible = false;
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final boolean ret;
		switch (item.getItemId()) {
		case android.R.id.home:
			getActivity().onBackPressed();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	@Override
	public void onStart() {
		super.onStart();
		// A fresh composite is required here, because onStop left the previous one unsubscribed.
		onStartSubscriptions = new CompositeSubscription();
		startBleScan();
		// This refreshes the view even when startBleScan skipped because the write was already
		// done.
		updateUIAccordinglyToScan();
	}

	@Override
	public void onStop() {
		super.onStop();
		onStartSubscriptions.unsubscribe();
	}

	@Override
	public void onYes(Type type) {
		// This reuses the composite that clear() emptied, so the retry subscribes normally.
		startBleScan();
		dialogVisible = false;
	}

	/**
	 * The host activity implements this, and onClick calls it after marking the tracker available.
	 */
	public interface Callback {
		void onTrackerSetupSucess();
	}
}
