/*
 * Receives PayPresenter's payment outcomes, and failures arrive after a failure toast.
 */
package com.pelbelia.common.pay;

public interface PayCallback {
    void onSuccess();

    void onFailed();
}
