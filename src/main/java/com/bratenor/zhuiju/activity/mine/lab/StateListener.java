/*
 * Callback that the StateFragment host implements to receive the LabStateBean whose switch was
 * tapped.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import com.bratenor.zhuiju.activity.mine.bean.LabStateBean;

public interface StateListener {
    void onStateSwitch(LabStateBean bean);
}
