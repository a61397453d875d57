/*
 * Disables further clicks on the given TextView after its first tap. The view becomes clickable
 * again only when another click listener is set on it.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.view.View;
import android.widget.TextView;

// 点击后禁止该TextView再次点击
class OnceClickListener implements View.OnClickListener {
    final EpisodeAdapter adapter;
    final TextView textView;

    OnceClickListener(final EpisodeAdapter adapter, final TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }
    @Override
    public void onClick(View v) {
        this.textView.setClickable(false);
    }
}
