/*
 * Construction injects the scale manager, onAttach takes the host's action bar setter and a dialog
 * manager, and onCreateView binds the views and builds the adapter whose selection state enables
 * the two buttons. onStart opens a fresh subscription set, keeps connecting to the scale's
 * address, and watches measurementsReceived: false starts a rescan and shows the spinner, while
 * true shows either the list or the empty view. A button press works through the selected
 * measurements one by one on the scale, and a failed step pushes false so that a rescan follows.
 * onStop cancels everything the set holds, including pending scans and operations.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixreno.device.model.MeasurementData;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.adapter.UnknownMeasurementAdapter;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.ProgressDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.OptionsMenuFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.interfaces.ActionbarSetter;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Scale;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.DialogFragmentManager;
import com.melnetia.mobile.beurer.beurerbodyshape.views.DividerItemDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Shows the measurements stored on the scale that belong to no known user
 * and lets the selected ones be assigned to the current user or deleted.
 */
public class UnknownMeasurementFragment extends OptionsMenuFragment {

    /**
     * Bundle key under which newInstance stores the scale and onCreateView reads it back.
     */
    private static final String NI_SCALE = "niScale";
    public static final String TAG = UnknownMeasurementFragment.class.getSimpleName();

    private CompositeSubscription onStartSubscription;
    private DialogFragmentManager dialogFragmentManager;

    ScaleManager scaleManager;

    @Bind(R.id.assignToMeButton)
    View assignButton;
    @Bind(R.id.deleteButton)
    View deleteButton;
    @Bind(R.id.searchingProgressBar)
    View searchingView;
    @Bind(R.id.unknownMeasurementsRV)
    RecyclerView recyclerView;
    @Bind(R.id.noUnknownMeasurementsAvailable)
    View noUnknownMeasurements;

    private ActionbarSetter actionbarSetter;
    private UnknownMeasurementAdapter adapter;
    private Scale scale;
    /**
     * Starts at false, so the first onStart triggers a scan. As a BehaviorSubject it replays its
     * latest value to each new subscription, so a restart after a successful scan shows the list
     * without scanning again.
     */
    private final BehaviorSubject<Boolean> measurementsReceived = BehaviorSubject.create(false);

    private static final String FM_WORK_TROUGH_UNKNOWN_MEASUREMENTS = "workThroughUnknownMes";

    /**
     * Injecting in the constructor makes scaleManager available before any lifecycle callback
     * runs.
     */
    public UnknownMeasurementFragment() {
        App.component().inject(this);
    }

    /**
     * Helper method to generate object.
     *
     * @return a new UnknownMeasurementFragment.
     */
    public static UnknownMeasurementFragment newInstance(final Scale scale) {
        // Create the fragment through this method, since onCreateView reads the scale from these
        // arguments.
        UnknownMeasurementFragment fragment = new UnknownMeasurementFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(NI_SCALE, scale);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Expects at least one selected measurement, which holds because the buttons are enabled only
     * while the adapter reports a selection. Each call handles just the first selected entry and,
     * on success, calls itself again. With three selected it runs three times and dismisses the
     * dialog after the third removal empties the selection.
     */
    private void processMeasurements(final boolean isDeleteOperation) {
        // Recursive calls reuse one dialog, since it is shown only if none with this tag is
        // already showing.
        dialogFragmentManager.showIfNotShowing(ProgressDialog.newInstance(ProgressDialog.Type.ASSIGNING_UNKOWN_MEASUREMENTS),
                FM_WORK_TROUGH_UNKNOWN_MEASUREMENTS);

        final MeasurementData measurementData = (MeasurementData) adapter.getSelectedUnknownMeasurements().get(0);
        final rx.Observable<Boolean> operationObservable = isDeleteOperation ? scaleManager.deleteUnknownMeasurement(measurementData) : scaleManager.assignUnknownMeasurement(measurementData);

        // Added to the onStart set, so an operation in flight is cancelled by onStop.
        onStartSubscription.add(operationObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .first()
                .subscribe(result -> {
                    timber.log.Timber.i("Removing worked %s", result);
                    if(result) {
                        timber.log.Timber.i("Now removing measurement %s", measurementData);
                        adapter.removeMeasurement(measurementData);
                        timber.log.Timber.i("It should no longer be in this list: %s", adapter.getSelectedUnknownMeasurements());
                        if(adapter.getSelectedUnknownMeasurements().isEmpty()) {
                            dialogFragmentManager.dismissDialogFragmentByTag(FM_WORK_TROUGH_UNKNOWN_MEASUREMENTS);
                        }
                        else {
                            processMeasurements(isDeleteOperation);
                        }
                    }
                    else {
                        // A failed step ends the loop, leaving any remaining selected entries
                        // unprocessed. If the last value was true, pushing false makes the onStart
                        // observer rescan and show the spinner again.
                        dialogFragmentManager.dismissDialogFragmentByTag(FM_WORK_TROUGH_UNKNOWN_MEASUREMENTS);
                        measurementsReceived.onNext(false);
                    }
                }));
    }

    /**
     * On error this only logs, so the searching view stays shown until the next false value
     * triggers another scan.
     */
    private void rescanMeasurements() {
        onStartSubscription.add(scaleManager
                .scanForUnkownMeasurements()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(measurementDatas -> {
                    timber.log.Timber.i("getting unknown measurements worked! %s", measurementDatas);
                    measurementsReceived.onNext(true);
                    adapter.newDataSet((java.util.List) measurementDatas);
                }, throwable -> timber.log.Timber.e((Throwable) throwable, "getting unknown measurements failed")));
    }

    @OnClick(R.id.assignToMeButton)
    void assignMeasurements() {
        processMeasurements(false);
    }

    @OnClick(R.id.deleteButton)
    void deleteMeasurements() {
        processMeasurements(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ActionbarSetter, or this cast throws.
        actionbarSetter = (ActionbarSetter) context;
        dialogFragmentManager = new DialogFragmentManager(getFragmentManager());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the adapter and measurementsReceived, across
        // configuration changes.
        setRetainInstance(true);
        scaleManager.sleep();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unknown_measurement_assign, container, false);
        ButterKnife.bind(this, view);
        actionbarSetter.setActionbarTitle(R.string.scale_unknown_measurement);
        scale = getArguments().getParcelable(NI_SCALE);

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        adapter = new UnknownMeasurementAdapter();
        // Enables both buttons exactly while the adapter reports a selection, which
        // processMeasurements relies on.
        adapter.hasSelectedItems().subscribe(bool -> {
            assignButton.setEnabled((Boolean) bool);
            deleteButton.setEnabled((Boolean) bool);
        });
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new set is needed on every start because onStop unsubscribed the previous one. An
        // unsubscribed CompositeSubscription immediately unsubscribes anything added to it.
        onStartSubscription = new CompositeSubscription();
        // retry resubscribes after every error without limit, so connection attempts go on until
        // onStop.
        onStartSubscription.add(scaleManager.connect(scale.getAddress())
                .retry().subscribe());

        onStartSubscription.add(measurementsReceived
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(success -> {
                    if (!success) {
                        rescanMeasurements();
                    }
                    searchingView.setVisibility(success ? View.GONE : View.VISIBLE);
                    // After a scan the list is shown only if it has items, otherwise the empty
                    // view. While searching, both stay hidden.
                    recyclerView.setVisibility(success && adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                    noUnknownMeasurements.setVisibility(success && adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the connection, this observer and any scan, assign or delete still running.
        onStartSubscription.unsubscribe();
    }

}
