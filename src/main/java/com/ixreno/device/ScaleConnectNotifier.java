/*
 * Posted 200 ms after connect; it tells the listener about the connection if a listener is set
 * when the task runs.
 */
package com.ixreno.device;

class ScaleConnectNotifier implements Runnable {
  final ScaleEventDispatcher owner;

  ScaleConnectNotifier(ScaleEventDispatcher dispatcher) {
    owner = dispatcher;
  }

  @Override
  public void run() {
    if (owner.userListener != null) {
      owner.userListener.onConnectWithScale();
    }
  }
}
