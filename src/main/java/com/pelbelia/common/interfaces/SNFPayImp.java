/*
 * Implements the pay SDK's mini-program hook by sending a WeChat launch request for the released
 * mini program with the given user name and path.
 */
package com.pelbelia.common.interfaces;

import com.suning.aggregate.paysdk.interfaces.SNFPayInterface;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class SNFPayImp implements SNFPayInterface {
    private final IWXAPI mApi;

    public SNFPayImp(IWXAPI api) {
        mApi = api;
    }

    @Override
    public boolean launchWXMiniProgram(String userName, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // Returns sendReq's result unchanged, and PayPresenter treats false as a failed payment.
        return mApi.sendReq(req);
    }
}
