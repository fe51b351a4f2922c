/*
 * Wraps the default Bluetooth adapter so callers can switch it on, query it, and watch its power
 * state as an RxJava Observable. getState and the broadcast receiver both map raw adapter
 * constants through State.resolveAdapterState, so callers only ever see the five enum values.
 * observeBluetooth registers one receiver for adapter state-change broadcasts per subscription and
 * unregisters it when that subscription ends. If the device has no Bluetooth, the adapter is null:
 * the state reads as OFF, isEnabled is false and turnOn does nothing.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class BluetoothManager {

    /**
     * Fetched once at construction; null on hardware without Bluetooth, which is why every method
     * checks it first.
     */
    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    static final IntentFilter BLUETOOTH_FILTER = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    final Context context;

    public BluetoothManager(Context context) {
        this.context = context;
    }

    /**
     * enable() only starts the switch and returns at once; the TURNING_ON and ON states arrive
     * later through observeBluetooth.
     */
    public synchronized void turnOn() {
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                Timber.i("Enabling Bluetooth");
                 bluetoothAdapter.enable();
            }
        }
    }

    public synchronized boolean isEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public State getState() {
        // A missing adapter is reported as OFF, not UNKNOWN, so callers treat "no Bluetooth" like
        // "Bluetooth off".
        return bluetoothAdapter == null ? State.OFF : State.resolveAdapterState(bluetoothAdapter.getState());
    }

    public Observable<State> observeBluetooth(final boolean getStateAtFirst) {

        Observable<State> observable = Observable.create(new Observable.OnSubscribe<State>() {
            @Override
            public void call(final Subscriber<? super State> subscriber) {

                final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {


                            // If the broadcast lacks the extra, ERROR is used, which
                            // resolveAdapterState turns into UNKNOWN.
                            int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                            State newState = State.resolveAdapterState(bluetoothState);

                            Timber.i("newState is %s", newState);
                            // Guards against emitting into a subscriber that has already
                            // unsubscribed but whose receiver has not yet been removed.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(newState);
                            }
                        }
                    }
                };

                // Emits the current state synchronously first, so a subscriber gets a value
                // without waiting for the next change.
                if (getStateAtFirst) {
                    subscriber.onNext(getState());
                }

                context.registerReceiver(bluetoothReceiver, BLUETOOTH_FILTER);

                // Ties unregistering to the subscription, so each subscriber must unsubscribe or
                // its receiver stays registered with the Context.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        context.unregisterReceiver(bluetoothReceiver);
                    }
                }));
            }
        });
        return observable;
    }

    public static enum State {
        ON, TURNING_ON, OFF, TURNING_OFF, UNKNOWN;

        /**
         * Maps adapter constants to enum values, e.g. BluetoothAdapter.STATE_TURNING_OFF gives
         * TURNING_OFF, while ERROR or any unlisted value gives UNKNOWN.
         */
        static State resolveAdapterState(int bluetoothAdapterState) {
            switch (bluetoothAdapterState) {
                case BluetoothAdapter.STATE_ON:
                    return ON;
                case BluetoothAdapter.STATE_OFF:
                    return OFF;
                case BluetoothAdapter.STATE_TURNING_ON:
                    return TURNING_ON;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    return TURNING_OFF;
                default:
                    return UNKNOWN;
            }
        }
    }
}
