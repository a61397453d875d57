// Replaces xUtils 2 for this app: what BitmapUtils does with a loaded image or a failure: an
// ImageView gets it as its image, any other view as its background.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class DefaultBitmapLoadCallBack<T extends View> {

    public DefaultBitmapLoadCallBack() {
    }

    public void onLoadCompleted(T container, String uri, Bitmap bitmap) {
        setDrawable(container, new BitmapDrawable(container.getResources(), bitmap));
    }

    public void onLoadFailed(T container, String uri, Drawable drawable) {
        setDrawable(container, drawable);
    }

    /**
     * Shows the drawable in the container (the loading drawable as well). A null drawable clears an
     * ImageView, so a reused list row does not keep another row's image; other views keep theirs.
     */
    public void setDrawable(T container, Drawable drawable) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else if (drawable != null) {
            container.setBackgroundDrawable(drawable);
        }
    }
}
