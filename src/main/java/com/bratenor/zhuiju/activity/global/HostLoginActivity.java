/*
 * Host login prompt screen that puts the name passed in the launch intent into its message and
 * wires the quit and relogin controls to listeners. Back and Home are both treated as leaving the
 * app. exitApp clears the logged-in flag, calls ActivityStack.exitApp() and then finishes this
 * screen.
 */
package com.bratenor.zhuiju.activity.global;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivity;
import com.bratenor.zhuiju.commonutil.ActivityStack;
import com.bratenor.zhuiju.commonutil.ToastUtil;

public class HostLoginActivity extends BaseFragmentActivity {

	private static final String TAG4 = HostLoginActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews runs straight after super.onCreate, so its window feature request comes before
		// setContentView, as Android requires.
		initViews();
	}

	protected void initViews() {
		
		//隐藏标题栏 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		 // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	
		// A touch outside the window does not close it, so the screen is left only through its
		// controls or the key handling below.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.activity_host_login_and_quit);
		Intent intent = getIntent();
		String mac = intent.getStringExtra("mac");
		String ip = intent.getStringExtra("ip");
		String name = intent.getStringExtra("name");
		TextView tv = (TextView) findViewById(R.id.msg_tv);
		// The name is put in front of the layout's existing text; a missing extra shows as the
		// word "null".
		tv.setText(name + " " + tv.getText().toString());
		
		TextView quitTextView = (TextView) findViewById(R.id.quit_tv);
		TextView re=(TextView) findViewById(R.id.tv_relogin);
		LinearLayout relogin=(LinearLayout) findViewById(R.id.ll_relogin);
		quitTextView.setOnClickListener(new ConnectClickListener(this));
		re.setOnClickListener(new FinishClickListener(this));
	}
	protected void exitApp() {
		Log.d(TAG4, "退出...");
		ToastUtil.showLong("退出..");
		// The login flag is cleared before the activity stack is told to exit.
		MyApp.getInstance().setLoggedIn(false);
		ActivityStack.exitApp();
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home are consumed by returning true; all other keys go to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME:
			exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	  
}
