/*
 * A loading indicator built as a LinearLayout: it inflates a layout that holds an animated image
 * and a text label, then starts the image's frame animation. Only the two-argument constructor
 * builds the children, and that constructor is the one used when inflating from XML. The other
 * constructors leave mImageView and the text view null, so the setters need an instance made
 * through the two-argument constructor. The animation is started through a posted AnimationStarter
 * rather than during construction.
 */
package com.bratenor.zhuiju.activity.global.progressbar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.zhuiju.R;

public class ImagePGBar extends LinearLayout {

	private ImageView mImageView;
	private TextView progress_poimt_text;
	/**
	 * Package-visible so AnimationStarter can start it. It is taken from the image's background
	 * after that background is set.
	 */
	AnimationDrawable mAnimation;
	public ImagePGBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImagePGBar(Context context) {
		super(context);
	}

	public ImagePGBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.imagepbgar_layout, this);
		progress_poimt_text=(TextView)findViewById(R.id.progress_poimt_text);
		mImageView = (ImageView) findViewById(R.id.loadingIv);
		mImageView.setBackgroundResource(R.drawable.frame);
		// The cast holds only if R.drawable.frame is an animation-list drawable.
		mAnimation = (AnimationDrawable) mImageView.getBackground();
		// Posting defers start to a later pass of the UI thread instead of running it inside the
		// constructor.
		mImageView.post(new AnimationStarter(this));
	}
	
	
	public void setBackgroundResFram(int background){
		mImageView.setBackgroundResource(background);
	}
	
	public void setProgressText(String progressEdt){
		this.progress_poimt_text.setText(progressEdt);
	}
	
}
