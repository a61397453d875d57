/*
 * Media controller whose view is inflated from the v1_mediacontroller layout and attached to the
 * controller itself, in place of the library's default layout.
 */
package com.bratenor.zhuiju.activity.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.bratenor.zhuiju.R;

import io.vov.vitamio.widget.MediaController;

public class MyMediaController extends MediaController {

    private Context mContext;

    public MyMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MyMediaController(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Passing this as the root attaches the inflated layout to the controller, and inflate then
     * returns that root.
     */
    @Override
    protected View makeControllerView() {
        return ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.v1_mediacontroller, this);
    }


}
