/*
 * Runnable that starts WebService with the context given at construction.
 */
package com.bratenor.zhuiju.broadcast;

import android.content.Context;
import android.content.Intent;

import com.bratenor.zhuiju.service.httpServer.WebService;

class StartServiceRunnable implements Runnable {
    final StartServiceBroadcastReceiver receiver;
    /**
     * The context is used when run executes, not at construction, so it must still be able to
     * start services at that point.
     */
    final Context context;

    StartServiceRunnable(StartServiceBroadcastReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        Intent s = new Intent(context, WebService.class);
        s.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startService(s);
    }
}
