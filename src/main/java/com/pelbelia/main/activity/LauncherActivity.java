/*
 * The first screen: on start it fires two independent requests, one for the app config and one for
 * the signed-in user's base info, and stores each result in the CommonAppConfig singleton. Neither
 * request waits for the other, so they may finish in either order, and a failure only toasts the
 * server's message, leaving the stored value unchanged. The buttons open the invite, record, VIP
 * and video call screens; the call button reads the uid from CommonAppConfig when it is clicked,
 * not at start.
 */
package com.pelbelia.main.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.one.activity.VideoCallActivity;

/**
 * The start: loads the app config and the signed-in user, and opens each screen of the app.
 */
public class LauncherActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void main() {
        CommonHttpUtil.getConfig(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Both checks are needed because the object is in info[0]; code 0 with an empty
                // array falls through to the toast.
                if (code == 0 && info.length > 0) {
                    CommonAppConfig.getInstance().setConfig(JSON.parseObject(info[0], ConfigBean.class));
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
        CommonHttpUtil.getBaseInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    UserBean user = JSON.parseObject(info[0], UserBean.class);
                    CommonAppConfig.getInstance().setUserBean(user);
                    ((TextView) findViewById(R.id.tv_user)).setText(user.getUserNiceName());
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
        findViewById(R.id.btn_anchor_share).setOnClickListener(v -> AnchorShareActivity.forward(mContext));
        findViewById(R.id.btn_apply_record).setOnClickListener(v -> ApplyRecordActivity.forward(mContext));
        // With true, the same record screen shows the anchor records rather than the binding
        // applications it shows by default.
        findViewById(R.id.btn_anchor_record).setOnClickListener(v -> ApplyRecordActivity.forward(mContext, true));
        findViewById(R.id.btn_vip_center).setOnClickListener(v -> VipCenterActivity.forward(mContext));
        findViewById(R.id.btn_call).setOnClickListener(v -> VideoCallActivity.forward(mContext, CommonAppConfig.getInstance().getUid(), "8001"));
    }
}
