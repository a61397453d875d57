/*
 * Click handler that closes the whole app through HostLoginActivity.exitApp instead of only
 * finishing the current screen.
 */
package com.bratenor.zhuiju.activity.global;

import android.view.View;

class ConnectClickListener implements View.OnClickListener {
        final HostLoginActivity activity;

        ConnectClickListener(HostLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.exitApp();
        }
    }
