/*
 * Base activity that stores itself as mContext, sets the layout from getLayoutId() and then calls
 * main(). Because of this order, subclasses can find their views inside main().
 */
package com.pelbelia.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: sets the layout of getLayoutId(), then runs main().
 */
public abstract class AbsActivity extends FragmentActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        main();
    }

    protected abstract int getLayoutId();

    protected void main() {
    }
}
