package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.b.a.a.a_2;

import d.c.b_2;
import d.c.g;
import d.c_2;
import d.n;

class TrackerManagerClosure implements n {
    final TrackerManager manager;

    TrackerManagerClosure(TrackerManager trackerManager) {
        this.manager = trackerManager;
    }

    public c_2 call(c_2 observable) {
        return observable.d((g) device -> connectIfNeeded((a_2) device))
                .c((b_2) device -> logConnected((a_2) device))
                .a(this.manager.logOnError("connectDevice"));
    }

    @Override
    public Object call(Object o) {
        return call((c_2) o);
    }

    // Connects only when no device is connected yet and emits the device once the connection is up.
    final c_2 connectIfNeeded(a_2 bleDevice) {
        if (this.manager.api.getConnectedDevice() != null) {
            return c_2.a(bleDevice);
        }
        return this.manager.api.connectedObservable()
                .a((d.c.a_2) () -> connectDevice(bleDevice))
                .e((g) connected -> returnDevice(bleDevice, (Void) connected));
    }

    static void logConnected(a_2 bleDevice) {
        e.a.a_2.c("Connected to device");
    }

    final void connectDevice(a_2 bleDevice) {
        this.manager.api.connect(bleDevice);
    }

    static a_2 returnDevice(a_2 bleDevice, Void voidR) {
        return bleDevice;
    }
}
