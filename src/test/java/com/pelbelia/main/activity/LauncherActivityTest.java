/*
 * Checks that opening the launcher fills the shared CommonAppConfig from the fake AppServer: its
 * config map always, and the user bean only when the signed-in token matches. Each test signs in
 * first, may edit the server's config, starts the activity, and calls settle() before reading
 * CommonAppConfig.
 */
package com.pelbelia.main.activity;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @Test
    public void startLoadsConfigAndUserFromServer() {
        AppServer.signIn(AppServer.UID, AppServer.TOKEN);
        // Set before the activity starts, so the launcher's config load already sees the new
        // title.
        server.config.put("agent_share_title", "title from server");
        Robolectric.setupActivity(LauncherActivity.class);
        AppServer.settle();
        CommonAppConfig config = CommonAppConfig.getInstance();
        assertEquals("title from server", config.getConfig().getAgentShareTitle());
        assertEquals(AppServer.UID, config.getUserBean().getId());
        assertEquals("小鹿", config.getUserBean().getUserNiceName());
    }

    @Test
    public void wrongTokenLoadsNoUser() {
        AppServer.signIn(AppServer.UID, "stale");
        Robolectric.setupActivity(LauncherActivity.class);
        AppServer.settle();
        // A stale token leaves the user bean null rather than an empty bean.
        assertNull(CommonAppConfig.getInstance().getUserBean());
    }
}
