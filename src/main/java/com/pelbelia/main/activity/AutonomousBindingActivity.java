/*
 * Sends the typed invite code through MainHttpUtil.applyBind, refusing an empty one with a toast
 * before any request, and toasts the server's reply; the screen stays open whatever the result.
 * The record link opens ApplyRecordActivity without the flag that LauncherActivity passes for
 * anchor records.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

/** 绑定邀请人: applies to bind to the inviter whose share code is entered. */
public class AutonomousBindingActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, AutonomousBindingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding;
    }

    @Override
    protected void main() {
        findViewById(R.id.btn_apply).setOnClickListener(v -> {
            String code = ((TextView) findViewById(R.id.et_code)).getText().toString();
            if (code.isEmpty()) {
                ToastUtil.show("请输入邀请码");
                return;
            }
            MainHttpUtil.applyBind(code, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Here code is the server's result code, which shadows the typed invite code;
                    // it is not checked, so success and failure differ only in the message shown.
                    ToastUtil.show(msg);
                }
            });
        });
        findViewById(R.id.tv_record).setOnClickListener(v -> ApplyRecordActivity.forward(mContext));
    }
}
