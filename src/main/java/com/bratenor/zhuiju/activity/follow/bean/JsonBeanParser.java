/*
 * Turns JSON arrays and objects from server responses into the app's bean types, with one static
 * method per response shape. The class keeps no state of its own and only reads
 * MyApp.routerBaseUrl to turn relative picture and file paths into full URLs. Most fields use opt
 * getters, so a missing key gives an empty string, 0 or the stated default instead of an error.
 * Most list parsers wrap their whole loop in one try, so a JSONException on one element stops
 * parsing and returns the elements built so far. parseSpecialTopics catches per element instead,
 * and parseUserInfo returns null when its package data cannot be read.
 */
package com.bratenor.zhuiju.activity.follow.bean;

import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.bean.ChannelBean;
import com.bratenor.zhuiju.bean.HotBean;
import com.bratenor.zhuiju.bean.TaskBean;
import com.bratenor.zhuiju.bean.FirmInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBeanParser {

    /**
     * 用户或联合网管的播单
     */
    public static List<PlayBean> parsePlayBeans(JSONArray array) {
        // Builds one PlayBean per array element. An element that is not an object makes
        // getJSONObject throw, which ends the loop and returns only the beans already added.
        List<PlayBean> list = new ArrayList<PlayBean>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                long playlistid = obj.optLong("playlistid");
                String name = obj.optString("name");
                String alias = obj.optString("alias");
                // Debug log of the id and alias of each parsed element.
                LogUtils.d("local:playid=" + playlistid + ";alias=" + alias);
                String playactor = obj.optString("playactor");
                String director = obj.optString("director");
                String area = obj.optString("area");
                String pic = obj.optString("pic");
                String introduction = obj.optString("introduction");
                // The -1 default keeps a missing category apart from a real category 0.
                int categoryid = obj.optInt("categoryid", -1);
                int updatecount = obj.optInt("updatecount");
                // Only the exact integer 1 counts as taken; a missing key reads as 0 and so gives
                // false.
                boolean istake = obj.optInt("istake") == 1 ? true : false;
                int totalcount = obj.optInt("totalcount");
                list.add(new PlayBean(playlistid, name, alias, playactor, director, area, pic, introduction, categoryid,
                                updatecount, istake, totalcount));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 用户或联合网管的某个播单列表，一层级
     */
    public static List<TaskBean> parsePlaylistItems(JSONArray array,
                    int playId) {
        // Each TaskBean carries the caller's playId next to the entry's own playlistid, so every
        // row is tied to the parent list it was fetched for.
        List<TaskBean> list = new ArrayList<TaskBean>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                long playlistid = jo.optLong("playlistid");
                String name = jo.optString("name");
                int updatecount = jo.optInt("updatecount");
                list.add(new TaskBean(playlistid, name, updatecount, playId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 用户或联合网管的播单
     */
    public static List<PlayBean> parseAlbumBeans(JSONArray array) {
        // Reads the same keys with the same defaults as parsePlayBeans but without the debug log,
        // so a change to the PlayBean fields belongs here too, and in parsePlayBean.
        List<PlayBean> list = new ArrayList<PlayBean>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                long playlistid = jo.optLong("playlistid");
                String name = jo.optString("name");
                String alias = jo.optString("alias");
                String playactor = jo.optString("playactor");
                String director = jo.optString("director");
                String area = jo.optString("area");
                String pic = jo.optString("pic");
                String introduction = jo.optString("introduction");
                int categoryid = jo.optInt("categoryid", -1);
                int updatecount = jo.optInt("updatecount");
                boolean istake = jo.optInt("istake") == 1 ? true : false;
                int totalcount = jo.optInt("totalcount");
                list.add(new PlayBean(playlistid, name, alias, playactor, director, area, pic, introduction, categoryid,
                                updatecount, istake, totalcount));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<KeyWordBean> parseKeyWords(JSONArray array) {
        // Wraps each element's "keyword" into a KeyWordBean; a missing key gives an empty keyword
        // rather than skipping the element.
        List<KeyWordBean> list = new ArrayList<KeyWordBean>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                String keyword = jo.optString("keyword");
                list.add(new KeyWordBean(keyword));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<FuzzyWordBean> parseFuzzyWords(JSONArray array) {
        // Reads the same "keyword" key as parseKeyWords but wraps it into a FuzzyWordBean.
        List<FuzzyWordBean> list = new ArrayList<FuzzyWordBean>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                String name = jo.optString("keyword");
                list.add(new FuzzyWordBean(name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<OnlineVideoBean> parseOnlineVideos(JSONArray array) {
        // Builds one OnlineVideoBean per element; the constructor takes url last, after duration,
        // not in the order the keys are read.
        List<OnlineVideoBean> list = new ArrayList<OnlineVideoBean>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                long videoid = jo.optInt("videoid");
                String name = jo.optString("name");
                String url = jo.optString("url");
                int videoseq = jo.optInt("videoseq");
                long videofilesize = jo.optLong("videofilesize");
                int duration = jo.optInt("duration");
                list.add(new OnlineVideoBean(videoid, name, videoseq, videofilesize, duration, url));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<String> parseUrls(JSONArray array) {
        // Keeps only the "url" field of each element and drops every other field; a missing url
        // becomes an empty string in the list.
        List<String> list = new ArrayList<String>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                String url = jo.optString("url");
                if (url != null)
                    list.add(url);// 直接返回地址
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<OnlineVarietyVideoBean> parseVarietyVideos(JSONArray array) {
        // showdate is kept as the raw string, with no date parsing.
        List<OnlineVarietyVideoBean> list = new ArrayList<OnlineVarietyVideoBean>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                int videoid = jo.optInt("videoid");
                String name = jo.optString("name");
                String showdate = jo.optString("showdate");
                String subname = jo.optString("subname");
                String url = jo.optString("url");
                list.add(new OnlineVarietyVideoBean(videoid, name, showdate, subname, url));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<SplitBean> parseSplits(JSONArray array) {
        // duration is read as a string rather than a number and passed through unchanged alongside
        // realurl.
        List<SplitBean> list = new ArrayList<SplitBean>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                String duration = jo.optString("duration");
                String realurl = jo.optString("realurl");
                list.add(new SplitBean(duration, realurl));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 主页播单
     */
    public static List<PlayBean> parsePlayItems(JSONArray array) {
        // Home-page entries use the key "playid" where the other PlayBean parsers use
        // "playlistid", and they also get a has-new flag computed from watch counters.
        List<PlayBean> list = new ArrayList<PlayBean>();

        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                long playid = obj.optLong("playid");
                String name = obj.optString("name");
                String alias = obj.optString("alias");
                LogUtils.d("local:playid=" + playid + ";alias=" + alias);
                String playactor = obj.optString("playactor");
                String area = obj.optString("area");
                String pic = obj.optString("pic");
                // A non-empty relative path such as "/img/a.jpg" becomes MyApp.routerBaseUrl
                // followed by that path, and a value starting with "http" is kept as is. An empty
                // value becomes null, so the bean holds no picture.
                if (pic != null && !pic.equals("")) { // 地址
                    if (!pic.startsWith("http")) {
                        pic = MyApp.routerBaseUrl + pic;
                    }
                } else {
                    pic = null;
                }
                int updatecount = obj.optInt("updatecount");
                int totalcount = obj.optInt("totalcount");
                boolean istake = obj.optInt("istake") == 1 ? true : false;
                String introduction = obj.optString("introduction");
                int categoryid = obj.optInt("categoryid", -1);
                String director = obj.optString("director");
                long observedvideo = obj.optLong("watched");
                long videoCount = obj.optLong("videocnt");
                // hasNew is set when fewer videos were watched than exist: watched=3 and
                // videocnt=5 give true. When both keys are missing, 0 < 0 gives false.
                boolean hasNew = (observedvideo < videoCount);
                PlayBean itemBean = new PlayBean(playid, name, alias, playactor, director, area, pic, introduction, categoryid,
                                updatecount, istake, hasNew, totalcount);
                // An entry whose id equals 1 is left out of the result, even though its bean has
                // already been built.
                if (1 != playid)
                    list.add(itemBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 主页专题
     */
    public static List<HotBean> parseSpecialTopics(JSONArray array) {
        List<HotBean> list = new ArrayList<HotBean>();
        // The try sits inside the loop, so one malformed topic is skipped and later topics are
        // still parsed.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jo = array.getJSONObject(i);
                String description = jo.optString("description");
                String name = jo.optString("name");
                int seqnum = jo.optInt("seqnum");
                // specialid, date and playlistArray use strict getters. If any of them is missing
                // or of the wrong type, the whole topic is dropped instead of getting a default.
                int specialid = jo.getInt("specialid");
                int type = jo.optInt("type");
                String date = jo.getString("date");
                JSONArray playlistArray = jo.getJSONArray("playlistArray");
                ArrayList<PlayBean> playlistBeans = new ArrayList<PlayBean>();
                for (int j = 0; j < playlistArray.length(); j++) {
                    JSONObject object = playlistArray.getJSONObject(j);
                    String introduction = object.optString("introduction");
                    long playlistid = object.optLong("playlistid");
                    String playlistname = object.optString("playlistname");
                    String playlistpic = object.optString("playlistpic");
                    Boolean istake = object.optInt("istake") == 1 ? true : false;
                    int updatecount = object.optInt("updatecount");
                    int totalcount = object.optInt("totalcount");
                    // Nested play lists read "playlistname" and "playlistpic" and carry only id,
                    // name, picture, introduction and counters. Alias, actor, director and area
                    // are null, the category is 0 and hasNew is false.
                    PlayBean playBean = new PlayBean(playlistid, playlistname, null, null, null, null, playlistpic, introduction, 0,
                                    updatecount, istake, false, totalcount);
                    // As in parsePlayItems, an entry with id 1 is not added to the topic's list.
                    if (1 != playlistid)
                        playlistBeans.add(playBean);
                }
                HotBean hotBean = new HotBean(description, name, playlistBeans, seqnum, specialid, type, date, 0);
                list.add(hotBean);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取展开的本地视频列表
     */
    public static List<VideoBean> parseVideos(JSONArray array) {
        // Builds one VideoBean per element of the expanded local video list.
        List<VideoBean> list = new ArrayList<VideoBean>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                long videoid = jo.optLong("videoid");
                String name = jo.optString("name");
                long filesize = jo.optLong("filesize");
                long duration = jo.optLong("duration");
                // watched may arrive as a number or a boolean; isWatched handles both.
                boolean watched = isWatched(jo);
                String state = jo.optString("state");
                // file and pic are always prefixed with MyApp.routerBaseUrl, with no "http" check,
                // so a missing key yields the base URL alone.
                String file = MyApp.routerBaseUrl + jo.optString("file");
                String pic = MyApp.routerBaseUrl + jo.optString("pic");
                // The sequence number defaults to 0 when missing.
                int videoseq = jo.optInt("videoseq", 0);
                list.add(new VideoBean(videoid, name, filesize, duration, watched, state, file, pic, videoseq));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads "watched" as a flag that may come as a number or a boolean: "2" gives true, "0" gives
     * false, and a missing key gives an empty string and so false. A value that is not a whole
     * number in int range goes to optBoolean, which yields false unless the value reads as a
     * boolean such as true.
     */
    private static boolean isWatched(JSONObject jo) {
        boolean watched = false;
        // optString turns a numeric JSON value into its text, so the number 1 arrives here as "1".
        if(!TextUtils.isEmpty(jo.optString("watched"))) {
            String temp = jo.optString("watched");
            if(isNumeric(temp)) {
                watched = (Integer.valueOf(temp)>0)?true:false;
            } else {
                watched = jo.optBoolean("watched", false);
            }
        }
        return watched;
    }
    
    /**
     * Reports whether str parses as a Java int. A null or empty string, a decimal such as "1.5" or
     * a value beyond int range makes Integer.valueOf throw NumberFormatException, so the method
     * returns false.
     */
    private static boolean isNumeric(String str) {
        try {
          Integer.valueOf(str);
        } catch (NumberFormatException e) {
          return false;
        }
        return true;
    }
    
    /**
     * 获取所有视频列表
     */
    public static List<DownloadVideoBean> parseDownloadVideos(JSONArray array) {
        // Builds one DownloadVideoBean per element and picks the constructor by whether a
        // "progress" object is present.
        List<DownloadVideoBean> dvbList = new ArrayList<DownloadVideoBean>();

        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                long playid = obj.optLong("playid");
                String playname = obj.optString("playname");
                long videoid = obj.optLong("videoid");
                String videoname = obj.optString("videoname");
                String pic = obj.optString("pic");
                // optString returns an empty string for a missing key, so any value not starting
                // with "http" gets MyApp.routerBaseUrl prefixed; an empty value leaves the base
                // URL alone.
                if (pic == null || !pic.startsWith("http")) { // 地址
                    pic = MyApp.routerBaseUrl + obj.optString("pic");
                }

                String state = obj.optString("state");
                long speed = obj.optLong("speed");
                long filesize = obj.optLong("filesize");
                DownloadVideoBean downBean;
                // optJSONObject returns null when "progress" is absent or not an object. The bean
                // then gets progress 0 and the shorter constructor without complete and total.
                JSONObject progressObj = obj.optJSONObject("progress");
                if (progressObj != null) {
                    int progress = 0;
                    long total = progressObj.optLong("total");
                    long complete = progressObj.optLong("complete");
                    // The check on total prevents division by zero. Progress is a whole percent
                    // and is truncated: complete=250 and total=1000 give 25, and complete=999 and
                    // total=1000 give 99.
                    if (total != 0 && complete != 0) {
                        progress = (int) (100 * complete / total);
                    }
                    downBean = new DownloadVideoBean(playid, playname, videoid, videoname, pic, state, progress, speed, filesize,
                                    complete, total);
                } else {
                    downBean = new DownloadVideoBean(playid, playname, videoid, videoname, pic, state, 0, speed, filesize);
                }
                dvbList.add(downBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dvbList;
    }

    /**
     * 单个播单
     */
    public static PlayBean parsePlayBean(JSONObject jo) {
        // Parses a single object with the same keys and defaults as parsePlayBeans. It uses only
        // opt getters, so it never throws on missing keys and always returns a bean.
        long playlistid = jo.optLong("playlistid");
        String name = jo.optString("name");
        String alias = jo.optString("alias");
        String playactor = jo.optString("playactor");
        String director = jo.optString("director");
        String area = jo.optString("area");
        String pic = jo.optString("pic");
        String introduction = jo.optString("introduction");
        int categoryid = jo.optInt("categoryid", -1);
        int updatecount = jo.optInt("updatecount");
        boolean istake = jo.optInt("istake") == 1 ? true : false;
        int totalcount = jo.optInt("totalcount");
        return new PlayBean(playlistid, name, alias, playactor, director, area, pic, introduction, categoryid, updatecount, istake,
                        totalcount);
    }

    /**
     * Fills a FirmInfoBean from a user object and builds its ChannelBean from the nested "package"
     * data. It returns null when that data is missing or does not parse.
     */
    public static FirmInfoBean parseUserInfo(JSONObject jo) {
        try {
            FirmInfoBean firmInfoBean = new FirmInfoBean();
            // Account fields, including token and password, are copied as strings, and missing
            // ones become empty strings. platform and sex default to 0.
            firmInfoBean.setAccessToken(jo.optString("access_token"));
            firmInfoBean.setDeviceId(jo.optString("deviceid"));
            firmInfoBean.setEmail(jo.optString("email"));
            firmInfoBean.setPlatform(jo.optInt("platform"));
            firmInfoBean.setSmartCardNum(jo.optString("smart_cardnum"));
            firmInfoBean.setUserName(jo.optString("user_name"));
            firmInfoBean.setUserNum(jo.optString("user_num"));
            firmInfoBean.setUid(jo.optString("uid"));
            firmInfoBean.setNickname(jo.optString("nickname"));
            firmInfoBean.setPhone(jo.optString("phone"));
            firmInfoBean.setSex(jo.optInt("sex"));
            firmInfoBean.setPasswd(jo.optString("passwd"));
            firmInfoBean.setAvatar(jo.optString("avatar"));
            // loggedIn is always set to true for a parsed user.
            firmInfoBean.setLoggedIn(true);
            // "package" holds JSON text inside a string, so it is read with the strict getString
            // and parsed a second time. A missing key or bad text throws, which leads to the null
            // return.
            String packgeStr = jo.getString("package");
            JSONObject temppackageinfo = new JSONObject(packgeStr);
            ChannelBean channelBean = new ChannelBean();
            channelBean.setTitle(temppackageinfo.optString("name"));
            // optJSONArray returns null when "ids" is absent; that case is treated as an empty
            // list.
            JSONArray idsarray = temppackageinfo.optJSONArray("ids");
            if (idsarray == null) {
                idsarray = new JSONArray();
            }
            // The capacity leaves room for the ids plus the one fixed key added after the loop.
            Map<String, Integer> countsMap = new HashMap<String, Integer>(idsarray.length() + 1);
            for (int i = 0; i < idsarray.length(); i++) {
                // Each id becomes a key with count 1. A repeated id overwrites the same key, so
                // duplicates collapse into one entry.
                countsMap.put(idsarray.getString(i), 1);
            }
            // The key "505" is always present with count 1, whether or not it appeared in ids.
            countsMap.put("505", 1);
            channelBean.setCounts(countsMap);
            // The integer under "date" is used as the channel's sort index, with 0 when it is
            // missing.
            channelBean.setSortIndex(temppackageinfo.optInt("date"));
            temppackageinfo.optString("start");
            temppackageinfo.optString("end");
            firmInfoBean.setExtras(channelBean);
            return firmInfoBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
