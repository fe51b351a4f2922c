/*
 * Posted 100 ms after notifications are enabled; writes the first command (E6 01 or F6 01) that
 * asks the scale to start the handshake.
 */
package com.ixreno.device;

import java.util.UUID;

class WriteInitTask implements Runnable {
    final BleGattCallback owner;
    private final byte[] command;

    WriteInitTask(BleGattCallback owner, byte[] command) {
        this.owner = owner;
        this.command = command;
    }

    @Override
    public void run() {
        owner.owner.writeCharacteristic(command, UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
    }
}
