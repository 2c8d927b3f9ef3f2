/*
 * Stand-in for the Suning pay SDK's manager (not served; billing): hands the order to Suning's WeChat
 * mini program through the app's interface and answers unpaid.
 */
package com.suning.aggregate.paysdk;

import com.suning.aggregate.paysdk.interfaces.PayResultListener;

public class SNFPayManager {
    public static final String MINI_PROGRAM = "gh_snfpay";
    private static final SNFPayManager sInstance = new SNFPayManager();
    private SNFPayConfig mConfig;

    public static SNFPayManager getInstance() {
        return sInstance;
    }

    public void init(SNFPayConfig config) {
        mConfig = config;
    }

    public void doWXMiniPay(String tradeOrderId, PayResultListener listener) {
        mConfig.mPayInterface.launchWXMiniProgram(MINI_PROGRAM, "pages/pay/index?orderId=" + tradeOrderId);
        listener.fail("支付未完成");
    }
}
