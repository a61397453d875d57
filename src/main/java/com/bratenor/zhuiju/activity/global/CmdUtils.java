/*
 * Sends shell command text to the router's command endpoint and reports the outcome through a
 * Handler the caller supplies. execCommand builds a POST that carries the common request params
 * and uses the command as the raw body. It hands the response to CmdsConfigCallback. The other
 * methods only supply the command: either a fixed cache cleanup line or text read from an asset
 * file.
 */
package com.bratenor.zhuiju.activity.global;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.commonutil.FileUtils;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class CmdUtils {
	protected static final String TAG = "CmdUtils";
	public static final int ERROR_CMD_FAILED = -300;
	public static final int ERROR_CMD_TIMEOUT = -400;
	private static final String EXEC_CMD_PATH = "/index.php/config/sys/sys_exec_cmd";
	
	public void execCommand(String command, final Handler handler) {
		HttpUtils client = new HttpUtils();
		// Connect and read timeouts are both 3000 ms with a retry count of 1, so a dead router is
		// reported within a few seconds.
		client.configSoTimeout(3000);
		client.configTimeout(3000);
		client.configRequestRetryCount(1);
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		try {
			// If the StringEntity constructor throws, the exception is printed and the POST still
			// goes out with the params but no command body.
			params.setBodyEntity(new StringEntity(command));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The URL is MyApp.routerBaseUrl followed by the endpoint path, so routerBaseUrl must be
		// set before any command is sent.
		client.send(HttpRequest.HttpMethod.POST, MyApp.routerBaseUrl + EXEC_CMD_PATH, params,
				new CmdsConfigCallback(this, handler));
	}

	public void clearCache(Handler handler) {
		String command = "rm -rf /mnt/videocache/video/.Program/notify/* /mnt/videocache/video/.Program/event/*";
		execCommand(command, handler);
	}

	public void rebuildLink(Context context, Handler handler) {
		try {
			// The command is read from the app's assets as UTF-8 text. On any exception the error
			// is printed and no request is sent, so the handler gets no message.
			String command = FileUtils.readStreamToString(context.getAssets().open("cmd/cmd_rebuild_link.txt"), "utf-8");
			Log.d(TAG, "rebuildLink \n:" + command);
			execCommand(command, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pushUpgradeKill(Context context, Handler handler) {
		try {
			// Same flow as rebuildLink, using a different asset file.
			String command = FileUtils.readStreamToString(context.getAssets().open("cmd/cmd_upgrade_kill.txt"), "utf-8");
			Log.d(TAG, "pushUpgradeKill \n:" + command);
			execCommand(command, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pushRemoveNqaBug(Context context, Handler handler) {
		try {
			// Same flow as rebuildLink; the log tag text differs from the method name.
			String command = FileUtils.readStreamToString(context.getAssets().open("cmd/cmd_naq_bug.txt"), "utf-8");
			Log.d(TAG, "pushRemoveNQA \n:" + command);
			execCommand(command, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
