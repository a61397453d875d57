/*
 * Tests PhoneReceiver through Robolectric's telephony shadow. A ringing phone-state broadcast
 * should register a CallStateListener with TelephonyManager, while an outgoing-call intent
 * registers no listener. telephony() looks up the shadow on each call, and broadcast() sends
 * through the application and then idles the main looper.
 */
package com.bratenor.zhuiju.broadcast;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTelephonyManager;

/** An incoming call makes the receiver follow the call state; an outgoing one does not. */
@RunWith(RobolectricTestRunner.class)
public class PhoneReceiverTest {

    private ShadowTelephonyManager telephony() {
        Application app = RuntimeEnvironment.getApplication();
        return Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    }

    private void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Delivery of sendBroadcast is queued on the main looper; without idling, the receiver
        // would not yet have run when the listener is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void incomingCallListensToCallState() {
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        // The shadow returns the listener most recently passed to listen().
        PhoneStateListener listener = telephony().getListener();
        assertTrue(listener instanceof CallStateListener);
        // the ringing, answered and idle states reach it without failing
        telephony().setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        telephony().setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "10086");
        telephony().setCallState(TelephonyManager.CALL_STATE_IDLE, "");
    }

    @Test
    public void outgoingCallIsOnlyNoted() {
        // onReceive is called directly here, so no looper idling is needed before the check.
        new PhoneReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        assertNull(telephony().getListener());
    }
}
