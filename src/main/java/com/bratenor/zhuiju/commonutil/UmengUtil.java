/*
 * Static helpers that report usage statistics through MobclickAgent, with no state of their own.
 * Most methods build a string-to-string map of attributes, or an empty map, and send it under one
 * fixed event id. They use onEvent for plain occurrences and onEventValue where a number such as a
 * count, percentage, duration in seconds or video id is attached. A video play scene is sent
 * twice: once under the general scene event, then under a per-state event chosen by matching
 * LOCAL_ON, LOCAL_OFF, ONLINE_ON or ONLINE_OFF.
 */
package com.bratenor.zhuiju.commonutil;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 统计相关操作
 */
public class UmengUtil {

    private static final String EVENT_GO_ONLINE = "e_goline_0";

    private static final String EVENT_GO_DOWNLOAD = "e_godownload_0";

    private static final String EVENT_LOCAL_PLAY_CLICK = "e_local_play_click_0";

    private static final String EVENT_DEVICE_VERSION = "e_device_version_0";

    private static final String EVENT_LOCAL_PLAY_NAME = "e_local_play_name_0";

    private static final String EVENT_DOWNLOAD_CATEGORIES = "e_download_categories_0";

    /**
     * 搜索每条结果返回的个数
     */
    private static final String EVENT_SEARCH_RESULT = "e_serach_result_0";

    private static final String EVENT_VISITOR_OPEN = "e_vistor_open_0";

    private static final String EVENT_VISITOR_CONNECT_COUNT = "e_vistor_connect_count_1";

    private static final String EVENT_STORAGE_COUNT = "e_storage_count_1";

    private static final String EVENT_PROBLEM_CLICK = "e_problem_click_0";

    private static final String EVENT_PROBLEM_CHILD_CLICK = "e_problem_child_click_0";

    /**
     * Key: 登陆类型
     */
    private static final String EVENT_LOGIN_TYPE_TIME = "e_logoin_tpye_time_1";

    private static final String EVENT_RESET_FACTORY_TIME = "e_reset_factory_time_0";

    private static final String EVENT_SHUT_DOWN_TIME = "e_shout_down_time_0";

    private static final String EVENT_LOCAL_PLAY_COUNT = "e_local_play_count_1";

    private static final String EVENT_VIDEO_PLAY_SCENE = "e_video_play_scene_1";

    /**
     * local_on
     */
    private static final String EVENT_VIDEO_PLAY_SCENE_LOCAL_ON = "e_video_play_scene_local_on_1";

    private static final String EVENT_VIDEO_PLAY_SCENE_LOCAL_OFF = "e_video_play_scene_local_off_1";

    private static final String EVENT_VIDEO_PLAY_SCENE_ONLINE_ON = "e_video_play_scene_online_on_1";

    private static final String EVENT_VIDEO_PLAY_SCENE_ONLINE_OFF = "e_video_play_scene_online_off_1";

    /**
     * 本地功能有
     */
    public static final String LOCAL_ON = "local_on";

    /**
     * 本地功能无
     */
    public static final String LOCAL_OFF = "local_off";

    /**
     * 网络功能有
     */
    public static final String ONLINE_ON = "online_on";

    /**
     * 网络功能无
     */
    public static final String ONLINE_OFF = "online_off";


    /**
     * 统计GoOnline次数
     *
     * @param context context
     */
    public static void reportGoOnline(Context context) {
        MobclickAgent.onEvent(context, EVENT_GO_ONLINE);
    }

    /**
     * 统计报告GoDownload
     *
     * @param context context
     */
    public static void reportGoDownload(Context context) {
        MobclickAgent.onEvent(context, EVENT_GO_DOWNLOAD);
    }

    /**
     * The id becomes a decimal string, e.g. 42 gives "42". The name is put in as given.
     */
    public static void reportLocalPlayClick(Context context, long videoId, String videoName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("playid", videoId + "");
        map.put("playname", videoName);
        MobclickAgent.onEvent(context, EVENT_LOCAL_PLAY_CLICK, map);
    }

    /**
     * 统计用户设备版本
     *
     * @param context
     * @param versionName
     */
    public static void reportDeviceVersion(Context context, String versionName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("versionName", versionName);
        MobclickAgent.onEvent(context, EVENT_DEVICE_VERSION, map);
    }

    /**
     * 统计报告LOCAL_PLAY_NAME
     *
     * @param context context
     */
    public static void reportLocalPlayName(Context context, long videoId, String videoName) {
        // Same playid/playname attributes as reportLocalPlayClick, sent under the play-name event
        // instead.
        HashMap<String, String> map = new HashMap<>();
        map.put("playid", videoId + "");
        map.put("playname", videoName);
        MobclickAgent.onEvent(context, EVENT_LOCAL_PLAY_NAME, map);
    }

