/*
 * Singleton that keeps the server config and the user bean in memory only. The uid and token live
 * in SpUtil's saved settings, so they outlast a restart. HttpClient reads the uid and token for
 * every request. isMhBeautyEnable decides from the loaded config whether the Meihu beauty is on.
 */
package com.pelbelia.common;

import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.utils.SpUtil;

/**
 * The signed-in user and the app config loaded from the server.
 */
public class CommonAppConfig {
    /** The app server; the system property app.host points it elsewhere. */
    public static final String HOST = System.getProperty("app.host", "http://127.0.0.1:18090");
    private static final String UID = "uid";
    private static final String TOKEN = "token";
    private static CommonAppConfig sInstance;
    private ConfigBean mConfig;
    private UserBean mUserBean;

    public static CommonAppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new CommonAppConfig();
        }
        return sInstance;
    }

    /** Keeps the uid and token that sign-in gave. */
    public void setLoginInfo(String uid, String token) {
        SpUtil.getInstance().setStringValue(UID, uid);
        SpUtil.getInstance().setStringValue(TOKEN, token);
    }

    public String getUid() {
        // Reads through to the saved settings on every call, so a new setLoginInfo is seen at
        // once.
        return SpUtil.getInstance().getStringValue(UID);
    }

    public String getToken() {
        return SpUtil.getInstance().getStringValue(TOKEN);
    }

    public ConfigBean getConfig() {
        return mConfig;
    }

    public void setConfig(ConfigBean config) {
        mConfig = config;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean userBean) {
        mUserBean = userBean;
    }

    public boolean isMhBeautyEnable() {
        // False while the config has not been loaded yet, and only a switch value of 1 turns it
        // on.
        return mConfig != null && mConfig.getMhBeautySwitch() == 1;
    }
}
