/*
 * Holds a user's profile and session data in one bean: identifiers, names, password, contact
 * details, access token, device id, smart card and user numbers, a platform code, a logged-in flag
 * and an attached ChannelBean. Values arrive through the setters, and clone() hands out a shallow
 * snapshot of the whole set.
 */
package com.bratenor.zhuiju.bean;

public class FirmInfoBean implements Cloneable {
    private int platform;
    /**
     * loggedIn and platform default to false and 0 when not set.
     */
    private boolean loggedIn;
    /**
     * Held by reference, so a clone and its original point at the same ChannelBean and edits
     * through either are seen by both.
     */
    private ChannelBean extras;
    private String avatar;
    private String uid;
    private String nickname;
    private String passwd;
    private String phone;
    /**
     * Plain int code with no range check; 0 is also what an unset bean reports.
     */
    private int sex;

    private String accessToken;
    private String deviceId;
    private String email;

    private String smartCardNum;
    private String userName;
    private String userNum;

    /**
     * Object.clone copies each field as it is: strings and primitives act like values, but extras
     * still points to the same ChannelBean afterwards. With Cloneable implemented, the catch
     * branch only logs and would return null.
     */
    @Override
    public Object clone() {
        FirmInfoBean o = null;
        try {
            o = (FirmInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setExtras(ChannelBean extras) {
        this.extras = extras;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSmartCardNum() {
        return smartCardNum;
    }

    public void setSmartCardNum(String smartCardNum) {
        this.smartCardNum = smartCardNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public int getPlatform() {
        return platform;
    }

    public ChannelBean getExtras() {
        return extras;
    }
}