    /**
     * 统计DOWNLOAD_CATEGORIES
     *
     * @param context    context
     * @param videoId    videoId
     * @param videoName  videoName
     * @param categories categories
     * @param addCount   添加的数量
     */
    public static void reportDownloadCategories(Context context, long videoId, String videoName, String categories, int addCount) {
        // Numbers are sent as strings, e.g. videoId 7 and addCount 3 give "7" and "3".
        HashMap<String, String> map = new HashMap<>();
        map.put("playid", videoId + "");
        map.put("playname", videoName);
        map.put("categories", categories);
        map.put("addcount", addCount + "");
        MobclickAgent.onEvent(context, EVENT_DOWNLOAD_CATEGORIES, map);
    }

    /**
     * 上报下载的视频详情
     *
     * @param context           context
     * @param videoId           videoid
     * @param videoName         videoName
     * @param downloadVideoId   downloadVideoId
     * @param downloadVideoName downloadVideoName
     * @param categories        categories
     */
    private static void reportDownloadVideoCategories(Context context, long videoId, String videoName, long downloadVideoId, String downloadVideoName, String categories) {
        // Shares the download-categories event with reportDownloadCategories but adds
        // videoid/videoname for the downloaded item and has no addcount.
        HashMap<String, String> map = new HashMap<>();
        map.put("playid", videoId + "");
        map.put("playname", videoName);

        map.put("videoid", downloadVideoId + "");
        map.put("videoname", downloadVideoName);
        map.put("categories", categories);

        MobclickAgent.onEvent(context, EVENT_DOWNLOAD_CATEGORIES, map);
    }

    /**
     * 搜索每次结果数量
     *
     * @param context
     * @param key
     * @param count
     */
    public static void reportSearchResult(Context context, String key, int count) {
        HashMap<String, String> map = new HashMap<>();
        // String concatenation turns a null key into "null", so the keyword value is never null.
        // E.g. key null and count 5 give "null" and "5".
        map.put("keyword", "" + key);
        map.put("returnCount", "" + count);
        MobclickAgent.onEvent(context, EVENT_SEARCH_RESULT, map);
    }

    /**
     * 打开/关闭访客模式
     *
     * @param context
     * @param isOpen
     */
    public static void reportVisitorOpen(Context context, boolean isOpen) {
        HashMap<String, String> map = new HashMap<>();
        // The flag is sent as the text "true" or "false".
        map.put("isOpen", "" + isOpen);
        MobclickAgent.onEvent(context, EVENT_VISITOR_OPEN, map);
    }

    public static void reportVisitorConnectCount(Context context, int count) {
        // No attributes are sent; the count travels as the event's numeric value.
        MobclickAgent.onEventValue(context, EVENT_VISITOR_CONNECT_COUNT, new HashMap<String, String>(), count);
    }

    /**
     * 存储空间记录有多少用户
     *
     * @param context
     * @param megabytes
     */
    public static void reportStorageCount(Context context, long megabytes, int storagePercent) {
        String name = "total";
        // Megabytes are turned into bytes before formatting, e.g. 2 gives 2 * 1024 * 1024 =
        // 2097152. Because megabytes is a long, the product is computed in long arithmetic.
        String key = CommonUtil.formatSize(megabytes * 1024 * 1024, "###");
        HashMap<String, String> map = new HashMap<>();
        map.put(name, key);

        // The formatted size is the attribute, while storagePercent, not the size, is the numeric
        // value.
        MobclickAgent.onEventValue(context, EVENT_STORAGE_COUNT, map, storagePercent);
    }

    /**
     * 代码排查集合
     *
     * @param context
     * @param viewName
     */
    public static void reportProblemClick(Context context, String viewName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityName", viewName);
        MobclickAgent.onEvent(context, EVENT_PROBLEM_CLICK, map);
    }

    /**
     * @param context
     * @param childName 排查内的分类名
     */
    public static void reportProblemChildClick(Context context, String childName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("problemChildName", childName);
        MobclickAgent.onEvent(context, EVENT_PROBLEM_CHILD_CLICK, map);
    }

    /**
     * 根据登陆类型统计时长，单位s
     *
     * @param context
     * @param type
     * @param startTime
     */
    public static void reportLoginTypeTime(Context context, LoginTypeEnum type, long startTime) {
        HashMap<String, String> map = new HashMap<>();
        // type must not be null. Its string form is the attribute, e.g. UPNP gives "upnp".
        map.put("loginType", type.getType());

        // startTime must be in seconds, because the current millisecond time is divided by 1000
        // first. E.g. now 5,000,250 ms gives 5000 s, and with startTime 4900 the result is 100.
        long time = System.currentTimeMillis() / 1000 - startTime;
        // The (int) cast keeps only the low 32 bits, so only durations up to Integer.MAX_VALUE
        // seconds come through unchanged.
        MobclickAgent.onEventValue(context, EVENT_LOGIN_TYPE_TIME, map, (int) time);
    }

