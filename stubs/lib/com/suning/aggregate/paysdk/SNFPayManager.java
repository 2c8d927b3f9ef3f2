/* Stand-in for the Suning pay SDK (not served; billing): hands the order to its WeChat mini program and answers unpaid. */
package com.suning.aggregate.paysdk;

import com.suning.aggregate.paysdk.interfaces.PayResultListener;

public class SNFPayManager {
    private static final SNFPayManager sInstance = new SNFPayManager();
    private SNFPayConfig mConfig;

    public static SNFPayManager getInstance() {
        return sInstance;
    }

    public void init(SNFPayConfig config) {
        mConfig = config;
    }

    public void doWXMiniPay(String tradeOrderId, PayResultListener listener) {
        mConfig.mPayInterface.launchWXMiniProgram("gh_snfpay", "pay?orderId=" + tradeOrderId);
        listener.fail("支付未完成");
    }
}
