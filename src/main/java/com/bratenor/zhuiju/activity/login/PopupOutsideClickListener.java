/*
 * Any click shows a short toast built from the window's application context; it does not dismiss
 * the window itself.
 */
package com.bratenor.zhuiju.activity.login;

import android.view.View;
import android.widget.Toast;

/**
 * 提示点击窗口外部可关闭窗口
 */
class PopupOutsideClickListener implements View.OnClickListener {

    final SelectPicPopupWindow window;

    PopupOutsideClickListener(SelectPicPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(window.getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
    }
}