    /**
     * 记录恢复出厂时间，时间段key
     *
     * @param context
     */
    public static void reportResetFactoryTime(Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Uses the same attribute key and slot source as reportShutDownTime; only the event id
        // differs.
        map.put("timeInHalfHour", CommonUtil.getTimeSlotKey());
        MobclickAgent.onEvent(context, EVENT_RESET_FACTORY_TIME, map);
    }

    /**
     * 记录关机时间，时间段key
     *
     * @param context
     */
    public static void reportShutDownTime(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("timeInHalfHour", CommonUtil.getTimeSlotKey());
        MobclickAgent.onEvent(context, EVENT_SHUT_DOWN_TIME, map);
    }

    /**
     * 记录本地看次数
     *
     * @param context
     * @param playCount
     */
    public static void reportLocalPlayCount(Context context, int playCount) {
        MobclickAgent.onEventValue(context, EVENT_LOCAL_PLAY_COUNT, new HashMap<String, String>(), playCount);
    }

    /**
     * 记录视频播放的场景，本地看不看得招详情/网络看不看得到详情/本地的有没好友分享
     *
     * @param context
     * @param videoState
     * @param videoName
     * @param videoId
     */
    public static void reportVideoPlayScene(Context context, String videoState, String videoName, int videoId) {
        HashMap<String, String> map = new HashMap<>();
        // Joins the state and id, e.g. "local_on" and 12 give "local_on_12". The id is also sent
        // as the numeric value.
        map.put("playScene", "" + videoState + "_" + videoId);
        map.put("videoName", videoName);
        MobclickAgent.onEventValue(context, EVENT_VIDEO_PLAY_SCENE, map, videoId);
        // The second report goes under the event matching the state.
        reportVideoPlaySceneByState(context, videoState, videoName, videoId);
    }

    /**
     * 按照不同统计不同的type
     *
     * @param context
     * @param state
     * @param videoName
     * @param videoId
     */
    private static void reportVideoPlaySceneByState(Context context, String state, String videoName, int videoId) {
        // Constants are compared first, so a null state matches nothing and, like any other
        // unmatched string, sends no second event.
        if (LOCAL_ON.equals(state)) {
            reportVideoPlaySceneLocalOn(context, videoId);
        } else if (LOCAL_OFF.equals(state)) {
            reportVideoPlaySceneLocalOff(context, videoId);
        } else if (ONLINE_ON.equals(state)) {
            reportVideoPlaySceneOnlineOn(context, videoId);
        } else if (ONLINE_OFF.equals(state)) {
            reportVideoPlaySceneOnlineOff(context, videoId);
        }
    }

    /**
     * Each per-state report sends an empty attribute map with videoId as its numeric value.
     */
    private static void reportVideoPlaySceneLocalOn(Context context, int videoId) {
        MobclickAgent.onEventValue(context, EVENT_VIDEO_PLAY_SCENE_LOCAL_ON, new HashMap<String, String>(), videoId);
    }

    private static void reportVideoPlaySceneLocalOff(Context context, int videoId) {
        MobclickAgent.onEventValue(context, EVENT_VIDEO_PLAY_SCENE_LOCAL_OFF, new HashMap<String, String>(), videoId);
    }

    private static void reportVideoPlaySceneOnlineOn(Context context, int videoId) {
        MobclickAgent.onEventValue(context, EVENT_VIDEO_PLAY_SCENE_ONLINE_ON, new HashMap<String, String>(), videoId);
    }

    private static void reportVideoPlaySceneOnlineOff(Context context, int videoId) {
        MobclickAgent.onEventValue(context, EVENT_VIDEO_PLAY_SCENE_ONLINE_OFF, new HashMap<String, String>(), videoId);
    }

    /**
     * @param context
     * @param throwable
     */
    public static void reportError(Context context, Throwable throwable, String message) {
        // Sends two separate error reports, first the throwable and then the message.
        MobclickAgent.reportError(context, throwable);
        MobclickAgent.reportError(context, message);
    }

    /**
     * Login types whose string form becomes the loginType attribute in reportLoginTypeTime.
     */
    public enum LoginTypeEnum {
        /**
         * direct
         */
        DIRECT("direct"),

        /**
         * upnp
         */
        UPNP("upnp");

        /**
         * Set once by the constructor and returned unchanged by getType.
         */
        private String type;

        LoginTypeEnum(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
