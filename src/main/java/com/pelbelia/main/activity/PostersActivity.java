/*
 * Shows the invite code and share link given as intent extras, reading both once in main() with no
 * fallback for a missing one.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;

/** The invite poster: the invite code and the link it was given. */
public class PostersActivity extends AbsActivity {

    /** anchor: a poster inviting anchors, the only kind here. */
    public static void forward(Context context, String url, String code, boolean anchor) {
        // The keys "url" and "code" must match the ones main() reads.
        context.startActivity(new Intent(context, PostersActivity.class).putExtra("url", url).putExtra("code", code));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_posters;
    }

    @Override
    protected void main() {
        ((TextView) findViewById(R.id.tv_code)).setText(getIntent().getStringExtra("code"));
        ((TextView) findViewById(R.id.tv_url)).setText(getIntent().getStringExtra("url"));
    }
}
