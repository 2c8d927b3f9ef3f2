/*
 * Builds page addresses from CommonAppConfig.HOST. SHARE_URL ends in code=, so callers append the
 * share code to it.
 */
package com.pelbelia.common;

/**
 * Pages of the app server.
 */
public class HtmlConfig {
    public static final String SHARE_URL = CommonAppConfig.HOST + "/appapi/share/index?code=";
    public static final String ALI_PAY_VIP_URL = CommonAppConfig.HOST + "/appapi/pay/notify_ali_vip";
    public static final String VIP_PRIVACY = CommonAppConfig.HOST + "/portal/page/vip_agreement";
}
