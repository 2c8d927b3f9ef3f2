/*
 * A VIP centre with a RadioGroup of two tabs, where each check swaps a newly built fragment into
 * the container: the SVIP tab gets VipLeftFragment and any other tab gets VipRightFragment. A
 * fresh fragment is built on every switch, so no tab keeps its state.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.fragment.VipLeftFragment;
import com.pelbelia.main.fragment.VipRightFragment;

public class VipCenterActivity extends AbsActivity {
    public View topView;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, VipCenterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void main() {
        topView = findViewById(R.id.top_view);
        ((RadioGroup) findViewById(R.id.tabs)).setOnCheckedChangeListener((group, id) ->
                show(id == R.id.tab_svip ? new VipLeftFragment() : new VipRightFragment()));
        // Shown directly, since the listener fires only when the check changes and not for the tab
        // already checked in the layout.
        show(new VipRightFragment());
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
