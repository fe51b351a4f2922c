package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.c.ContextCompat;
import android.support.v7.a.ActionBar;
import android.support.v7.a.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.a.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.OptionsMenuFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.interfaces.ActionbarSetter;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ProfileInformationHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;

import d.a.b.AndroidSchedulers;
import d.c.Action1;
import d.c.Func1;
import d.j.CompositeSubscription;

import e.a.Timber;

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

    public static InitialWeightFragment newInstance(BluetoothDevice scale, String stringTitle) {
        Preconditions.a(scale);
        Preconditions.a(stringTitle);

        Bundle args = new Bundle();
        args.putParcelable(NI_BLUETOOTH_DEVICE, scale);
        args.putString(NI_TITLE, stringTitle);
        InitialWeightFragment fragment = new InitialWeightFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public InitialWeightFragment() {
        App.component().inject(this);
    }

    @OnClick(R.id.nextButton)
    void nextClicked() {
        callback.onWeightPerformed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        actionbarSetter = (ActionbarSetter) context;
        callback = (Callback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_initial_weight, container, false);
        ButterKnife.bind(this, view);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        assert actionBar != null;
        actionBar.a(true);

        String title = getArguments().getString(NI_TITLE);
        scale = getArguments().getParcelable(NI_BLUETOOTH_DEVICE);

        actionbarSetter.setToolbarIcon(R.drawable.ic_arrow_back_white_24dp, ContextCompat.c(getContext(), R.color.beurer_brown_dark));
        actionbarSetter.setActionbarTitle(title);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        onStartSubscription = new CompositeSubscription();
        onStartSubscription.a(scaleManager.connect(scale.getAddress())
                .f()
                .h());

        onStartSubscription.a(scaleManager.liveWeight()
                .a(AndroidSchedulers.a())
                .e(new Func1<Double, String>() {
                    @Override
                    public String call(Double weight) {
                        Timber.c("setWeightOnScaleDisplay(%f)", weight);

                        return commonStorage.getWeightUnit().getWeightText(weight, ProfileInformationHelper.oneDecimalNf, getContext());
                    }
                })
                .d(new Action1<String>() {
                    @Override
                    public void call(String text) {
                        scaleDisplay.setText(text);
                    }
                }));

        onStartSubscription.a(scaleManager.takeUserMeasurement(scaleStorage.getUuidOfScaleUser())
                .f()
                .a(AndroidSchedulers.a())
                .d(new Action1<Float>() {
                    @Override
                    public void call(Float startWeight) {
                        Timber.c("Measurement completed.");
                        commonStorage.setPersonalInformationStartWeight(startWeight);
                        nextButton.setEnabled(true);
                    }
                }));
    }

    @Override
    public void onStop() {
        super.onStop();
        onStartSubscription.b();
    }

    public interface Callback {
        void onWeightPerformed();
    }
}
