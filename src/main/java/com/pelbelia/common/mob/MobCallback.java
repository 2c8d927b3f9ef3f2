/*
 * MobShareUtil calls it once per share, after the send attempt.
 */
package com.pelbelia.common.mob;

public interface MobCallback {
    /** sent: whether the share was handed to the platform's app. */
    void onFinish(boolean sent);
}
