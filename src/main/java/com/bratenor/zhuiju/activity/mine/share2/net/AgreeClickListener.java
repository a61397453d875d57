/*
 * Positive-button listener for the dialog built by GuestApi.showAgreeDialog. On click it submits
 * the prebuilt access body through submitGuestAccess, passing along the handler and the clicked
 * dialog.
 */
package com.bratenor.zhuiju.activity.mine.share2.net;

import android.content.DialogInterface;
import android.os.Handler;

class AgreeClickListener implements DialogInterface.OnClickListener
{

    final GuestApi api;
    final String body;
    final Handler handler;

    AgreeClickListener(GuestApi api, String body, Handler handler)
    {
        this.api = api;
        this.body = body;
        this.handler = handler;
        
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.api.submitGuestAccess(this.body, this.handler, dialog);
    }
    
}
