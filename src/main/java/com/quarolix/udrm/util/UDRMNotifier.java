package com.quarolix.udrm.util;

/**
 * Holds the listener type that receives the native agent's notifications, delivered through
 * LibUDRMPlayer.notifyListener.
 */
public class UDRMNotifier
{
  public interface UDRMNotifyListener
  {
    /**
     * Nothing here fixes the calling thread, so implementations should not assume the main thread.
     */
    void onNotify(int handle, String msg);
  }
}
