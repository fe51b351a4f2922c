/*
 * Tells the listener about the connection, if a listener is set when the task runs 200 ms after
 * connect.
 */
package com.ixreno.device;

class AltConnectNotifier implements Runnable {
  final ScaleListenerHolder owner;

  AltConnectNotifier(ScaleListenerHolder scaleListenerHolder) {
    owner = scaleListenerHolder;
  }

  @Override
  public void run() {
    if (owner.userListener != null) {
      owner.userListener.onConnectWithScale();
    }
  }
}
