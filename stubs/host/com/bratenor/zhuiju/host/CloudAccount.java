package com.bratenor.zhuiju.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the replacement for the cloud servers (see CloudServer): one account of the sign-in
 * service, as users/Login, users/Userinfo and users/update return it (the app's USER row).
 * packageIds, the aliases the account has paid for, is empty unless a test sets it.
 */
public class CloudAccount {
    public String uid;
    public String phone;
    public String passwd;
    public String nickname = "";
    /** 0 unknown, 1 male, 2 female (whatever the app sends). */
    public int sex;
    public String email = "";
    public String avatar = "";
    public String deviceid = "";
    public String accessToken = "";
    public String userName = "";
    public String userNum = "";
    public String smartCardnum = "";
    public int platform;
    public String packageName = "";
    public final List<String> packageIds = new CopyOnWriteArrayList<String>();
    public int packageDate;
    public String packageStart = "";
    public String packageEnd = "";

    public CloudAccount(String uid, String phone, String passwd) {
        this.uid = uid;
        this.phone = phone;
        this.passwd = passwd;
        this.userName = phone;
    }

    /** The USER row; "package" is a JSON string, as the app parses it a second time. */
    public JsonObject row() {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("access_token", accessToken);
        row.addProperty("deviceid", deviceid);
        row.addProperty("email", email);
        row.addProperty("platform", platform);
        row.addProperty("smart_cardnum", smartCardnum);
        row.addProperty("user_name", userName);
        row.addProperty("user_num", userNum);
        row.addProperty("nickname", nickname);
        row.addProperty("phone", phone);
        row.addProperty("sex", sex);
        row.addProperty("passwd", passwd);
        row.addProperty("avatar", avatar);
        JsonObject pkg = new JsonObject();
        pkg.addProperty("name", packageName);
        JsonArray ids = new JsonArray();
        for (String id : packageIds) {
            ids.add(id);
        }
        pkg.add("ids", ids);
        pkg.addProperty("date", packageDate);
        pkg.addProperty("start", packageStart);
        pkg.addProperty("end", packageEnd);
        row.addProperty("package", pkg.toString());
        return row;
    }
}
