/*
 * xUtils bitmap callback for the QR image. On a load failure it keeps the base class's failure
 * handling and adds a long toast naming the URI that failed; successful loads use the base
 * behaviour.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class QrLoadCallback extends DefaultBitmapLoadCallBack<ImageView> {
    final UploadRqCodeActivity activity;

    QrLoadCallback(UploadRqCodeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
        showLoadFailure(container, uri, drawable);
    }

    public void showLoadFailure(ImageView container, String uri, Drawable drawable) {
        // The base failure handling runs first, and the toast follows it.
        super.onLoadFailed(container, uri, drawable);
        ToastUtil.showLong("加载二维码失败:" + uri);
    }
}
