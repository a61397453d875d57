/*
 * Static helpers used across the app: unit conversion, file and asset reading, network and Wi-Fi
 * checks, toast display, time keys, and many typed getters and setters over private
 * SharedPreferences files. Those preferences are the shared state. The "app_start" file holds the
 * login SSID, password, mode flag, token, serial and upgrade flags. The "play_record",
 * "last_played" and "online_last_played" files hold playback ids, keyed by fixed names or by MAC
 * strings. The stored start mode decides which host getHostUrl returns and whether loginAppHost
 * sends the login request, so saveLoginSession must run before those calls see a new mode. The
 * Wi-Fi checks combine the stored SSID with scan results and connection info from the WifiFunction
 * singleton.
 */
package com.bratenor.zhuiju.commonutil;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.activity.player2.Player2Activity;
import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.Character.UnicodeBlock;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class CommonUtil {
    static final
    String TAG = CommonUtil.class.getSimpleName();
    /**
     * Appended to MyApp.routerBaseUrl in requestAppLogin to form the login request URL.
     */
    public static final String SYS_APP_LOGIN_PATH = "/index.php/config/sys/sys_app_login";
    /**
     * Return codes of getNetworkType. NETWORK_NONE also covers a mobile link whose extra info is
     * null, and any connection type other than mobile or Wi-Fi.
     */
    public static final int NETWORK_NONE = 0; // 没有网络连接
    public static final int NETWORK_WIFI = 1; // wifi已连接
    public static final int NETWORK_MOBILE_OTHER = 2; // 手机网（非cmnet）已连接
    public static final int NETWORK_CMNET = 3; // 手机网cmnet已连接
    /**
     * Folder that getDataDir creates under external storage, or under the filesystem root when
     * storage is not mounted.
     */
    private static final String WEROUTER_DIR_NAME = "Werouter";
    /**
     * These keys are stored in the "last_played" file beside the per-MAC entries written by
     * setLocalPlayedVideo, so a MAC string equal to either key would share its slot.
     */
    public static final String LOCAL_LAST_PLAY_ID_KEY = "local_last_play_id";
    public static final String LOCAL_LAST_VIDEO_ID_KEY = "local_last_video_id";

    /**
     * True only when MyApp.userInfo is set. In that case a null or empty key counts as present;
     * any other key must appear in the extras' counts map. With no user info, every key reports
     * absent.
     */
    public static final boolean isConfigKeyPresent(String key) {
        return MyApp.userInfo != null && (TextUtils.isEmpty(key) || MyApp.userInfo.getExtras().getCounts().containsKey(key));
    }

    /**
     * Builds "<external storage>/Werouter/.data/" when storage is mounted and "/Werouter/.data/"
     * otherwise, creating the directories when they do not exist yet.
     */
    public static File getDataDir() {
        String sdDir = "";
        if (isSdCardMounted()) {
            sdDir = Environment.getExternalStorageDirectory().toString()
                    + System.getProperty("file.separator");
        } else {
            sdDir = System.getProperty("file.separator");
        }
        File file = new File(sdDir + WEROUTER_DIR_NAME
                + System.getProperty("file.separator") + ".data"
                + System.getProperty("file.separator"));
        if (!file.exists())
            file.mkdirs();
        return file;
    }

    /**
     * Same layout as getDataDir, but under "EXTERNAL_DIR/temp/".
     */
    public static File getTempDir() {
        String sdDir = "";
        if (isSdCardMounted()) {
            sdDir = Environment.getExternalStorageDirectory().toString()
                    + System.getProperty("file.separator");
        } else {
            sdDir = System.getProperty("file.separator");
        }
        File file = new File(sdDir + "EXTERNAL_DIR"
                + System.getProperty("file.separator") + "temp"
                + System.getProperty("file.separator"));
        if (!file.exists())
            file.mkdirs();
        return file;
    }

    /**
     * 从dip单位 转换为  px(像素)
     *
     * @param context
     * @param pxValue
     * @return
     */

    public static int dipToPx(Context context, float pxValue) {
        // Multiplies the second argument by the screen density and adds 0.5 before truncating,
        // which rounds positive values to the nearest pixel. With density 2.0, 10.3 gives 21.1, so
        // the result is 21.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

    /**
     * 从px(像素) 转换为 dip单位
     *
     * @param context
     * @param dipValue
     * @return
     */
    public static int pxToDip(Context context, float dipValue) {
        // Divides by the density with the same +0.5 rounding. With density 1.5, 100 gives 66.67
        // plus 0.5, so the result is 67.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue / scale + 0.5f);
    }

    /**
     * 获取屏幕信息
     *
     * @return
     */

    @SuppressWarnings("deprecation")
    public static DisplayMetrics getDisplayMetrics2(Activity activity) {
        // Fills the metrics from the default display of the activity's window manager, so the
        // pixel values describe that display.
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        return dm;
    }

    public static int getScreenWidth(Activity activity) {
        // Width in raw pixels, not in dp.
        return getDisplayMetrics2(activity).widthPixels;
    }

    public static boolean isSdCardMounted() {
        // Only MEDIA_MOUNTED counts; read-only or removed storage returns false.
        String sdStatus = Environment.getExternalStorageState();
        return sdStatus.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns null for a null path. Otherwise lines are appended without their line breaks, so
     * "a\nb" comes back as "ab". On an IOException, including a missing file, the text read so far
     * is returned, which is empty when opening fails.
     */
    public static String readFileAsString(Context mCtx, String filePath) {
        String content = null;
        if (filePath == null) {
        } else {
            StringBuilder sb = new StringBuilder();
            try {
                // The elapsed time is only logged at debug level and does not affect the result.
                long time = System.currentTimeMillis();
                LineNumberReader reader = new LineNumberReader(
                        new InputStreamReader(new FileInputStream(filePath),
                                "utf-8"));
                while (reader.ready()) {
                    sb.append(reader.readLine());
                }
                reader.close();
                Log.d("CommonUtil", "apand string time:"
                        + (System.currentTimeMillis() - time));

            } catch (IOException e) {
                e.printStackTrace();
            }
            content = sb.toString();
        }
        return content;
    }

    /**
     * Reads an asset packaged with the app as UTF-8 and joins lines without separators, like
     * readFileAsString. A missing asset prints the IOException and yields an empty string, not
     * null.
     */
    public static String readAssetAsString(Context mCtx, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            LineNumberReader reader = new LineNumberReader(
                    new InputStreamReader(mCtx.getAssets().open(fileName),
                            "utf-8"));
            while (reader.ready()) {
                sb.append(reader.readLine());
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Writes into the app's private files directory; MODE_PRIVATE replaces any earlier content
     * under the same name. The text is encoded with the platform default charset, and I/O errors
     * are only printed.
     */
    public static void writeFile(Context context, String fname, String fcontent) {
        FileOutputStream fos;
        try {
            fos = context.openFileOutput(fname, Context.MODE_PRIVATE);
            byte[] buffer = fcontent.getBytes();
            fos.write(buffer);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Counterpart of writeFile. Lines are joined without separators, and any IOException, such as
     * a missing file, returns null because content is only assigned after reading finishes.
     */
    public static String readPrivateFile(Context context, String fname) {
        String content = null;
        try {
            FileInputStream fis = context.openFileInput(fname);
            InputStreamReader isr = new InputStreamReader(fis); // 先转成中间流
            StringBuilder sb = new StringBuilder();
            LineNumberReader reader = new LineNumberReader(isr);
            while (reader.ready()) {
                sb.append(reader.readLine());
            }
            fis.close();
            content = sb.toString();
        } catch (IOException e) {
        }
        return content;
    }


    /**
     * Matches substrings of the lowercased default locale string, so "ja_JP" matches through "jp",
     * and any locale string containing "ar" matches as well.
     */
    public static boolean isJpOrArLocale() {
        return Locale.getDefault().toString().toLowerCase().contains("jp") || Locale.getDefault().toString().toLowerCase().contains("ar");
    }

    /**
     * Same substring test as above, limited to "ar".
     */
    public static boolean isArabicLocale() {
        return Locale.getDefault().toString().toLowerCase().contains("ar");
    }

    /**
     * The "interceptappset" file also holds the running total kept by addSizeCount.
     */
    public static void setInterceptEnabled(Context context, boolean isSet) {
        SharedPreferences preference = context.getSharedPreferences("interceptappset", Context.MODE_PRIVATE);
        Editor editor = preference.edit();
        editor.putBoolean("isset", isSet);
        editor.commit();
    }

    public static boolean isInterceptEnabled(Context context) {
        SharedPreferences preference = context.getSharedPreferences("interceptappset", Context.MODE_PRIVATE);
        // Defaults to true, so interception counts as enabled until setInterceptEnabled stores
        // false.
        return preference.getBoolean("isset", true);
    }

    public static String formatSize(long size) {
        // The "###.00" pattern always shows two decimals, so 1536 bytes becomes "1.50K".
        return formatSize(size, "###.00");
    }

    /**
     * Picks the largest binary unit the size reaches and divides by it. With the default pattern,
     * 500 gives "500.00B", 1536 gives "1.50K" and 3221225472 gives "3.00G". The last thresholds
     * multiply by a long literal, so 1024 to the fourth power does not overflow int.
     */
    public static String formatSize(long size, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "M";
        } else if (size < 1024 * 1024 * 1024 * 1024l) {
            return df.format((double) size / (1024 * 1024 * 1024)) + "G";
        } else {
            return df.format((double) size / (1024 * 1024 * 1024 * 1024L)) + "T";
        }
    }

    /**
     * Read-modify-write that adds size to the stored total and commits synchronously; a stored
     * 1000 plus 24 becomes 1024.
     */
    public static void addSizeCount(Context context, long size) {
        SharedPreferences preference = context.getSharedPreferences("interceptappset", Context.MODE_PRIVATE);
        Editor editor = preference.edit();
        editor.putLong("size_count", getSizeCount(context) + size);
        editor.commit();
    }

    public static long getSizeCount(Context context) {
        SharedPreferences preference = context.getSharedPreferences("interceptappset", Context.MODE_PRIVATE);
        // Zero until addSizeCount first runs.
        return preference.getLong("size_count", 0);
    }


    /**
     * The caller supplies the value returned before setStartGuide has ever stored one. isOnline
     * and the upgrade-ignore getters follow the same pattern in "app_start".
     */
    public static boolean isStartGuide(Context context, boolean defaultNum) {
        SharedPreferences preference = context.getSharedPreferences("app_start", Context.MODE_PRIVATE);
        return preference.getBoolean("is_start_guide", defaultNum);
    }

    public static void setStartGuide(Context context, boolean isSet) {
        SharedPreferences preference = context.getSharedPreferences("app_start", Context.MODE_PRIVATE);
        Editor editor = preference.edit();
        editor.putBoolean("is_start_guide", isSet);
        editor.commit();
    }

    public static boolean isOnline(Context context, boolean defaultNum) {
        SharedPreferences preference = context.getSharedPreferences("app_start", Context.MODE_PRIVATE);
        return preference.getBoolean("is_online", defaultNum);
    }

    public static void setOnline(Context context, boolean isSet) {
        SharedPreferences preference = context.getSharedPreferences("app_start", Context.MODE_PRIVATE);
        Editor editor = preference.edit();
        editor.putBoolean("is_online", isSet);
        editor.commit();
    }

    /**
     * 安装apk
     *
     * @param context
     * @param file
     */
    public static void installApk(Context context, File file) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer. The file is
        // passed as a file URI with the APK MIME type.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Every preference helper below goes through this, so the file name passed here decides which
     * values share storage.
     */
    public static SharedPreferences getPrefs(Context ctx, String file) {
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getWifiPassword(Context ctx, String ssid) {
        // Each SSID is its own key; an SSID never saved returns "".
        return getPrefs(ctx, "wifi_password").getString(ssid, "");
    }

    public static void setWifiPassword(Context ctx, String ssid, String pwd) {
        // commit() writes synchronously, unlike saveWifiPassword, which uses apply().
        getPrefs(ctx, "wifi_password").edit().putString(ssid, pwd).commit();
    }

    /**
     * 获取wifi密码
     *
     * @param context
     * @param ssid
     * @return
     * @Description
     */
    public static String getWifiPasswordOrEmpty(Context context, String ssid) {
        // Returns "" for a null context or a null or empty SSID, without reading the stored value.
        String password_wifi = "";
        if (context != null) {
            SharedPreferences preference = getPrefs(context, "wifi_password");
            if (ssid != null && !"".equals(ssid)) {
                password_wifi = preference.getString(ssid, "");
            }
        }
        return password_wifi;
    }

    /**
     * 保存wifi密码
     *
     * @param context
     * @param ssid
     * @param password
     * @Description
     */
    public static void saveWifiPassword(Context context, String ssid,
                                        String password) {
        // A null or empty SSID stores nothing. apply() writes to disk in the background but
        // updates the in-memory preferences at once, so an immediate read still sees the new
        // password.
        SharedPreferences preference = getPrefs(context, "wifi_password");
        if (ssid != null && !"".equals(ssid)) {
            preference.edit().putString(ssid, password).apply();
        }
    }

    public static String getGuestSsidModifyState(Context context) {
        SharedPreferences preference = getPrefs(context, "app_start");
        // Defaults to "no" until setGuestSsidModifyState writes another state string.
        return preference.getString("modify_guest_ssid_state", "no");
    }

    public static void setGuestSsidModifyState(Context context, String state) {
        getPrefs(context, "app_start").edit().putString("modify_guest_ssid_state", state).commit();
    }

    public static String getAppStartPassword(Context ctx) {
        // Written only by saveLoginSession, through the private setter below.
        return getPrefs(ctx, "app_start").getString("app_start_pwd", "");
    }

    @Deprecated
    private static void setAppStartPassword(Context ctx, String pwd) {
        getPrefs(ctx, "app_start").edit().putString("app_start_pwd", pwd).commit();
    }

    /**
     * Empty until setSn stores a value.
     */
    public static String getSn(Context ctx) {
        return getPrefs(ctx, "app_start").getString("sn", "");
    }

    public static void setSn(Context ctx, String s) {
        getPrefs(ctx, "app_start").edit().putString("sn", s).commit();
    }

    public static Long getLastVideoId(Context ctx) {
        // Returns -1 when nothing was stored; the primitive result is boxed to Long.
        return getPrefs(ctx, "play_record").getLong("last_videoid", -1);
    }

    public static void setLastVideoId(Context ctx, long id) {
        getPrefs(ctx, "play_record").edit().putLong("last_videoid", id).commit();
    }

    public static Long getLastPlayId(Context ctx) {
        return getPrefs(ctx, "play_record").getLong("last_playid", -1);
    }

    /**
     * A null pid throws NullPointerException when it is unboxed for putLong.
     */
    public static void setLastPlayId(Context ctx, Long pid) {
        getPrefs(ctx, "play_record").edit().putLong("last_playid", pid).commit();
    }

    /**
     * Both token values live in "app_start" and default to "".
     */
    public static String getTokenPassword(Context ctx) {
        return getPrefs(ctx, "app_start").getString("token_pwd", "");
    }

    public static void setTokenPassword(Context ctx, String pwd) {
        getPrefs(ctx, "app_start").edit().putString("token_pwd", pwd).commit();
    }

    public static String getToken(Context ctx) {
        return getPrefs(ctx, "app_start").getString("token", "");
    }

    public static void setToken(Context ctx, String token) {
        getPrefs(ctx, "app_start").edit().putString("token", token).commit();
    }

    public static String getAppStartSsid(Context ctx) {
        // Set only by saveLoginSession. isOnAppWifi, isCurrentWifiOpenForApp and
        // isConnectedToAppWifi compare the current network against this value.
        return getPrefs(ctx, "app_start").getString("app_start_ssid", "");
    }

    @Deprecated
    private static void setAppStartSsid(Context ctx, String ssid) {
        getPrefs(ctx, "app_start").edit().putString("app_start_ssid", ssid).commit();
    }

    public static boolean getAppStartMode(Context ctx) {
        // Defaults to true, the mode in which getHostUrl returns the fixed guest address and
        // loginAppHost sends nothing.
        return getPrefs(ctx, "app_start").getBoolean("app_start_mode", true);
    }

    @Deprecated
    private static void setAppStartMode(Context ctx, boolean start_mode) {
        getPrefs(ctx, "app_start").edit().putBoolean("app_start_mode", start_mode).commit();
    }

    /**
     * Mode true returns the fixed guest address; false returns MyApp.routerBaseUrl as it is set at
     * the time of the call.
     */
    public static String getHostUrl(Context ctx) {
        if (getAppStartMode(ctx))
            return "http://wefi.guest/";
        else
            return MyApp.routerBaseUrl;
    }

    public static boolean isFirstLogin(Context ctx) {
        // Reads and writes the key "is_frist_login" exactly as written; changing the key would
        // lose values already stored. The default is true.
        return getPrefs(ctx, "app_start").getBoolean("is_frist_login", true);
    }

    public static void setFirstLogin(Context ctx, boolean first_login) {
        getPrefs(ctx, "app_start").edit().putBoolean("is_frist_login", first_login).commit();
    }

    /**
     * Returns -1 if the package manager cannot find this app's own package.
     */
    public static int getVersionCode(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        int versionCode = -1;
        try {
            versionCode = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns "" in the same not-found case.
     */
    public static String getVersionName(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        String versionName = "";
        try {
            versionName = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Empty until setDownloadApkPath stores a path.
     */
    public static String getDownloadApkPath(Context ctx) {
        return getPrefs(ctx, "app_start").getString("download_apk_path", "");
    }

    public static void setDownloadApkPath(Context ctx, String path) {
        getPrefs(ctx, "app_start").edit().putString("download_apk_path", path).commit();
    }

    public static PackageInfo getArchiveInfo(Context ctx, String apkPath) {
        // Parses an APK file without installing it; the package manager returns null when the file
        // cannot be parsed as a package.
        return ctx.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
    }

    public static boolean fileExists(Context ctx, String filePath) {
        return new File(filePath).exists();
    }

    /**
     * Only the active network is considered. No active network gives NETWORK_NONE and Wi-Fi gives
     * NETWORK_WIFI. A mobile network is split by its extra info, where "cmnet" in any letter case
     * gives NETWORK_CMNET.
     */
    public static int getNetworkType(Context context) {
        int netType = NETWORK_NONE;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            // A mobile network with null extra info falls through and is reported as NETWORK_NONE.
            if (extraInfo != null) {
                if (extraInfo.toLowerCase(Locale.getDefault()).equals("cmnet")) {
                    netType = NETWORK_CMNET;
                } else {
                    netType = NETWORK_MOBILE_OTHER;
                }
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = NETWORK_WIFI;
        }
        return netType;
    }

    public static boolean isOnAppWifi(Context context) {
        // Wi-Fi must be the active network. The SSID from WifiFunction's connection info has its
        // double quotes removed before it is compared, so a reported "\"abc\"" matches a stored
        // "abc".
        String old_ssid = getAppStartSsid(context);
        if (getNetworkType(context) == NETWORK_WIFI) {
            if (WifiFunction.getInstance().getMeWifiInfo().getSSID().replaceAll("\"", "")
                    .equals(old_ssid))
                return true;
        }
        return false;
    }

    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network counts as disconnected.
        return ((ni == null) ? false : ni.isConnected());
    }

    public static void showToast(Context context, String str) {
        // Fixed offset of 200 px right and 200 px down from the top-left corner.
        int[] location = new int[]{200, 200};
        showToastAt(context, str, location);
    }

    public static void showToastAt(Context context, String str, int[] location) {
        // The root of the custom_toast layout must be a TextView because of the cast. location
        // needs at least two entries, used as x and y offsets from the top-left.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(
                R.layout.custom_toast, null);
        tv.setText(str);
        Toast toast = new Toast(context);
        toast.setView(tv);
        toast.setGravity(Gravity.TOP | Gravity.LEFT, location[0], location[1]);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Position relative to the window, as [x, y] of the view's top-left corner.
     */
    public static int[] getViewLocation(View targetView) {
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        return location;
    }

    /**
     * Moves x to the right edge and y one view height above the top: a 50x40 view at (100, 300)
     * yields (150, 260).
     */
    public static int[] getViewAnchorLocation(View targetView) {
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        location[0] += targetView.getWidth();
        location[1] = location[1] - targetView.getHeight();
        return location;
    }

    /**
     * Adds the prefix only when it is missing, so applying the method twice changes nothing. A
     * null SSID throws NullPointerException.
     */
    public static String ensureSsidPrefix(String ssid) {
        if (!ssid.startsWith(AppConstants.SSID_PREFIX))
            ssid = AppConstants.SSID_PREFIX + ssid;
        return ssid;
    }

    /**
     * Same as ensureSsidPrefix, using the guest prefix.
     */
    public static String ensureGuestPrefix(String ssid) {
        if (!ssid.startsWith(AppConstants.GUEST_SSID_PREFIX))
            ssid = AppConstants.GUEST_SSID_PREFIX + ssid;
        return ssid;
    }

    /**
     * Keeps non-null scan entries whose SSID contains the app prefix anywhere. This is looser than
     * isAppWifiSsid, which needs the prefix at the start.
     */
    public static List<ScanResult> getAppWifiScanResults(WifiFunction wifiFunction) {
        List<ScanResult> result = new ArrayList<ScanResult>();
        List<ScanResult> scanResults = wifiFunction.getScanWifiList();
        for (ScanResult scanResult : scanResults) {
            if (scanResult != null) {
                if (scanResult.SSID.contains(AppConstants.SSID_PREFIX))
                    result.add(scanResult);
            }
        }
        return result;
    }

    /**
     * Sends the login request only when the stored mode is false, the router-host mode of
     * getHostUrl, and passes a null handler to requestAppLogin.
     */
    public static void loginAppHost(Context context) {
        if (!getAppStartMode(context)) {
            requestAppLogin(null);
            Log.d(TAG, "appHostLogin");
        }
    }

    public static String getWifiMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Returns the MAC string reported by the current Wi-Fi connection info.
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    /**
     * Stores SSID, password and mode in "app_start" with synchronous commits, then stamps the
     * current time. view becomes the start mode: true selects the guest address in getHostUrl and
     * makes loginAppHost skip the request.
     */
    public static void saveLoginSession(Context context, String ssid,
                                        String password, boolean view) {
        setAppStartSsid(context, ssid);
        setAppStartPassword(context, password);
        setAppStartMode(context, view);
        setAppStartTime(context, System.currentTimeMillis());
    }

    public static void setAppStartTime(Context context, long log_time) {
        SharedPreferences preference = getPrefs(context, "app_start");
        preference.edit().putLong("app_start_time", log_time).commit();
    }

    public static Long getAppStartTime(Context context) {
        // Returns 0 when no session was ever saved.
        SharedPreferences preference = getPrefs(context, "app_start");
        return preference.getLong("app_start_time", 0);
    }

    /**
     * 是否忽略app升级
     *
     * @param context
     * @param defaultNum
     * @return
     */
    public static boolean isAppUpgradeIgnored(Context context, boolean defaultNum) {
        // Read with a caller-supplied default; the OS variant below uses its own key in the same
        // file.
        SharedPreferences preference = context.getSharedPreferences("app_start",
                Context.MODE_PRIVATE);
        return preference.getBoolean("is_app_ignore_upgrade", defaultNum);
    }

    /**
     * 设置忽略app升级
     *
     * @param context
     * @param isSet
     */
    public static void setAppUpgradeIgnored(Context context, boolean isSet) {
        SharedPreferences preference = context.getSharedPreferences("app_start",
                Context.MODE_PRIVATE);
        Editor editor = preference.edit();
        editor.putBoolean("is_app_ignore_upgrade", isSet);
        editor.commit();
    }

    /**
     * 是否忽略os升级
     *
     * @param context
     * @param defaultNum
     * @return
     */
    public static boolean isOsUpgradeIgnored(Context context, boolean defaultNum) {
        SharedPreferences preference = context.getSharedPreferences("app_start",
                Context.MODE_PRIVATE);
        return preference.getBoolean("is_os_ignore_upgrade", defaultNum);
    }

    /**
     * 设置忽略os升级
     *
     * @param context
     * @param isSet
     */
    public static void setOsUpgradeIgnored(Context context, boolean isSet) {
        SharedPreferences preference = context.getSharedPreferences("app_start",
                Context.MODE_PRIVATE);
        Editor editor = preference.edit();
        editor.putBoolean("is_os_ignore_upgrade", isSet);
        editor.commit();
    }


    /**
     * 始终返回 null
     *
     * @param url
     * @return
     */
    public static String addDomainToUrl(String url) {
        return null;
    }

    /**
     * Starts Player2Activity with the bean under the extra key "videobean".
     */
    public static void startPlayer(Context context, VideoBean bean) {
        Intent i = new Intent(context, Player2Activity.class);
        i.putExtra("videobean", bean);
        context.startActivity(i);
    }

    /***
     * 判断是否为中文字符
     * @param c
     * @return
     * @Description
     */
    public static boolean isCjkChar(char c) {
        // Accepts the CJK ideograph blocks plus several punctuation and width blocks. An em dash
        // from general punctuation and fullwidth Latin letters also return true, not only Chinese
        // characters.
        UnicodeBlock ub = UnicodeBlock.of(c);
        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.GENERAL_PUNCTUATION
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * Looks up the given MAC string as a key in "last_played" and returns -1 when nothing is
     * stored.
     */
    public static long getLocalPlayedVideo(Context context, String mac) {
        SharedPreferences preference = getPrefs(context, "last_played");
        return preference.getLong(mac, -1);
    }

    public static void setLocalPlayedVideo(Context context, String mac, long id) {
        Log.d(TAG, "setLocalPlayedVideo:" + mac + ":" + id);
        getPrefs(context, "last_played").edit().putLong(mac, id).commit();
    }

    /**
     * Shares the "last_played" file with the per-MAC entries, under the fixed key constants.
     */
    public static void setLocalLastPlayedId(Context context, long playId) {
        Log.d(TAG, "setLocalLastPlayedID:" + playId);
        SharedPreferences preferences = getPrefs(context, "last_played");
        preferences.edit().putLong(LOCAL_LAST_PLAY_ID_KEY, playId).commit();
    }

    public static long getLocalLastPlayedId(Context context) {
        return getPrefs(context, "last_played").getLong(LOCAL_LAST_PLAY_ID_KEY, -1);
    }

    public static void setLocalLastVideoId(Context context, long videoId) {
        Log.d(TAG, "setLocalLastVideoID:" + videoId);
        SharedPreferences preferences = getPrefs(context, "last_played");
        preferences.edit().putLong(LOCAL_LAST_VIDEO_ID_KEY, videoId).commit();
    }

    public static long getLocalLastVideoId(Context context) {
        SharedPreferences preferences = getPrefs(context, "last_played");
        return preferences.getLong(LOCAL_LAST_VIDEO_ID_KEY, -1);
    }

    /**
     * Uses the separate "online_last_played" file, so online and local records for the same MAC do
     * not overwrite each other.
     */
    public static long getOnlinePlayedVideo(Context context, String mac) {
        return getPrefs(context, "online_last_played").getLong(mac, -1);
    }

    public static void setOnlinePlayedVideo(Context context, String mac, long id) {
        Log.d(TAG, "setOnlinePlayedVideo:" + mac + ":" + id);
        getPrefs(context, "online_last_played").edit().putLong(mac, id).commit();
    }

    /**
     * Returns false when any scan entry with the current SSID reports encryption "NONE", in any
     * letter case. It also returns false when the stored login SSID is empty or differs from the
     * current SSID. Only a current network that matches the stored SSID and is encrypted or absent
     * from the list returns true.
     */
    public static boolean isCurrentWifiOpenForApp(WifiFunction wifiFunction, Context context) {
        boolean isOpenForApp = true;
        wifiFunction.startScan();
        String current_ssid = wifiFunction.getSSID();
        String appStartSsid = getAppStartSsid(context);
        List<ScanResult> wifiScanList = wifiFunction.getScanWifiList();
        for (ScanResult scanResult : wifiScanList) {
            if (scanResult.SSID.equals(current_ssid)) {
                String encrption = WifiBean.getEncryptionFromCapabilities(scanResult.capabilities);
                if (encrption.equalsIgnoreCase("NONE")) {
                    isOpenForApp = false;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(appStartSsid) || !appStartSsid.equals(current_ssid))
            isOpenForApp = false;
        return isOpenForApp;
    }


    /**
     * Only SSIDs starting with the app prefix are checked. The first scan entry with the same SSID
     * decides: its encryption must not equal "NONE" exactly for a true result. No matching entry
     * returns false.
     */
    public static boolean isAppWifiEncrypted(WifiFunction wifiFunction, Context context) {
        String current_ssid = wifiFunction.getSSID();
        boolean isEncrypted = false;
        if (isAppWifiSsid(current_ssid)) {
            List<ScanResult> wifiScanList = wifiFunction.getScanWifiList();
            for (int i = 0; i < wifiScanList.size(); i++) {
                if (current_ssid.equals(wifiScanList.get(i).SSID)) {
                    String encrption = WifiBean.getEncryptionFromCapabilities(wifiScanList.get(i).capabilities);
                    if (!encrption.equals("NONE"))
                        isEncrypted = true;
                    break;
                }
            }
        }
        return isEncrypted;
    }

    public static boolean isAppWifiSsid(String ssid) {
        return !TextUtils.isEmpty(ssid) && ssid.startsWith(AppConstants.SSID_PREFIX);
    }

    /**
     * True only when the active network is connected Wi-Fi, WifiFunction has connection info, and
     * WifiFunction's SSID equals the stored login SSID exactly.
     */
    public static boolean isConnectedToAppWifi(Context context) {
        String appStartSsid = getAppStartSsid(context);
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiFunction wifiFunction = WifiFunction.getInstance();
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        WifiInfo currentWifi = wifiFunction.getMeWifiInfo();
        boolean isOpenForApp = false;
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                    && currentWifi != null
                    && appStartSsid.equals(wifiFunction.getSSID())) {
                isOpenForApp = true;
                Log.d(TAG, "connected ssid :" + appStartSsid);
            }
        }
        return isOpenForApp;
    }

    /**
     * Produces JSON with "mac" and "device_id". Any exception returns "" rather than partial JSON,
     * because the string is only taken after both fields are put.
     */
    public static String buildDeviceInfoJson(Context context) {
        String deviceInfo = "";
        JSONObject json = null;
        try {
            json = new JSONObject();
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String mac = wifiInfo.getMacAddress();
            json.put("mac", mac);
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            // Falls back to the MAC when no telephony ID is available, and to ANDROID_ID only when
            // the MAC is empty too.
            if (TextUtils.isEmpty(deviceId))
                deviceId = mac;
            if (TextUtils.isEmpty(deviceId))
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            json.put("device_id", deviceId);
            deviceInfo = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * Sends an asynchronous GET to routerBaseUrl plus SYS_APP_LOGIN_PATH, with client=android and
     * the common parameters added by DlnaRequestHelper. HttpUtils is built with 5000 as its
     * timeout argument, and the handler is passed on to LoginResponseCallback.
     */
    public static void requestAppLogin(Handler handler) {
        HttpUtils hu = new HttpUtils(5000);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("client", "android");
        DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
        String url = MyApp.routerBaseUrl + SYS_APP_LOGIN_PATH;
        hu.send(HttpRequest.HttpMethod.GET, url, params, new LoginResponseCallback(handler));
    }

    /**
     * 获取utc时间 然后转到0时区
     */
    public static long getUtcMillis() {
        // Subtracts the zone and daylight offsets from the epoch value. In UTC+8 without daylight
        // time, the result is 8 hours less than System.currentTimeMillis().
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MILLISECOND, -(calendar.get(Calendar.DST_OFFSET) + calendar.get(Calendar.ZONE_OFFSET)));
        long timeMillis = calendar.getTimeInMillis();
        return timeMillis;
    }

    /**
     * Key made of the hour and the half-hour slot: 14:10 gives "14_0" and 14:45 gives "14_1", so
     * there are 48 distinct keys per day.
     */
    public static String getTimeSlotKey() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY) + "_" + calendar.get(Calendar.MINUTE) / 30;
    }

    /**
     * Ranges 0 to 23 in the default time zone.
     */
    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }


    /**
     * Logs the URL, each query parameter and the entity; any exception while reading the params is
     * only printed.
     */
    public static void logRequest(String requestUrl, RequestParams params) {
        try {
            Log.i(TAG, "url->" + requestUrl);
            List<NameValuePair> paramsList = params.getQueryStringParams();
            for (NameValuePair nvp : paramsList) {
                Log.i(TAG, nvp.toString());
            }
            Log.i(TAG, "body:" + params.getEntity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在content查询 后删除
     *
     * @param context
     * @param filePath
     * @return
     */
    public static boolean deleteFileFromMediaStore(Context context, String filePath) {
        // Looks up the path in the external images table. A hit is deleted through its content URI
        // and counts as success only when exactly one row is removed. A path not found in the
        // table is deleted directly from the file system.
        boolean deleteSucceeded = false;
        ContentResolver resolver = context.getContentResolver();
        Cursor query = MediaStore.Images.Media.query(resolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, //Which columns to return
                MediaStore.Images.Media.DATA + "=?", //String selection to select the desired columns - here return value in data column equal to our path
                new String[]{filePath}, //Always good practice to mitigate potential sql injection
                null);
        if (query.moveToFirst()) {
            long id = query.getLong(query.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

            int deleteNums = context.getContentResolver().delete(
                    deleteUri,
                    null,
                    null);
            deleteSucceeded = (deleteNums == 1);
        } else {
            File file = new File(filePath);
            deleteSucceeded = file.delete();
        }
        return deleteSucceeded;
    }

    /**
     * Appends " 23:59:59", so a date in the year-month-day pattern with its unit characters parses
     * to the last second of that day in the default zone. Unparseable input returns 0.
     */
    public static long parseDateToMillis(String equalDateStr) {
        String maxPossibleTime = " 23:59:59";
        equalDateStr += maxPossibleTime;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        long millis = 0l;
        try {
            millis = dateFormat.parse(equalDateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Formats the current date with the same year-month-day pattern that parseDateToMillis uses
     * before its time part.
     */
    public static String getTodayDateString(long time) {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return dateFormat.format(date);
    }
}
