/*
 * Click handler that finishes only the HostLoginActivity it was built with, leaving the rest of
 * the app running.
 */
package com.bratenor.zhuiju.activity.global;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
        final HostLoginActivity activity;

        FinishClickListener(HostLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
