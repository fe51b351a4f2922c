/*
 * Posted 100 ms after an old-protocol scale in pairing mode is ready; writes the pairing request
 * (F8 01).
 */
package com.ixreno.device;

import java.util.UUID;

class PairingStartTask implements Runnable {
    final ConnectionCallback parser;
    private final byte[] command;

    PairingStartTask(ConnectionCallback parser, byte[] command) {
        this.parser = parser;
        this.command = command;
    }

    @Override
    public void run() {
        parser.scaleManager.writeCharacteristic(command, UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
    }
}
