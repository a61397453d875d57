package com.bratenor.zhuiju.host;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.commonutil.AppConstants;

import java.io.IOException;

/**
 * Host side of the start and the tests: starts the stand-in box and the cloud replacement once, on
 * 127.0.0.1, and points the app's mutable address settings at them (after MyApp.onCreate has set
 * its defaults from the resources).
 */
public class Servers {

    public static BoxServer box;
    public static CloudServer cloud;

    public static synchronized void start() throws IOException {
        if (box == null) {
            box = new BoxServer();
            cloud = new CloudServer();
        }
        MyApp.routerBaseUrl = box.baseUrl();
        AppConstants.URL_HOST_A = cloud.baseUrl();
        AppConstants.URL_HOST_B = cloud.baseUrl();
        AppConstants.URL_LOGIN = cloud.baseUrl() + "/apiv2/?r=users/Login";
        AppConstants.URL_UPDATE_USER = cloud.baseUrl() + "/apiv2/?r=users/update";
        AppConstants.URL_USER_INFO = cloud.baseUrl() + "/apiv2/?r=users/Userinfo";
        AppConstants.URL_SEND_SMS = cloud.baseUrl() + "/apiv2/?r=api/sendsms";
        AppConstants.URL_SMS_VALIDATE = cloud.baseUrl() + "/apiv2/?r=api/smsvalidate";
        AppConstants.URL_SERVER_MAIN = cloud.baseUrl() + "/";
    }
}
