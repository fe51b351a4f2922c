/*
 * Registration step that records the user's starting weight from a Bluetooth scale. newInstance
 * stores the device and a title in the arguments, and onCreateView reads them back and sets up the
 * toolbar through the host activity. From onStart to onStop the fragment holds three
 * subscriptions: a retried connection to the scale's address, a live weight stream shown on the
 * display, and a retried user measurement. When the measurement arrives, its result is saved as
 * the start weight and the next button is enabled. A click on next is then reported to the host
 * through Callback.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.OptionsMenuFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.interfaces.ActionbarSetter;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ProfileInformationHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class InitialWeightFragment extends OptionsMenuFragment {
    public static final String TAG = InitialWeightFragment.class.getSimpleName();
    private static final String NI_TITLE = "niTitle";
    private static final String NI_BLUETOOTH_DEVICE = "niBluetoothDevice";

    @Bind(R.id.initial_weight_scale_display_text)
    TextView scaleDisplay;
    @Bind(R.id.nextButton)
    View nextButton;
    ScaleManager scaleManager;
    CommonStorage commonStorage;
    ScaleStorage scaleStorage;

    private Callback callback;
    private ActionbarSetter actionbarSetter;
    private CompositeSubscription onStartSubscription;
    private BluetoothDevice scale;

    /**
     * Both arguments must be non-null, or Preconditions throws a NullPointerException before any
     * Bundle is built.
     */
    public static InitialWeightFragment newInstance(BluetoothDevice scale, String stringTitle) {
        Preconditions.checkNotNull(scale);
        Preconditions.checkNotNull(stringTitle);

        Bundle args = new Bundle();
        args.putParcelable(NI_BLUETOOTH_DEVICE, scale);
        args.putString(NI_TITLE, stringTitle);
        InitialWeightFragment fragment = new InitialWeightFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Injection runs in the constructor, so scaleManager and both storages are set before any
     * lifecycle method uses them.
     */
    public InitialWeightFragment() {
        App.component().inject(this);
    }

    /**
     * callback is assigned in onAttach, so a click only reaches a host that is attached.
     */
    @OnClick(R.id.nextButton)
    void nextClicked() {
        callback.onWeightPerformed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement both ActionbarSetter and Callback; otherwise these casts throw
        // ClassCastException when the fragment is attached.
        actionbarSetter = (ActionbarSetter) context;
        callback = (Callback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_initial_weight, container, false);
        ButterKnife.bind(this, view);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);

        String title = getArguments().getString(NI_TITLE);
        // scale has to be restored here because onStart, which runs after onCreateView,
        // dereferences it to get the address.
        scale = getArguments().getParcelable(NI_BLUETOOTH_DEVICE);

        actionbarSetter.setToolbarIcon(R.drawable.ic_arrow_back_white_24dp, ContextCompat.getColor(getContext(), R.color.beurer_brown_dark));
        actionbarSetter.setActionbarTitle(title);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each onStart gets a new composite, because onStop has unsubscribed the old one, and
        // RxJava immediately unsubscribes anything added to an unsubscribed composite.
        onStartSubscription = new CompositeSubscription();
        // retry() with no count resubscribes after every error, so connection failures never reach
        // the empty subscribe.
        onStartSubscription.add(scaleManager.connect(scale.getAddress())
                .retry()
                .subscribe());

        // Switching to the main thread before map lets both the formatting, which uses getContext,
        // and setText run on the UI thread.
        onStartSubscription.add(scaleManager.liveWeight()
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Double, String>() {
                    @Override
                    public String call(Double weight) {
                        Timber.i("setWeightOnScaleDisplay(%f)", weight);

                        // The weight is formatted with one decimal in the unit from commonStorage,
                        // so a reading like 72.46 is rendered through oneDecimalNf to one decimal
                        // place.
                        return commonStorage.getWeightUnit().getWeightText(weight, ProfileInformationHelper.oneDecimalNf, getContext());
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String text) {
                        scaleDisplay.setText(text);
                    }
                }));

        // The measurement is taken for the scale user UUID kept in scaleStorage and is
        // resubscribed after any error until a value arrives.
        onStartSubscription.add(scaleManager.takeUserMeasurement(scaleStorage.getUuidOfScaleUser())
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Float>() {
                    @Override
                    public void call(Float startWeight) {
                        Timber.i("Measurement completed.");
                        // The start weight is saved before the button is enabled, so it is already
                        // stored when next can be clicked.
                        commonStorage.setPersonalInformationStartWeight(startWeight);
                        nextButton.setEnabled(true);
                    }
                }));
    }

    @Override
    public void onStop() {
        super.onStop();
        // This ends the connection, live display and measurement together; a measurement still
        // pending at stop starts over on the next onStart.
        onStartSubscription.unsubscribe();
    }

    /**
     * The host activity implements this to move on once the start weight has been taken.
     */
    public interface Callback {
        void onWeightPerformed();
    }
}
