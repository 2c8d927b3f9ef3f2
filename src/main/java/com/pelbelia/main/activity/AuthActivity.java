/*
 * Reads the typed real name and ID number on each submit, refuses with a toast when either is
 * empty, and otherwise sends both through MainHttpUtil.setUserAuth. The server's message is
 * toasted whatever the result, and the screen closes only on code 0, so a rejected submission
 * leaves the fields in place for another try.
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

/** 实名认证: sends the real name and ID number, and closes once the server accepts them. */
public class AuthActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, AuthActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    protected void main() {
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String name = ((TextView) findViewById(R.id.et_name)).getText().toString();
            String cardNo = ((TextView) findViewById(R.id.et_card_no)).getText().toString();
            // Only emptiness is checked here, so a name made of spaces still goes to the server.
            if (name.isEmpty() || cardNo.isEmpty()) {
                ToastUtil.show("请填写真实姓名和身份证号");
                return;
            }
            MainHttpUtil.setUserAuth(name, cardNo, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    ToastUtil.show(msg);
                    if (code == 0) {
                        finish();
                    }
                }
            });
        });
    }
}
